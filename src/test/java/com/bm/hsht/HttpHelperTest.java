/*
 * Checks HttpHelper end to end against the backend. An expired sign brings up the login-expired
 * dialog, and confirming it opens login. With no active network, the feedback submit toasts and
 * nothing reaches the backend. request sends one raw call from a blank activity with a recording
 * handler, so each kind of reply can be matched to its what code: 1 for data, 2 for an empty
 * result, 0 for a refusal and 4 for a failure.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.activity.SuggesstionFeedbackActivity;
import com.bm.hsht.activity.TabMainActivity;
import com.bm.hsht.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Session expiry, no network, and how HttpHelper hands each reply status to the screen's handler. */
public class HttpHelperTest extends AppTestBase {

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        login();
        // Replaces the real sign after login, so the tabs screen's first request carries a sign
        // the backend does not accept.
        BMApplication.sign = "expired";
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        assertEquals(string(R.string.login_out_date), awaitDialogText());
        confirmDialog();
        awaitStarted(tabs, LoginActivity.class);
    }

    @Test
    public void noNetworkToastsAndSendsNothing() throws Exception {
        login();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network the request is never sent, so the backend's feedback list stays
        // empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SuggesstionFeedbackActivity activity = Robolectric.buildActivity(SuggesstionFeedbackActivity.class).setup().get();
        type(activity, R.id.suggestionfeed_suggestion_edit, "希望增加打印小票");
        type(activity, R.id.suggestionfeed_phoneoremail_edit, "13900000000");
        click(activity, R.id.suggestion_ok_button);
        assertEquals(string(R.string.net_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.feedback().isEmpty());
    }

    /**
     * Holds the handler's messages; request clears it first, so each call sees only its own reply.
     */
    private final List<Message> replies = new ArrayList<>();

    private Message request(String sign, String... params) throws Exception {
        replies.clear();
        RequestParams body = new RequestParams();
        // params alternates name and value, so "app", "page" adds app=page.
        for (int i = 0; i < params.length; i += 2) {
            body.addBodyParameter(params[i], params[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the request is built, so each call can choose to send a valid sign or none.
        BMApplication.sign = sign;
        new HttpHelper("api/?", body, activity, false, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles msg once handleMessage returns, so a copy is kept.
                replies.add(Message.obtain(msg));
            }
        });
        // Only the first reply is returned.
        await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    @Test
    public void eachReplyStatusReachesTheHandler() throws Exception {
        // Group 1018 is the about-us page, so the data carries a body field.
        Message data = request("", "app", "page", "func", "getPageByType", "groupId", "1018");
        assertEquals(1, data.what);
        assertTrue(data.obj.toString().contains("\"body\""));

        // Group 1 has no page, which gives what 2 with a non-empty message.
        Message none = request("", "app", "page", "func", "getPageByType", "groupId", "1");
        assertEquals(2, none.what);
        assertTrue(none.obj.toString().length() > 0);

        Message refused = request("", "app", "nothing", "func", "here");
        assertEquals(0, refused.what);
        assertTrue(refused.obj.toString().length() > 0);

        // Changing an order needs a valid sign, so this call uses the one that login stores.
        login();
        Message done = request(BMApplication.sign, "app", "menus", "func", "modifyMenusOrderStatus",
                "order_id", "1001", "order_status", "3");
        assertEquals(1, done.what);
        assertEquals("操作成功", done.obj);
        assertEquals("3", backend.foodOrderStatus("1001"));

        String url = HttpHelper.httpUrl2;
        // The trailing ? turns the appended "api/?" into a query string, so the request fetches
        // the apk path and gets a reply that is not JSON.
        HttpHelper.httpUrl2 = "http://127.0.0.1:" + backend.port() + "/download/app.apk?";
        Message notJson = request("");
        assertEquals(4, notJson.what);
        // Restores the URL for the requests that follow.
        HttpHelper.httpUrl2 = url;

        // With the backend stopped, the connection fails; this also gives what 4, plus the
        // request_fail toast.
        backend.stop();
        Message failed = request("");
        assertEquals(4, failed.what);
        assertEquals(string(R.string.request_fail), ShadowToast.getTextOfLatestToast());
    }
}
