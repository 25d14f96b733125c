/*
 * Walks sign-up from the login screen through the send-code screen to the registration form. The
 * form's industry picker is a separate activity, and the code typed in is read from the server by
 * mobile. next builds each started screen under a controller, so pickIndustries can pause the form
 * while the picker runs and resume it afterwards. The second test feeds the form one bad field at
 * a time and checks each toast. It ends with a wrong code, which must neither start a screen nor
 * sign anyone in.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;
import com.zenvovia.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sign up: number, code, the form and its industries. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /** The screen from started last, kept controllable so it can be paused and resumed. */
    static ActivityController<ArbitraryFragmentBackActivity> next(Activity from) {
        // getNextStartedActivity takes the intent the given screen started; setup runs create,
        // start and resume; settling lets the new screen's first requests answer.
        ActivityController<ArbitraryFragmentBackActivity> next = Robolectric.buildActivity(
                ArbitraryFragmentBackActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TestServer.settle();
        return next;
    }

    /** Taps the row showing the title and lets the screen redraw. */
    static void tapRow(Activity activity, int list, String title) {
        ListView lv = activity.findViewById(list);
        // Only rows currently laid out as children are searched. The child index is passed as the
        // position, which matches the adapter position only while the list sits at the top.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (title.equals(((TextView) lv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
                TestServer.settle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Picks the industries in the picker that the form opens, confirms, and comes back to the form. */
    static void pickIndustries(ActivityController<ArbitraryFragmentBackActivity> form, String... titles) {
        Screens.click(form.get(), R.id.ll_industry_direction);
        // The form is paused before the picker is built and resumed after the picker finishes, the
        // order the platform uses when one screen covers another and then goes away.
        form.pause();
        Activity picker = next(form.get()).get();
        for (String title : titles) {
            tapRow(picker, R.id.lv_two, title);
        }
        Screens.click(picker, R.id.actionbar_right);
        // Confirming must finish the picker; otherwise it would remain over the form after resume.
        assertTrue(picker.isFinishing());
        form.resume();
    }

    @Test
    public void signUp_fromLoginWithTheCodeAndIndustries_signsTheNewUserIn() {
        ApiServer server = TestServer.get();
        Activity login = Screens.open(LoginFragment.class, null);
        Screens.click(login, R.id.right_layout);
        Activity sendCode = Screens.follow(login);
        Screens.click(sendCode, R.id.tv_agreement);
        assertTrue(Screens.hosted(Screens.follow(sendCode)) instanceof AgreementFragment);

        String mobile = TestServer.newMobile();
        Screens.type(sendCode, R.id.et_mobile, mobile);
        Screens.click(sendCode, R.id.btn_next);
        ActivityController<ArbitraryFragmentBackActivity> form = next(sendCode);
        pickIndustries(form, "演员", "导演");
        Activity register = form.get();
        // The form shows the two picked titles joined with no separator, while the server stores
        // them space-separated, as the last assertion checks.
        assertEquals("演员导演", Screens.text(register, R.id.tv_tag));
        // The code is the one the server issued for this mobile, not a fixed value.
        Screens.type(register, R.id.et_code, server.getCode(mobile));
        Screens.type(register, R.id.et_passwd, "secret1");
        Screens.type(register, R.id.et_repasswd, "secret1");
        Screens.type(register, R.id.et_name, "林晓");
        Screens.click(register, R.id.btn_register);

        assertTrue(Screens.follow(register) instanceof MainActivity);
        User user = BaseApplication.getInstance().getUserInfo();
        assertEquals(mobile, user.getMobile());
        assertEquals("林晓", user.getName());
        assertEquals("演员 导演", server.findUser(user.getUid()).type);
    }

    @Test
    public void signUp_formRefusesEachMissingOrWrongField() {
        ApiServer server = TestServer.get();
        String mobile = TestServer.newMobile();
        Activity sendCode = Screens.open(SendCodeFragment.class, null);
        // Replacing the leading digit with 2 gives a number the send-code screen refuses, and no
        // next screen is built until the real number is typed.
        Screens.type(sendCode, R.id.et_mobile, "2" + mobile.substring(1));
        Screens.click(sendCode, R.id.btn_next);
        assertEquals("请输入正确的手机号码", Screens.toast());
        Screens.type(sendCode, R.id.et_mobile, mobile);
        Screens.click(sendCode, R.id.btn_next);
        ActivityController<ArbitraryFragmentBackActivity> form = next(sendCode);
        Activity register = form.get();
        String code = server.getCode(mobile);

        // Each row holds code, password, repeat, name and the expected toast. Each row fixes the
        // field the previous one failed on, so the toasts follow the form's check order. A
        // 5-character password is under the 6 minimum, and a single-space name counts as empty.
        // The industry is never picked here, so the last row fails on it.
        String[][] steps = {
                {"", "", "", "", "验证码不能为空"},
                {code, "", "", "", "密码不能为空"},
                {code, "12345", "12345", "", "密码不能少于6位"},
                {code, "secret1", "secret2", "", "两次输入密码不一致"},
                {code, "secret1", "secret1", " ", "姓名不能为空"},
                {code, "secret1", "secret1", "林晓", "行业方向不能为空"},
        };
        for (String[] step : steps) {
            Screens.type(register, R.id.et_code, step[0]);
            Screens.type(register, R.id.et_passwd, step[1]);
            Screens.type(register, R.id.et_repasswd, step[2]);
            Screens.type(register, R.id.et_name, step[3]);
            Screens.click(register, R.id.btn_register);
            assertEquals(step[4], Screens.toast());
        }
        pickIndustries(form, "演员");
        // With an industry picked every other field passes, so only the code can fail. The typed
        // value is chosen to differ from the real one: 1111 when the code is 0000, otherwise 0000.
        Screens.type(register, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        Screens.click(register, R.id.btn_register);
        assertEquals("验证码错误", Screens.toast());
        // A refused code must start no screen and leave no signed-in user.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(BaseApplication.getInstance().getUserInfo());
    }
}
