/*
 * Loads a page from the server and shows it in a WebView. initialise injects the views, then
 * starts a request through HttpHelper, and the result arrives on the handler. The handler either
 * toasts the message text or parses it into an AboutUs bean and renders that bean's body as HTML.
 * The WebView field is filled by ViewUtils.inject, so that call must run before any response
 * reaches showHtml.
 */
package com.bm.hsht.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bm.hsht.BaseActivity;
import com.bm.hsht.R;
import com.bm.hsht.bean.AboutUs;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutUsActivity extends BaseActivity{
	@ViewInject(R.id.webview)
    private WebView webv;
	private Gson gson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_aboutus);
		initialise();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.aboutus);
		ViewUtils.inject(this);
		gson=new Gson();
		getData();
	}

	private void getData() {
		String url="api/?";
		RequestParams params=new RequestParams();
		params.addBodyParameter("f", "a");
		params.addBodyParameter("sign", "token");
		params.addBodyParameter("app", "page");
		params.addBodyParameter("func", "getPageByType");
		params.addBodyParameter("groupId", "1018");
		new HttpHelper(url, params, this, true, handler);
	}

	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				BMToastUtil.showToast(AboutUsActivity.this, msg.obj.toString());
				break;
			case 1://请求成功
				// Only what==1 is treated as a JSON body; codes 0 and 2 both show msg.obj as a
				// toast, and any other code is ignored.
				AboutUs aboutUs=gson.fromJson(msg.obj.toString(), AboutUs.class);
				showHtml(aboutUs.getBody());
				break;
			case 2:
				BMToastUtil.showToast(AboutUsActivity.this, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	
	private void showHtml(String content){
		StringBuffer sb=new StringBuffer();
		sb.append(content);
		webv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webv.setBackgroundColor(Color.TRANSPARENT);
		// A null base URL and a null history URL load the string as standalone HTML in UTF-8, and
		// the transparent background set above lets the activity's own background show behind the
		// page.
		webv.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
	}
}
