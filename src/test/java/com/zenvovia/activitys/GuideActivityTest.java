/*
 * Tests where the guide leads: each test swipes past the guide's last page and checks the next
 * screen, which depends on the user saved on the device. With no saved user the guide opens the
 * login fragment in an ArbitraryFragmentBackActivity. A saved user with a name reaches the main
 * activity, whose four tabs each show their fragment, and a saved user without one reaches the
 * profile editor.
 */
package com.zenvovia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.bean.User;
import com.zenvovia.fragments.EditProfileFragment;
import com.zenvovia.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the guide's pages, then the route by the stored user. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** Shows the guide, drags left on its last page and answers what it started. */
    private Intent swipePastTheLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpage);
        // The swipe starts from the last of exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false skips the scroll animation, so the jump takes effect at once.
        pager.setCurrentItem(2, false);
        long t = SystemClock.uptimeMillis();
        // Seven x positions, from 300 down to 20 at y 100, make a 280 px leftward drag: one down,
        // five moves and one up, each 10 ms apart.
        float[] xs = {300, 250, 200, 150, 100, 50, 20};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 100, 0));
        }
        // Runs what the swipe posted, so the finish and the started activity that the checks read
        // have already happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUser_theLastPageLeadsToLogin() {
        Intent next = swipePastTheLastPage();
        assertEquals(ArbitraryFragmentBackActivity.class.getName(), next.getComponent().getClassName());
        // Built straight from the intent without waiting for requests, since only the login field
        // is checked.
        ArbitraryFragmentBackActivity host = Robolectric.buildActivity(ArbitraryFragmentBackActivity.class, next).setup().get();
        Fragment shown = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof LoginFragment);
        assertTrue(shown.getView().findViewById(R.id.et_loginname).isShown());
    }

    @Test
    public void withStoredUser_theLastPageLeadsToMain_whoseFourTabsOpen() {
        // stored as sign-in stores it: the server's user, every field filled
        User user = new Gson().fromJson(new Gson().toJson(new com.zenvovia.server.User()), User.class);
        // The name decides the route: the third test saves the same user without a name and
        // reaches the profile editor instead of the main screen.
        user.setName("林晓");
        user.save();
        Intent next = swipePastTheLastPage();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tab_find, R.id.tab_dynamic, R.id.tab_broke, R.id.tab_my};
        // Tabs are clicked from the last back to the first. After each click the looper runs the
        // switch, and the fragment tagged "tab" plus the index must be visible and shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            assertTrue("tab " + i, tab.isVisible() && tab.getView().isShown());
        }
    }

    @Test
    public void withStoredUserWithoutNameOrPost_theLastPageLeadsToTheProfileEditor() {
        User user = new Gson().fromJson(new Gson().toJson(new com.zenvovia.server.User()), User.class);
        user.save();
        // Screens.start builds the activity from the intent and waits for its first requests to
        // answer before the checks run.
        Activity editor = Screens.start(swipePastTheLastPage());
        assertTrue(Screens.hosted(editor) instanceof EditProfileFragment);
        // A shown rl_name row marks the editor as fully laid out.
        assertTrue(editor.findViewById(R.id.rl_name).isShown());
    }
}
