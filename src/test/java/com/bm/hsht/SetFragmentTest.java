/*
 * Tests the settings tab opened through SettingsTestBase. It covers the store details and images
 * the tab loads, the update row's check against the version the app holds, and how the rows behave
 * when the backend cannot be reached. It also covers the wipe-cache row and log-out with its
 * confirm dialog and saved session. The version info is held on BMApplication and is refreshed by
 * running ObtainVersionInfoService again with the intent started at launch.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.activity.TabMainActivity;
import com.bm.hsht.backend.StoreBackend;
import com.bm.hsht.bean.VersionInfo;
import com.bm.hsht.constant.UserData;
import com.bm.hsht.service.ObtainVersionInfoService;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.MyUtil;
import com.lidroid.xutils.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab, its update, wipe-cache and log-out rows. */
public class SetFragmentTest extends SettingsTestBase {

    @Test
    public void showsTheStoreItsImagesOpeningTimeAndVersion() throws Exception {
        TabMainActivity activity = openSettings();
        assertEquals("好食汇中餐厅", text(activity, R.id.set_shopname));
        assertEquals("广州市天河区体育西路88号", text(activity, R.id.set_shopaddress));
        assertEquals("09:00-21:00", text(activity, R.id.set_opentime));
        assertEquals("v1.0.0", text(activity, R.id.set_versionscode));
        // Each image loads asynchronously, so its bitmap width is polled until the loaded image is
        // in place.
        for (int id : new int[] {R.id.set_shopphoto, R.id.set_shop_bg}) {
            ImageView image = activity.findViewById(id);
            // the stand-in's images are 64 px squares; the placeholders are 320 and 640 px wide
            await(() -> {
                Drawable d = image.getDrawable();
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
            });
        }
    }

    @Test
    public void updateRowSaysLatestOrOffersTheNewerVersion() throws Exception {
        BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();
        // The app starts the version service at launch. Its intent is kept so the service can be
        // run again later.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ObtainVersionInfoService.class.getName(), service.getComponent().getClassName());
        TabMainActivity activity = openSettings();
        await(() -> app.getVersionInfo() != null); // the tabs' own check stores one too

        fetchVersion(app, service);
        click(activity, R.id.set_linelayout_softupdate);
        // With the version the backend first reports, the row says it is current.
        assertEquals("当前已是最新版本", awaitDialogText());
        confirmDialog();

        // After this backend change, the next fetch reports a newer version, so the row prompts an
        // update.
        backend.setPageTitle(1029, "101");
        fetchVersion(app, service);
        click(activity, R.id.set_linelayout_softupdate);
        assertEquals(string(R.string.hint_updata), awaitDialogText());
        confirmDialog();
        // Confirming opens the backend's download link in a view intent.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:" + backend.port() + "/download/app.apk", view.getDataString());
    }

    private static void fetchVersion(BMApplication app, Intent service) throws Exception {
        VersionInfo before = app.getVersionInfo();
        // Creating the service runs its fetch. The wait compares object identity, so a fresh
        // object with equal contents still counts.
        Robolectric.buildService(ObtainVersionInfoService.class, service).create();
        await(() -> app.getVersionInfo() != before);
    }

    @Test
    public void rowsWithoutTheirInfoDoNothing() throws Exception {
        login();
        // An unreachable base URL is set before the tabs are built, so their requests fail.
        HttpHelper.httpUrl2 = "http://127.0.0.1:1/webGate/";
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class, started).setup().get();
        click(activity, R.id.radio_set);
        awaitToast(string(R.string.request_fail));
        assertNull(((BMApplication) activity.getApplication()).getVersionInfo());
        // Without store or version info, both rows ignore taps and nothing is started.
        click(activity, R.id.set_linelayout_opentime);
        click(activity, R.id.set_linelayout_softupdate);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wipeCacheRowReportsSuccess() throws Exception {
        TabMainActivity activity = openSettings();
        click(activity, R.id.set_linelayout_wipecache);
        assertEquals(string(R.string.clear_success), awaitDialogText());
    }

    @Test
    public void logOutAsksThenClearsAndSavesTheSessionAndOpensLogin() throws Exception {
        TabMainActivity activity = openSettings();
        click(activity, R.id.set_loginout_button);
        assertEquals(string(R.string.hint_exit), awaitDialogText());
        // Cancel keeps the user logged in and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertNotNull(BMApplication.getUserData().mUserInfo);
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.set_loginout_button);
        awaitDialogText();
        confirmDialog();
        assertNull(BMApplication.getUserData().mUserInfo);
        // The session saved in preferences also drops the user info but keeps the user name.
        UserData stored = (UserData) JsonUtil.fromJson(MyUtil.readPreferences(activity, "user_data"), UserData.class);
        assertNull(stored.mUserInfo);
        assertEquals(StoreBackend.USER, stored.userName);
        awaitStarted(activity, LoginActivity.class);
        // The login screen is started and the tabs finish.
        assertTrue(activity.isFinishing());
    }
}
