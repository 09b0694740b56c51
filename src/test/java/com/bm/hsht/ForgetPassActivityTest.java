/*
 * Drives the forgot-password screen through check, which refills all four fields, clicks one
 * button and compares the newest toast with a string resource. The calls walk the screen's checks
 * in order, each one fixing the previous failure. With valid input, both the code request and the
 * submit must reach the backend and come back refused with its message.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;

import com.bm.hsht.activity.ForgetPassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, its checks in order; code and submit requests toast the server's refusal. */
public class ForgetPassActivityTest extends AppTestBase {

    private static void check(ForgetPassActivity activity, int button, String phone, String pass, String repeat,
                              String code, int toast) {
        type(activity, R.id.forgetpass_phonenum, phone);
        type(activity, R.id.forgetpass_pass, pass);
        type(activity, R.id.forgetpass_repassword, repeat);
        type(activity, R.id.forgetpass_sercruitcode, code);
        click(activity, button);
        assertEquals(string(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksInOrderAndSendsCodeAndSubmitRequests() throws Exception {
        ForgetPassActivity activity = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        int code = R.id.forgetpass_getsercuitcode, ok = R.id.forgetpass_ok;
        // A single space must give the empty-phone toast, not the format one.
        check(activity, code, " ", "", "", "", R.string.phone_num_null);
        // Ten digits starting with 2 fail the phone format.
        check(activity, code, "2380013800", "", "", "", R.string.phone_format);
        check(activity, ok, "", "", "", "", R.string.phone_num_null);
        // Only 10 digits, one short of a mobile number.
        check(activity, ok, "1380013800", "", "", "", R.string.phone_format);
        check(activity, ok, "13800138000", "", "", "", R.string.pass_null);
        // abc12 is 5 characters, too short for the password check.
        check(activity, ok, "13800138000", "abc12", "", "", R.string.pass_format);
        check(activity, ok, "13800138000", "abc123", "", "", R.string.repass_null);
        check(activity, ok, "13800138000", "abc123", "abc124", "", R.string.pass_not_same);
        check(activity, ok, "13800138000", "abc123", "abc123", "", R.string.securitycode_null);

        // Resets so the await matches only a toast raised by this request.
        ShadowToast.reset();
        click(activity, code);
        awaitToast("接口不存在");
        // Resets again, or the first refusal's identical toast would satisfy the submit's await at
        // once.
        ShadowToast.reset();
        type(activity, R.id.forgetpass_sercruitcode, "123456");
        click(activity, ok);
        awaitToast("接口不存在");
    }
}
