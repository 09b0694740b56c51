/*
 * Base for app tests. Each test gets a new StoreBackend, with both HttpHelper base URLs pointed at
 * its port and the logged-in state cleared; the backend is stopped afterwards. Requests and
 * handlers run asynchronously, so checks go through await, which idles the main looper and polls a
 * condition. The other helpers build on await: they type into and click views, read the newest
 * toast or DialogHelper dialog, catch started activities and log in as a user does. They also
 * fetch and read list rows, drag a list's pull view, and change an order's status from outside the
 * screen under test.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.backend.StoreBackend;
import com.bm.hsht.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh backend stand-in on a local port, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StoreBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StoreBackend.start(0);
        // Both URLs are built from the port the backend reports, so each test talks only to its
        // own backend.
        HttpHelper.httpUrl2 = "http://127.0.0.1:" + backend.port() + "/webGate/";
        HttpHelper.httpUrl = "http://127.0.0.1:" + backend.port() + "/webImgServer/";
        // Clears the static user data and sign, so a login from an earlier test never carries
        // over; login later asserts that sign has been filled.
        ReflectionHelpers.setStaticField(BMApplication.class, "mUserData", null);
        BMApplication.sign = "";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds, for a bounded time. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds with a 10 ms sleep, so the wait lasts at least about 4 s before
        // failing.
        for (int i = 0; i < 400; i++) {
            // Idling first runs posted main-thread work, such as replies handed to a Handler,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    protected static void awaitToast(final String text) throws Exception {
        // Only the newest toast is compared, so an earlier toast with the same text satisfies this
        // at once unless ShadowToast is reset first.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the latest DialogHelper dialog, awaited. */
    protected static String awaitDialogText() throws Exception {
        // Requiring tv_hint_text to be present picks out DialogHelper dialogs from any other
        // dialog that is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_text) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_text)).getText().toString();
    }

    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Does not wait, so it must follow awaitDialogText or another check that the dialog is
        // showing.
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    protected static Intent awaitStarted(final Activity activity, Class<?> target) throws Exception {
        // peekNextStartedActivity leaves the intent in place while polling; getNextStartedActivity
        // then takes it, so a second call sees the next start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in with the seeded user through the login screen, as a user does. */
    protected void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_num, StoreBackend.USER);
        type(login, R.id.login_user_pass, StoreBackend.PASSWORD);
        click(login, R.id.login_ok);
        // The login screen finishing is the sign that the reply has been handled.
        await(() -> login.isFinishing());
        assertTrue(BMApplication.sign.length() > 0);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The row view that shows the given position, scrolled to and laid out. */
    protected static View row(ListView list, int position) {
        // setSelection scrolls the list and idling lays it out; getChildAt then indexes from the
        // first visible row, and gives null if the row is not shown.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts of the views with these ids that the row has, space-separated. */
    protected static String text(View row, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // A null row or a missing id adds nothing, so absent views give an empty string rather
            // than an exception.
            TextView view = row == null ? null : row.findViewById(id);
            if (view != null) {
                // Texts are joined with single spaces, for example "Rice 2".
                sb.append(sb.length() > 0 ? " " : "").append(view.getText());
            }
        }
        return sb.toString();
    }

    /** The goods lines in the row's container, each as the texts of these ids, '|'-terminated. */
    protected static String goods(View row, int container, int... ids) {
        // Each child of the container gives one line, for example "Rice 2|Soup 1|".
        ViewGroup lines = row.findViewById(container);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            sb.append(text(lines.getChildAt(i), ids)).append('|');
        }
        return sb.toString();
    }

    /** A finger drag on the list's pull view, with the list at its top (down) or its end (up). */
    protected static void pull(ListView list, boolean down) {
        // On an empty list there is nothing to scroll, but the drag is still sent.
        if (list.getCount() > 0) {
            View edge = row(list, down ? 0 : list.getCount() - 1);
            if (!down) {
                // Sets the last row flush with the list's bottom edge, so the list sits at its end
                // before an upward drag.
                list.setSelectionFromTop(list.getCount() - 1, list.getHeight() - edge.getHeight());
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        View pullView = (View) list.getParent();
        // The drag starts halfway down the pull view and moves 100 px down, or 100 px up for up.
        float y = pullView.getHeight() / 2f, dy = down ? 100 : -100;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Sends down, move and up events 10 ms apart at a fixed x of 50.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 50, i == 0 ? y : y + dy, 0);
            // Events go to the list's parent, which is the pull view, not to the list itself.
            pullView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Another device changes an order's status at the backend. */
    protected void changeElsewhere(Activity activity, String func, String id, String status) throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "menus");
        params.addBodyParameter("func", func);
        params.addBodyParameter("order_id", id);
        params.addBodyParameter("order_status", status);
        // A plain main-looper Handler ignores the reply, so the await below checks the backend's
        // own record of the status instead.
        new HttpHelper("api/?", params, activity, false, new Handler(Looper.getMainLooper()));
        // A func name containing Book reads the booking status; any other reads the food order
        // status.
        await(() -> status.equals(String.valueOf(func.contains("Book")
                ? backend.bookingStatus(id) : backend.foodOrderStatus(id))));
    }

    /** Picks the label in a popup's list, which closes the popup; returns the labels it offered. */
    protected static String pickLabel(PopupWindow popup, ListView labels, String label) {
        StringBuilder offered = new StringBuilder();
        int at = -1;
        for (int i = 0; i < labels.getCount(); i++) {
            offered.append(labels.getItemAtPosition(i)).append('|');
            // The last label that matches sets the index that is clicked.
            at = label.equals(labels.getItemAtPosition(i)) ? i : at;
        }
        labels.performItemClick(null, at, at);
        // Picking a label must close the popup.
        assertFalse(popup.isShowing());
        return offered.toString();
    }
}
