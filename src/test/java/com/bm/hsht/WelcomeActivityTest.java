/*
 * Launches WelcomeActivity the way the launcher would and checks both ways out of it. On a first
 * start, the start image gives way to a three-page guide whose last page alone has a button to
 * Login. Once a version code of 100 is stored in user data, the guide is skipped. The first test
 * also shows that passing through the guide stores that 100.
 */
package com.bm.hsht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.hsht.activity.LoginActivity;
import com.bm.hsht.activity.WelcomeActivity;
import com.bm.hsht.constant.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start screen, then Login or the three-page guide. */
public class WelcomeActivityTest extends AppTestBase {

    private WelcomeActivity launch() {
        // Resolving the package's launcher intent also checks that the manifest makes
        // WelcomeActivity the entry point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bm.hsht");
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideAndItsLastPageOpensLogin() throws Exception {
        WelcomeActivity activity = launch();
        ImageView start = activity.findViewById(R.id.iv_start_img);
        assertTrue(shown(start));
        assertEquals(R.drawable.welcome, shadowOf(start.getDrawable()).getCreatedFromResId());

        // Waits for the guide to appear; by then the start image is hidden and the current version
        // code has been written to user data.
        await(() -> shown(activity.findViewById(R.id.rel_welcome)));
        assertFalse(shown(start));
        assertEquals(100, BMApplication.getUserData().curr_versionCode);
        ViewPager pager = activity.findViewById(R.id.vp_welcome);
        LinearLayout dots = activity.findViewById(R.id.ll_welcome);
        assertEquals(3, pager.getAdapter().getCount());
        // On page 0 the first dot is the red one.
        assertEquals(R.drawable.red_point, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        pager.setCurrentItem(2);
        // Idling lets the page-change callback repaint the dots before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.white_point, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.red_point, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        int buttons = 0;
        // The pager holds the current page and its neighbours as children, so finding exactly one
        // visible tv_welcome shows the button lives on the last page only.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.tv_welcome);
            if (shown(button)) {
                buttons++;
                button.performClick();
            }
        }
        assertEquals(1, buttons);
        awaitStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownVersionGoesStraightToLogin() throws Exception {
        UserData userData = BMApplication.getUserData();
        // Storing the 100 that a first start records makes this launch count as a known version,
        // so Login opens without the guide.
        userData.curr_versionCode = 100;
        BMApplication.writeUserData(userData);
        WelcomeActivity activity = launch();
        awaitStarted(activity, LoginActivity.class);
        assertFalse(shown(activity.findViewById(R.id.rel_welcome)));
    }
}
