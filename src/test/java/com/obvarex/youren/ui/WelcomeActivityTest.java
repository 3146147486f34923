/*
 * Drives WelcomeActivity with Robolectric in three cases. A logged-out user watches the intro
 * pager until some activity is started, and the test records the furthest page reached. The skip
 * button must start login exactly once. A member already logged in through the shared test support
 * must be sent on to MainActivity, with the welcome screen finishing.
 */
package com.obvarex.youren.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.accounts.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash, the intro pager's auto-play and skip, and the logged-in hand-off. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void loggedOutIntroPlaysToItsLastPageThenLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.splash_pager);
        // The adapter's last index: for a four-page intro this is 3, and seen must reach it before
        // login starts.
        int last = pager.getAdapter().getCount() - 1;
        int seen = 0;
        Intent next = null;
        // A 15-second wall-clock deadline bounds the polling loop; if nothing starts by then, next
        // stays null and the assertions below fail.
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            AppTestSupport.runFor(100);
            // Math.max keeps the highest page reached, whatever page the pager shows when the loop
            // ends.
            seen = Math.max(seen, pager.getCurrentItem());
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("the last intro page is shown before login", last, seen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipGoesToLoginOnce() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.runFor(300);
        activity.findViewById(R.id.intro_skip).performClick();
        AppTestSupport.started(activity, LoginActivity.class);
        // Anything still pending from the intro gets 4000 to fire; the null check below proves the
        // skip's start was the only one.
        AppTestSupport.runFor(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedInUserGoesStraightToMain() {
        String phone = AppTestSupport.newMember("secret1");
        AppTestSupport.login(phone, "secret1");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.runFor(2500);
        AppTestSupport.started(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}
