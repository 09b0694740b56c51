/*
 * Tests the login screen. It checks the field order with toasts, then a real login that opens the
 * tabs, stores the store id, the sign and the MD5 of the password, and prefills the user on the
 * next visit. A wrong password must show the server's message in a dialog and keep the screen
 * open. Checking remember-password must be enough for a later screen to refill a masked password
 * that still logs in. The first back press must only warn.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.activity.TabMainActivity;
import com.bm.hsht.backend.StoreBackend;
import com.bm.hsht.utils.MyUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, remember the password, and the first back press. */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void checksFieldsInOrderThenLogsInAndOpensTheTabs() throws Exception {
        LoginActivity activity = open();
        click(activity, R.id.login_ok);
        // The phone is checked first, then an empty password, then the password format.
        assertEquals(string(R.string.phone_null), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_user_num, StoreBackend.USER);
        click(activity, R.id.login_ok);
        assertEquals(string(R.string.pass_null), ShadowToast.getTextOfLatestToast());
        // Three characters is too short for the password format.
        type(activity, R.id.login_user_pass, "abc");
        click(activity, R.id.login_ok);
        assertEquals(string(R.string.pass_format), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.login_user_pass, StoreBackend.PASSWORD);
        click(activity, R.id.login_ok);
        awaitStarted(activity, TabMainActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("1", BMApplication.getUserData().mUserInfo.getStore_id());
        assertFalse(BMApplication.sign.isEmpty());
        // Only the MD5 of the typed password is stored, not the text itself.
        assertEquals(MyUtil.MD5(StoreBackend.PASSWORD), BMApplication.getUserData().password);

        // A new login screen refills the last user number.
        assertEquals(StoreBackend.USER, ((EditText) open().findViewById(R.id.login_user_num)).getText().toString());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.login_user_num, StoreBackend.USER);
        type(activity, R.id.login_user_pass, "wrong123");
        click(activity, R.id.login_ok);
        // A refusal shows a dialog rather than a toast, and the screen stays open.
        assertFalse(awaitDialogText().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rememberedPasswordIsRefilledAndLogsIn() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.login_user_num, StoreBackend.USER);
        type(activity, R.id.login_user_pass, StoreBackend.PASSWORD);
        ((CheckBox) activity.findViewById(R.id.login_remember_pass)).setChecked(true);

        LoginActivity again = open();
        // The field shows a mask instead of the real password, and login still succeeds, so the
        // stored password is used for it.
        assertEquals("@@@@@@", ((EditText) again.findViewById(R.id.login_user_pass)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.login_remember_pass)).isChecked());
        click(again, R.id.login_ok);
        awaitStarted(again, TabMainActivity.class);
    }

    @Test
    public void firstBackPressAsksForASecond() {
        LoginActivity activity = open();
        // onKeyDown returns true, so the first back press is taken and does not close the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
