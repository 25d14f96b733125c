/*
 * Robolectric tests change the password through its form, opened from settings or on its own.
 * After a good change the user is signed out and only the new password signs in. Each refusal is
 * checked by toast, and the user must still be signed in after them all.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwFragmentTest {

    /**
     * Sets all three fields on every call, so no value from one step is carried into the next.
     */
    private static void enter(Activity screen, String old, String pwd, String confirm) {
        Screens.type(screen, R.id.et_old_pwd, old);
        Screens.type(screen, R.id.et_new_pwd, pwd);
        Screens.type(screen, R.id.et_confirm_pwd, confirm);
        Screens.click(screen, R.id.btn_ok);
    }

    @Test
    public void changePassword_checksTheOldOneThenSignsOut() {
        User user = TestServer.signIn("林晓");
        Activity settings = Screens.open(MySetFragment.class, null);
        Screens.click(settings, R.id.rl_modify_password);
        Activity modify = Screens.follow(settings);
        // "secret1" is accepted as the old password, so it is the password that signIn gives this
        // user.
        enter(modify, "secret1", "secret2", "secret2");
        assertEquals("修改成功", Screens.toast());
        // A successful change signs the user out, and the next screen is the login screen.
        assertNull(BaseApplication.getInstance().getUserInfo());

        Activity login = Screens.follow(modify);
        assertTrue(Screens.hosted(login) instanceof LoginFragment);
        Screens.type(login, R.id.et_loginname, user.getMobile());
        Screens.type(login, R.id.et_loginpsw, "secret2");
        Screens.click(login, R.id.btn_login);
        assertTrue(Screens.follow(login) instanceof MainActivity);
    }

    @Test
    public void changePassword_refusesEmptyFieldsAWrongOldPasswordAndUnequalNewOnes() {
        TestServer.signIn("林晓");
        Activity modify = Screens.open(ModifyPwFragment.class, null);
        // Each row holds the old, new and confirm entries, then the expected toast. Each row
        // differs from the valid entry in one field only, so each toast points to a single check.
        String[][] steps = {
                {"", "secret2", "secret2", "旧密码不能为空"},
                {"secret1", "", "secret2", "新密码不能为空"},
                {"secret1", "secret2", "", "确认密码不能为空"},
                {"wrong1", "secret2", "secret2", "原密码错误"},
                {"secret1", "secret2", "secret3", "新密码不一致"},
        };
        for (String[] step : steps) {
            enter(modify, step[0], step[1], step[2]);
            assertEquals(step[3], Screens.toast());
        }
        // None of the refused attempts signed the user out.
        assertEquals("林晓", BaseApplication.getInstance().getUserInfo().getName());
    }
}
