/*
 * Opens about-us from the settings screen and waits until the WebView is handed HTML through
 * loadDataWithBaseURL. It then checks the text and the text/html MIME type. Next it breaks the API
 * path by appending to HttpHelper.httpUrl2 and builds a fresh activity. The backend's refusal must
 * then show only as a toast, with no page loaded.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bm.hsht.activity.AboutUsActivity;
import com.bm.hsht.utils.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** About us shows page 1018's HTML; a refusal toasts the server's message. */
public class AboutUsActivityTest extends SettingsTestBase {

    @Test
    public void showsThePagesHtmlOrToastsARefusal() throws Exception {
        AboutUsActivity activity = openRow(openSettings(), R.id.set_linelayout_aboutus, AboutUsActivity.class);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        // The page arrives asynchronously, so the test idles until the WebView has received data.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>本店提供堂食、外卖与订座服务。</p><p>商家端用于接单、查看订单记录和管理店铺设置。</p>",
                web.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);

        HttpHelper.httpUrl2 += "gone/"; // the stand-in refuses any path but api/
        // Built after the URL change, so this activity's request goes to the broken path.
        AboutUsActivity refused = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        awaitToast("接口不存在");
        // A refused request must leave the WebView without any loaded data.
        assertNull(shadowOf((WebView) refused.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }
}
