/*
 * Drives the settings screen against the TestServer with a signed-in account. The first test sends
 * feedback and reads it back from the server by the account's uid. The second opens About, then
 * tries the sign-out confirmation with each button in turn. Both sign in first, because the screen
 * and its requests act for the current user.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Settings: feedback, about, sign out. */
@RunWith(RobolectricTestRunner.class)
public class MySetFragmentTest {

    @Test
    public void settings_feedbackIsStoredForTheUserAndEmptyTextRefused() {
        User user = TestServer.signIn("林晓");
        Activity settings = Screens.open(MySetFragment.class, null);
        Screens.click(settings, R.id.rl_user_feedback);
        Activity feedback = Screens.follow(settings);
        // Pressing send before anything is typed must only toast the empty-feedback message and
        // leave the screen open, so the next step can type into the same field.
        Screens.click(feedback, R.id.actionbar_right);
        assertEquals("反馈不能为空", Screens.toast());
        Screens.type(feedback, R.id.et_feed, "希望能按城市筛选");
        Screens.click(feedback, R.id.actionbar_right);
        assertEquals("反馈成功", Screens.toast());
        // A successful send finishes the feedback screen. The server then holds exactly one entry
        // for this uid, which also shows that the refused empty attempt stored nothing.
        assertTrue(feedback.isFinishing());
        assertEquals(Collections.singletonList("希望能按城市筛选"), TestServer.get().getFeedback(user.getUid()));
    }

    @Test
    public void settings_aboutOpensAndSignOutAsksFirst() {
        TestServer.signIn("林晓");
        Activity settings = Screens.open(MySetFragment.class, null);
        Screens.click(settings, R.id.rl_about_us);
        assertTrue(Screens.hosted(Screens.follow(settings)) instanceof AboutFragment);

        Screens.click(settings, R.id.btn_exit_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Settling lets any request started by the dialog button answer before the session is
        // checked; the negative button must leave the user info in place.
        TestServer.settle();
        assertNotNull(BaseApplication.getInstance().getUserInfo());

        // Pressing sign-out again opens a new dialog, so getLatestDialog now returns that one;
        // confirming clears the user info and the next screen hosts the login fragment.
        Screens.click(settings, R.id.btn_exit_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        assertNull(BaseApplication.getInstance().getUserInfo());
        assertTrue(Screens.hosted(Screens.follow(settings)) instanceof LoginFragment);
    }
}
