/*
 * Robolectric tests for TabMainActivity. Each test builds the activity with setup() after login(),
 * then drives it through key events, radio clicks, synthetic swipes or messages posted to its
 * fragments' handlers. The page-and-radio test depends on RADIOS listing the radios in pager
 * order. The update test depends on the backend's group 1028 title, which it raises only after a
 * first activity has fetched the unchanged value. The last test has no asserts: it passes as long
 * as draining the main looper after destroy throws nothing.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bm.hsht.activity.TabMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main tabs' back key, their three pages, and the update prompt. */
public class TabMainActivityTest extends AppTestBase {

    /**
     * Index i must be the radio for pager page i: assertChecked pairs them by position, and the
     * clicks below expect radio_set to give page 2 and radio_orderrecode page 1.
     */
    private static final int[] RADIOS = {R.id.radio_neworder, R.id.radio_orderrecode, R.id.radio_set};

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and pager
     * fragments exist before a test touches them.
     */
    private TabMainActivity open() throws Exception {
        login();
        return Robolectric.buildActivity(TabMainActivity.class).setup().get();
    }

    @Test
    public void firstBackPressAsksForASecond() throws Exception {
        TabMainActivity activity = open();
        // A true return means the key was consumed; together with isFinishing() staying false,
        // this pins that one back press only warns.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void radiosTurnThePagesAndSwipesMoveTheRadios() throws Exception {
        TabMainActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        int[] titles = {R.string.new_order, R.string.ordering, R.string.set};
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            // getView() must be non-null here, so this relies on getItem(i) returning the
            // fragments already shown in the pager rather than new ones.
            TextView title = adapter.getItem(i).getView().findViewById(R.id.tv_title);
            assertEquals(string(titles[i]), title.getText().toString());
        }
        assertChecked(activity, 0);
        click(activity, R.id.radio_set);
        assertEquals(2, pager.getCurrentItem());
        click(activity, R.id.radio_orderrecode);
        assertEquals(1, pager.getCurrentItem());

        // Starting on page 1, a -1 swipe drags left to page 2; the two +1 swipes then step back
        // through 1 to 0, and each time the checked radio must follow.
        swipe(pager, -1);
        assertEquals(2, pager.getCurrentItem());
        assertChecked(activity, 2);
        swipe(pager, 1);
        swipe(pager, 1);
        assertEquals(0, pager.getCurrentItem());
        assertChecked(activity, 0);
    }

    @Test
    public void onlyANewerVersionPromptsAndConfirmOpensItsUrl() throws Exception {
        BMApplication app = (BMApplication) open().getApplication();
        // Waits until the first version fetch has finished; with the seeded title unchanged, no
        // shown dialog may carry the update hint view.
        await(() -> app.getVersionInfo() != null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(null, dialog.findViewById(R.id.tv_hint_text));
        }

        // Raising group 1028's title from its seeded 100 to 101 makes the next fetch report a
        // newer version; only the activity built after this sees it.
        backend.setPageTitle(1028, "101");
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        assertEquals(string(R.string.hint_updata), awaitDialogText());
        confirmDialog();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The backend rewrites any page that has a url field to its own /download/app.apk address,
        // so the expected link includes its port.
        assertEquals("http://127.0.0.1:" + backend.port() + "/download/app.apk", intent.getDataString());
    }

    @Test
    public void repliesAfterTheTabsCloseAreDropped() throws Exception {
        login();
        ActivityController<TabMainActivity> tabs = Robolectric.buildActivity(TabMainActivity.class).setup();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) tabs.get().findViewById(R.id.viewpager)).getAdapter();
        // Waiting for the new-order list to fill ensures the first requests have been answered, so
        // the messages below really arrive after destroy.
        await(() -> ((ListView) tabs.get().findViewById(R.id.neworder_listview)).getCount() == 4);
        tabs.pause().stop().destroy();
        // A late reply, as HttpHelper hands it on: 2 without data, 1 with the store.
        String[] handlers = {"0 response", "0 seatResponse", "1 response", "1 seatResponse", "2 response"};
        for (String h : handlers) {
            // Each entry is a page index, a space, then the Handler field name: "1 seatResponse"
            // reads field seatResponse of page 1's fragment.
            Handler handler = ReflectionHelpers.getField(pages.getItem(h.charAt(0) - '0'), h.substring(2));
            handler.obtainMessage(2, "暂无数据").sendToTarget();
        }
        ((Handler) ReflectionHelpers.getField(pages.getItem(2), "response")).obtainMessage(1, "{}").sendToTarget();
        // Runs every queued message; a handler that touches the destroyed views would throw here
        // and fail the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertChecked(TabMainActivity activity, int page) {
        for (int i = 0; i < RADIOS.length; i++) {
            // Exactly the radio at index page must be checked, and all the others unchecked.
            assertEquals(i == page, ((RadioButton) activity.findViewById(RADIOS[i])).isChecked());
        }
    }

    /** A quick horizontal fling across the pager: direction -1 goes to the next page, 1 to the previous. */
    private static void swipe(ViewPager pager, int direction) {
        // Starts the drag from the pager's centre at mid-height, so moves either way stay inside
        // it.
        float y = pager.getHeight() / 2f, from = pager.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Five events at 10 ms spacing: DOWN at i=0, MOVE at 1 to 3, UP at 4, each 40 px further
        // on, so the finger covers 160 px in 40 ms.
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, from + direction * i * 40, y, 0);
            pager.dispatchTouchEvent(event);
            // recycle() hands the obtained event back to Android's pool once the pager has handled
            // it.
            event.recycle();
        }
        // Lets the work queued by the fling run before the caller asserts on the page and radios.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
