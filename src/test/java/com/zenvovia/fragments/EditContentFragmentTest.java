/*
 * One Robolectric test edits the signed-in user's email and WeChat id from his profile. The save
 * helper types both fields, taps save and checks the toast. Each check must pass in order, and the
 * saved values are then read from the application's user, from the LitePal table and from a
 * profile opened afresh.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** My contact details. */
@RunWith(RobolectricTestRunner.class)
public class EditContentFragmentTest {

    /**
     * Both fields are retyped on every call, so each call checks one combination of inputs.
     */
    private static void save(Activity edit, String email, String weixin, String toast) {
        Screens.type(edit, R.id.et_email, email);
        Screens.type(edit, R.id.et_weixin, weixin);
        Screens.click(edit, R.id.actionbar_right);
        assertEquals(toast, Screens.toast());
    }

    @Test
    public void contactDetails_checkEmailAndWeChat_saveAndTheStoredUserAndProfileFollow() {
        User me = TestServer.signIn("林晓");
        Activity profile = MyPersonalFragmentTest.profile(me);
        Screens.click(profile, R.id.tv_content_edit);
        Activity edit = Screens.follow(profile);
        // The mobile field is filled in from the signed-in user.
        assertEquals(me.getMobile(), Screens.text(edit, R.id.et_mobile));

        // Refusals come in order: empty email, malformed email, empty WeChat id, and only then
        // success.
        save(edit, "", "linxiao88", "邮箱不能为空");
        save(edit, "linxiao@", "linxiao88", "邮箱格式不对");
        save(edit, "linxiao@example.com", "", "微信号不能为空");
        save(edit, "linxiao@example.com", "linxiao88", "修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("linxiao@example.com", BaseApplication.getInstance().getUserInfo().getEmail());
        // DataSupport.findFirst reads the first stored User row, which must carry the new WeChat
        // id.
        assertEquals("linxiao88", DataSupport.findFirst(User.class).getWei());

        Activity again = MyPersonalFragmentTest.profile(me);
        assertEquals("linxiao@example.com", Screens.text(again, R.id.tv_email));
        assertEquals("linxiao88", Screens.text(again, R.id.tv_weixin));
    }
}
