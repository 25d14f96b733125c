/*
 * Robolectric tests cover password recovery against the test server. The happy path starts from
 * the login screen, asks for a code and reads it straight from the server. It sets a new password
 * through the reset screen's checks and then proves at the next sign-in that only the new password
 * works. A second test walks through the refusals of the code-check screen and confirms that none
 * of them opens another screen.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: a code to the number, then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordFragmentTest {

    @Test
    public void forgotPassword_fromLogin_checksTheNewPasswordTwiceAndTheNextSignInTakesIt() {
        // Direct access to the server lets the test register a user and read the code sent to the
        // number, instead of guessing it.
        ApiServer server = TestServer.get();
        String mobile = TestServer.newMobile();
        server.addUser(mobile, "secret1", "林晓");
        Activity login = Screens.open(LoginFragment.class, null);
        Screens.click(login, R.id.tv_forgetPsw);
        Activity check = Screens.follow(login);
        Screens.type(check, R.id.et_phone, mobile);
        Screens.click(check, R.id.btn_ge_ver);
        Screens.type(check, R.id.et_verification, server.getCode(mobile));
        Screens.click(check, R.id.btn_post);
        Activity reset = Screens.follow(check);
        // The first click on done has both fields empty, so it gets the empty-password toast
        // before any comparison is made.
        Screens.click(reset, R.id.btn_done);
        assertEquals("密码不能为空", Screens.toast());
        Screens.type(reset, R.id.et_pwd, "secret2");
        Screens.type(reset, R.id.et_again_pwd, "secret3");
        Screens.click(reset, R.id.btn_done);
        assertEquals("两次输入密码不一致", Screens.toast());
        Screens.type(reset, R.id.et_again_pwd, "secret2");
        Screens.click(reset, R.id.btn_done);
        assertEquals("修改成功", Screens.toast());
        // A successful reset closes its screen, and the activity it starts next is the login
        // screen checked below.
        assertTrue(reset.isFinishing());

        Activity again = Screens.follow(reset);
        assertTrue(Screens.hosted(again) instanceof LoginFragment);
        Screens.type(again, R.id.et_loginname, mobile);
        // The old password is refused, which shows the change reached the server and not just the
        // screen.
        Screens.type(again, R.id.et_loginpsw, "secret1");
        Screens.click(again, R.id.btn_login);
        assertEquals("密码错误", Screens.toast());
        Screens.type(again, R.id.et_loginpsw, "secret2");
        Screens.click(again, R.id.btn_login);
        assertTrue(Screens.follow(again) instanceof MainActivity);
    }

    @Test
    public void forgotPassword_refusesAMissingOrUnknownNumberAndAWrongCode() {
        TestServer.get();
        Activity check = Screens.open(ForgotPasswordFragment.class, new Bundle());
        // The refusals are tried in the screen's order: an empty number, a malformed seven-digit
        // number, an unregistered number, then an empty code and a wrong code.
        Screens.click(check, R.id.btn_ge_ver);
        assertEquals("手机号码不能为空", Screens.toast());
        Screens.type(check, R.id.et_phone, "1234567");
        Screens.click(check, R.id.btn_ge_ver);
        assertEquals("请输入正确的手机号码", Screens.toast());
        // A fresh number is never added to the server, so the server reports it as unregistered.
        Screens.type(check, R.id.et_phone, TestServer.newMobile());
        Screens.click(check, R.id.btn_ge_ver);
        assertEquals("该手机号未注册", Screens.toast());
        Screens.click(check, R.id.btn_post);
        assertEquals("验证码不能为空", Screens.toast());
        Screens.type(check, R.id.et_verification, "0");
        Screens.click(check, R.id.btn_post);
        assertEquals("验证码错误", Screens.toast());
        // No step started another activity, so a refused code never leads on to the reset screen.
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
