/*
 * Wraps an xUtils HttpUtils client and sends each outcome to an HttpRequestCallBack. doPost sends
 * the params as a POST. A 200 response passes its body to callBackSuccess. Any other status, and
 * any transport failure, passes the localized request_fail string to callBackFail. The context is
 * used only to look up that string.
 */
package com.bm.hsht.utils;

import android.content.Context;

import com.bm.hsht.R;
import com.bm.hsht.callback.HttpRequestCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtil {

	HttpUtils http;

	public HttpUtil() {
		super();
		// The client is created with a 30000 millisecond timeout.
		http = new HttpUtils(30000);

	}

	public void doPost(final String url, final RequestParams params,final HttpRequestCallBack httpRequestCallBack,final Context context) {

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			/**
			 * 请求如果失败则调用此方法
			 *
			 * @param error
			 *            失败异常
			 * @param msg
			 *            失败信息
			 */
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(error);
				httpRequestCallBack.callBackFail(context.getResources().getString(R.string.request_fail));
			}

			/**
			 * 当请求的资源加载完毕的时候调用此方法
			 *
			 */
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// A reply that is delivered but is not 200 is still treated as a failure, so
				// callers never see its body.
				if(info.statusCode==200){
					httpRequestCallBack.callBackSuccess(info.result);
				}else{
					httpRequestCallBack.callBackFail(context.getResources().getString(R.string.request_fail));
				}
			}
		});
	}

	/**
	 * 下载文件
	 *
	 * @param url
	 * @param target
	 *            保存的目标路径
	 */
	public void downLoadFile(String url, String target) {

		http.download(url, target, true, true, new RequestCallBack<File>() {

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<File> info) {

			}

		});

	}

}
