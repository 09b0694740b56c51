/*
 * Fetches version info once at start and stores it in the application, where the settings screen's
 * update row reads it. onCreate sends the request. The response handler parses a successful reply
 * into a VersionInfo, saves it and stops the service, and either failure code stops it without
 * saving.
 */
package com.bm.hsht.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bm.hsht.BMApplication;
import com.bm.hsht.bean.VersionInfo;
import com.bm.hsht.utils.HttpHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

@SuppressLint("HandlerLeak")
public class ObtainVersionInfoService extends Service {
	private Gson gson = new Gson();

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		String url = "api/?";
		RequestParams params = new RequestParams();
		params.addBodyParameter("f", "a");
		params.addBodyParameter("sign", "token");
		params.addBodyParameter("app", "page");
		params.addBodyParameter("func", "getPageByType");
		params.addBodyParameter("groupId", "1029");

		new HttpHelper(url, params, this, false,  response);
	}
	
	@SuppressLint("HandlerLeak")
	Handler response = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				stopSelf();
				break;
			case 1:
				String str = msg.obj.toString();
				VersionInfo versionInfo = gson.fromJson(str, VersionInfo.class);
				saveVersionInfo(versionInfo);
				break;
			case 2:
				stopSelf();
				break;
			}
		};
	};

	private void saveVersionInfo(VersionInfo versionInfo){
		((BMApplication) getApplication()).setVersionInfo(versionInfo);
		stopSelf();
	}
}
