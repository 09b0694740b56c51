/*
 * Shared setup for tests of the settings tab and the screens its rows open. It logs in and builds
 * the tabs from the intent that login actually started. It then switches to settings and waits for
 * the store name, keeping the controller in tabs so a test can pause and resume it.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bm.hsht.activity.TabMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the settings tab as a user does, and the screens its rows start. */
public abstract class SettingsTestBase extends AppTestBase {
    protected ActivityController<TabMainActivity> tabs;

    /** Logs in, opens the tabs login starts, turns to settings and awaits the store's info. */
    protected TabMainActivity openSettings() throws Exception {
        login();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Login must have started the tabs, or the test fails here.
        assertEquals(TabMainActivity.class.getName(), started.getComponent().getClassName());
        tabs = Robolectric.buildActivity(TabMainActivity.class, started).setup();
        TabMainActivity activity = tabs.get();
        click(activity, R.id.radio_set);
        // A non-empty shop name marks the store info as loaded.
        await(() -> text(activity, R.id.set_shopname).length() > 0);
        return activity;
    }

    /** Taps a settings row and builds the screen it starts from the app's own intent. */
    protected <T extends Activity> T openRow(TabMainActivity tab, int row, Class<T> target) throws Exception {
        click(tab, row);
        // awaitStarted yields the intent the row started, so the target is built with that
        // intent's extras.
        return Robolectric.buildActivity(target, awaitStarted(tab, target)).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
