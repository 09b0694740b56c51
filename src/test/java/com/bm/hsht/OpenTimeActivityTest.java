/*
 * Tests the opening-time screen reached from settings. Both times are set on a wheel dialog,
 * checked on Ok, saved to the backend and shown again on the settings tab after it resumes. The
 * wheel dialog keeps its last pick between the two fields, and the test relies on that to copy the
 * start time into the end time.
 */
package com.bm.hsht;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.bm.hsht.activity.OpenTimeActivity;
import com.bm.hsht.activity.TabMainActivity;
import com.bm.hsht.view.CustomWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The opening time, picked on the wheels, checked and saved. */
public class OpenTimeActivityTest extends SettingsTestBase {

    /** Opens a field's wheels, turns the hour to an index (unless negative), optionally taps the next minute, completes. */
    private static void pick(OpenTimeActivity activity, int field, int hour, boolean nextMinute) {
        click(activity, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (hour >= 0) {
            ((CustomWheelView) dialog.findViewById(R.id.wv_hour)).setCurrentItem(hour);
        }
        // Taps the minute wheel's third child. From 09:00 with hour index 8 this gives 08:10, so
        // the hour index equals the hour and one tap moves ten minutes.
        if (nextMinute) {
            ((ViewGroup) dialog.findViewById(R.id.wv_minute)).getChildAt(2).performClick();
        }
        dialog.findViewById(R.id.tv_complete).performClick();
    }

    @Test
    public void picksTimesChecksTheOrderAndSavesThem() throws Exception {
        TabMainActivity tab = openSettings();
        OpenTimeActivity activity = openRow(tab, R.id.set_linelayout_opentime, OpenTimeActivity.class);
        assertEquals("09:00", text(activity, R.id.gohometime_txt));
        assertEquals("21:00", text(activity, R.id.backhometime_txt));
        // Ok with both times unchanged only toasts no_change_time.
        click(activity, R.id.opentime_ok);
        assertEquals(string(R.string.no_change_time), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.gohometime_linelayout);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((CustomWheelView) wheels.findViewById(R.id.wv_hour)).setCurrentItem(5);
        // Cancel closes the wheels and keeps the old time, even though the hour wheel was turned.
        wheels.findViewById(R.id.tv_cancel).performClick();
        assertFalse(wheels.isShowing());
        assertEquals("09:00", text(activity, R.id.gohometime_txt));

        pick(activity, R.id.gohometime_linelayout, 8, true);
        assertEquals("08:10", text(activity, R.id.gohometime_txt));
        pick(activity, R.id.backhometime_linelayout, -1, false); // the wheels open at the last pick
        assertEquals("08:10", text(activity, R.id.backhometime_txt));
        click(activity, R.id.opentime_ok);
        // Equal start and end times are rejected, so the start must be strictly earlier.
        assertEquals("上班时间必须早于下班时间", awaitDialogText());
        confirmDialog();

        // Only the hour is turned here. The minute stays at 10 from the last pick, giving 22:10.
        pick(activity, R.id.backhometime_linelayout, 22, false);
        assertEquals("22:10", text(activity, R.id.backhometime_txt));
        click(activity, R.id.opentime_ok);
        awaitToast(string(R.string.submit_success));
        assertTrue(activity.isFinishing());
        assertArrayEquals(new String[] {"08:10", "22:10"}, backend.storeTimes());

        // Pausing and resuming the tabs makes the settings tab reload the saved range.
        tabs.pause().resume();
        await(() -> "08:10-22:10".equals(text(tab, R.id.set_opentime)));
    }
}
