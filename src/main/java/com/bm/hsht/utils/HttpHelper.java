/*
 * Sends a POST as soon as it is constructed and turns the server reply into one Message for the
 * caller's Handler. request rewrites the URL so it carries the f=a and sign query values, puts the
 * stored sign in place of the token placeholder and prefixes httpUrl2 when the URL is relative. It
 * then posts through HttpUtil with itself as the callback. The reply's JSON status is mapped to
 * what codes: 0 failure, 1 success, 2 server error, 3 no network and 4 request or parse failure.
 * Status 9 opens a login-expired dialog, and an optional loading dialog stays open while the
 * request runs.
 */
package com.bm.hsht.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bm.hsht.BMApplication;
import com.bm.hsht.R;
import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.bean.DataBean;
import com.bm.hsht.callback.CallBack;
import com.bm.hsht.callback.HttpRequestCallBack;
import com.lidroid.xutils.http.RequestParams;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper implements HttpRequestCallBack {
    /**
     * Relative URLs are prefixed with this base in request.
     */
    public static String httpUrl2 = "http://admin.app-server.example/webGate/";
    public static String httpUrl = "http://www.app-server.example:8002/webImgServer/";
    private HttpUtil httpUtils;
    private Context context;
    private String url;
    private RequestParams params;
    private Handler handler;
    /**
     * One Message is obtained per request and filled by whichever path ends it, but status 9 and
     * unknown statuses send nothing.
     */
    private Message msg;
    private boolean isDialog;
    private Dialog loadingDialog;
    private DialogHelper dialogHelper;

    public HttpHelper(String url, RequestParams params, Context context,
                      boolean isDialog, Handler handler) {
        this.isDialog = isDialog;
        this.context = context;
        this.url = url;
        this.params = params;
        this.handler = handler;
        // The request starts from inside the constructor, so every field above must already be
        // assigned.
        request();
    }

    private synchronized void request() {
        msg = handler.obtainMessage();
        if (MyUtil.checkNetworkInfo(context)) {
            if (isDialog) {
                loadingDialog = ProDialog.createLoadingDialog(context);
                loadingDialog.show();
            }
            // 删除请求参数中的f和sign,改为拼接在链接上
            params.removeBodyParameter("f", "a");
            params.removeBodyParameter("f", "i");
            params.removeBodyParameter("sign", "token");

            // The URL is expected to end in "?" or "&". For example, "user/login?" becomes
            // "user/login?f=a&sign=token&", after which the sign replaces token and httpUrl2 is
            // put in front.
            if (url.contains("f=i")) {
                url = url.replaceAll("f=i", "f=a");
            }
            if (!url.contains("f=a")) {
                url += "f=a";
            }
            if (!url.contains("sign=token")) {
                url += "&sign=token&";
            }
            // Every occurrence of "token" in the URL is replaced, and when no sign is stored the
            // placeholder stays as it is.
            if (!TextUtils.isEmpty(BMApplication.sign)) {
                url = url.replaceAll("token", BMApplication.sign);
            }


            if (!url.startsWith("http")) {
                url = httpUrl2 + url;
            }

            httpUtils = new HttpUtil();
            // 获得HttpEntity ,打印出链接
            String response = "";
            // The body is read into a string only so it can be logged next to the URL.
            HttpEntity httpEntity = params.getEntity();
            try {
                response = EntityUtils.toString(httpEntity, "UTF-8");
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // 日志中不输出sign
            String logUrl = url;
            if (!TextUtils.isEmpty(BMApplication.sign)) {
                logUrl = logUrl.replace(BMApplication.sign, "token");
            }
            Log.i("httpUtils", logUrl + response);

            httpUtils.doPost(url, params, HttpHelper.this, context);

        } else {
            // With no network, no loading dialog is created, so the callbacks below never touch it
            // on this path.
            msg.what = 3;
            handler.sendMessage(msg);
            BMToastUtil.showToast(context, R.string.net_fail);
        }
    }


    @Override
    public void callBackSuccess(String info) {
        // loadingDialog exists only when isDialog was true, so this check guards every use of it.
        if (isDialog) {
            if (loadingDialog.isShowing())
                loadingDialog.cancel();
        }
        System.out.println("---info--"+info);
        DataBean dataBean = new DataBean();
        try {

            JSONObject jsonObject = new JSONObject(info);

            dataBean.setCode(jsonObject.optString("status"));
            dataBean.setMsg(jsonObject.optString("msg"));
            // Data is copied only for status "1", and the other statuses carry only msg.
            if ("1".equals(dataBean.getCode()))
                dataBean.setData(jsonObject.optString("data"));

        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON goes to the failure path, which sends what 4.
            callBackFail(info);
            return;
        }

        int code = Integer.parseInt(dataBean.getCode());
        switch (code) {
            case 0:// 失败的回调方法
                msg.what = 0;
                msg.obj = dataBean.getMsg();
                handler.sendMessage(msg);
                break;
            case 1:// 成功的回调方法
                String data = dataBean.getData();
                // If data is empty, blank or the literal "null", msg is sent instead, so the
                // handler always gets a string in obj.
                if (data == null || data.equals("") || data.equals(" ")
                        || data.equals("null")) {
                    msg.obj = dataBean.getMsg();
                } else {
                    msg.obj = data;

                }
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            case 2:// 有异常
                msg.what = 2;
                msg.obj = dataBean.getMsg();
                handler.sendMessage(msg);
                break;
            case 9:// 重新登陆
                // No Message is sent for status 9, and the caller's handler only sees the request
                // end through the login dialog.
                re_login();
                break;
            default:
                break;
        }
    }

    @Override
    public void callBackFail(String info) {
        // The info argument is not used, so the handler gets what 4 with no obj, and the user sees
        // a toast.
        msg.what = 4;
        handler.sendMessage(msg);
        if (isDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
        BMToastUtil.showToast(context, R.string.request_fail);

    }

    private void re_login() {
        showDilog();
    }

    public void showDilog() {
        // The callback reads the dialogHelper field, which is already assigned by the time any
        // button can be tapped.
        dialogHelper = new DialogHelper(context, new CallBack() {
            @Override
            public void callBackFunction() {
                if (dialogHelper.isConfirm()) {
                    Intent intentLogin = new Intent(context, LoginActivity.class);
                    AnimationUtil.startActivityAnimation(context, intentLogin);
                }
            }
        });
        // With false, both buttons are shown, and only confirm opens LoginActivity.
        dialogHelper.showDialog(context.getResources().getString(R.string.hint),
                context.getResources().getString(R.string.login_out_date), false);
    }

}
