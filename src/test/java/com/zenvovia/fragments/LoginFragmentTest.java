package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals("林晓", BaseApplication.getInstance().getUserInfo().getName());
        Activity again = Screens.open(LoginFragment.class, null);
        assertEquals(mobile, Screens.text(again, R.id.et_loginname));
    }
}
