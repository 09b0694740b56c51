/*
 * Runs feedback through each failing check in the order the screen applies them, then sends valid
 * feedback. Each failure is read from the latest toast after a submit. The success path checks the
 * return to the tabs, the toast, and the one record the backend received, with trimmed content and
 * the user's id.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bm.hsht.activity.SuggesstionFeedbackActivity;
import com.bm.hsht.activity.TabMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Feedback, its checks in order, then sent and back to the tabs. */
public class SuggestionFeedbackActivityTest extends SettingsTestBase {

    private static void submit(SuggesstionFeedbackActivity activity, String text, String contact, int toast) {
        type(activity, R.id.suggestionfeed_suggestion_edit, text);
        type(activity, R.id.suggestionfeed_phoneoremail_edit, contact);
        ShadowToast.reset(); // typing over 150 characters warns already
        click(activity, R.id.suggestion_ok_button);
        assertEquals(string(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksInOrderThenSendsAndReturnsToTheTabs() throws Exception {
        SuggesstionFeedbackActivity activity = openRow(openSettings(), R.id.set_linelayout_suggestionprot,
                SuggesstionFeedbackActivity.class);
        String text150 = "好".repeat(150);
        // Spaces alone count as empty feedback, so the text is trimmed before the checks.
        submit(activity, "  ", "", R.string.feedback_null);
        // A blank contact fails before its format is checked.
        submit(activity, "出餐太慢", " ", R.string.phoneoremail_null);
        // Ten digits is neither a phone number nor an email, so the format check fails.
        submit(activity, "出餐太慢", "1380013800", R.string.phoneoremail_format);
        type(activity, R.id.suggestionfeed_suggestion_edit, text150 + "好");
        assertEquals(string(R.string.words_num_hint), ShadowToast.getTextOfLatestToast()); // warned while typing
        submit(activity, text150 + "好", "staff@example.com", R.string.words_num_hint);

        // 150 characters with a space on each side pass, because trimming brings them down to the
        // limit.
        type(activity, R.id.suggestionfeed_suggestion_edit, " " + text150 + " ");
        type(activity, R.id.suggestionfeed_phoneoremail_edit, "13900000001");
        click(activity, R.id.suggestion_ok_button);
        awaitStarted(activity, TabMainActivity.class);
        assertTrue(activity.isFinishing());
        awaitToast(string(R.string.submit_success));
        assertEquals(1, backend.feedback().size());
        Map<String, String> sent = backend.feedback().get(0);
        // The backend receives the trimmed text, the contact, and user_id 10.
        assertEquals(text150, sent.get("fb_content"));
        assertEquals("13900000001", sent.get("userInfo"));
        assertEquals("10", sent.get("user_id"));
    }
}
