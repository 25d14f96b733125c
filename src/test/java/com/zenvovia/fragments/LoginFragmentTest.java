/*
 * Robolectric tests sign in through the login screen against the test server. A good sign-in must
 * open MainActivity, store the user in BaseApplication and prefill the number the next time the
 * screen opens. Bad input is refused step by step, and a wrong password must store no user and
 * start nothing.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void signIn_storesTheUserAndRemembersTheNumber() {
        String mobile = TestServer.newMobile();
        TestServer.get().addUser(mobile, "secret1", "林晓");
        Activity login = Screens.open(LoginFragment.class, null);
        Screens.type(login, R.id.et_loginname, mobile);
        Screens.type(login, R.id.et_loginpsw, "secret1");
        Screens.click(login, R.id.btn_login);

        assertTrue(Screens.follow(login) instanceof MainActivity);
        // The signed-in user is kept on the application instance, which other screens read.
        assertEquals("林晓", BaseApplication.getInstance().getUserInfo().getName());
        Activity again = Screens.open(LoginFragment.class, null);
        // A freshly opened login screen shows the last number used.
        assertEquals(mobile, Screens.text(again, R.id.et_loginname));
    }

    @Test
    public void signIn_refusesBadInputAndShowsTheServersMessage() {
        String mobile = TestServer.newMobile();
        TestServer.get().addUser(mobile, "secret1", "林晓");
        Activity login = Screens.open(LoginFragment.class, null);
        // A single space gets the empty-number toast, the same as an empty field.
        Screens.type(login, R.id.et_loginname, " ");
        Screens.click(login, R.id.btn_login);
        assertEquals("手机号不能为空", Screens.toast());
        // Seven digits get a different toast from an empty field, so a malformed number is told
        // apart from a missing one.
        Screens.type(login, R.id.et_loginname, "1234567");
        Screens.click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", Screens.toast());
        Screens.type(login, R.id.et_loginname, mobile);
        Screens.click(login, R.id.btn_login);
        assertEquals("密码不能为空", Screens.toast());

        Screens.type(login, R.id.et_loginpsw, "wrong1");
        Screens.click(login, R.id.btn_login);
        assertEquals("密码错误", Screens.toast());
        // The server's wrong-password reply starts no activity and leaves no user stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(BaseApplication.getInstance().getUserInfo());
    }
}
