/*
 * Drives UpdatePasswordActivity, opened from its settings row, through a ladder of submits in
 * which each one passes every check the previous one failed, so the asserted toasts fix the order
 * the checks run in. The final submit really changes the password and is judged by the jump to
 * LoginActivity and the backend's stored hash.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.activity.UpdatePasswordActivity;
import com.bm.hsht.backend.StoreBackend;
import com.bm.hsht.utils.MyUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change the password, its checks in order, then back to Login. */
public class UpdatePasswordActivityTest extends SettingsTestBase {

    /**
     * Overwrites all three fields on every call, so each step starts from exactly the given
     * values, then expects the latest toast to be the given string.
     */
    private static void submit(UpdatePasswordActivity activity, String old, String pass, String repeat, int toast) {
        type(activity, R.id.uppass_oldpass, old);
        type(activity, R.id.uppass_newpass, pass);
        type(activity, R.id.uppass_renewpass, repeat);
        click(activity, R.id.uppass_ok_button);
        assertEquals(string(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksInOrderThenChangesThePasswordAndOpensLogin() throws Exception {
        UpdatePasswordActivity activity = openRow(openSettings(), R.id.set_linelayout_updatepass,
                UpdatePasswordActivity.class);
        submit(activity, "", "", "", R.string.oldpass_null);
        // Five characters fail the format check, while the six of the next line pass it.
        submit(activity, "abc12", "", "", R.string.oldpass_format);
        submit(activity, "abc124", "", "", R.string.newpass_null);
        // A 17-character new password is rejected for format.
        submit(activity, "abc124", "abc12345678901234", "", R.string.newpass_format);
        submit(activity, "abc124", "xyz789", "", R.string.repass_null);
        submit(activity, "abc124", "xyz789", "xyz788", R.string.pass_not_same);
        // Well-formed and matching, but the old password differs from StoreBackend.PASSWORD, so
        // this step can only fail on the old password.
        submit(activity, "abc124", "xyz789", "xyz789", R.string.old_pass_mistake);
        submit(activity, StoreBackend.PASSWORD, "123456", "123456", R.string.pass_hint);
        submit(activity, StoreBackend.PASSWORD, StoreBackend.PASSWORD, StoreBackend.PASSWORD, R.string.hint_new_old);

        // The old password field still holds StoreBackend.PASSWORD from the last submit. The new
        // one has spaces around it, yet it must match the repeat and be stored as the hash of
        // xyz789, so it is trimmed before use.
        type(activity, R.id.uppass_newpass, " xyz789 ");
        type(activity, R.id.uppass_renewpass, "xyz789");
        click(activity, R.id.uppass_ok_button);
        awaitToast(string(R.string.change_success));
        awaitStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(MyUtil.MD5("xyz789"), backend.passwordMd5());
    }
}
