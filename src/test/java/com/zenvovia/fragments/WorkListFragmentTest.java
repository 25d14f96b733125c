/*
 * Tests the work case list, shown through WorkListFragment.show either with from_other and a user
 * id or with from_my. Another user's cases are listed with actionbar_right hidden. One's own list
 * then adds a case, with each required field checked in turn, edits it from its row, and deletes
 * it after a confirm dialog. The server's caselist must be empty at the end.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Work cases: another's, and mine (add, edit, delete). */
@RunWith(RobolectricTestRunner.class)
public class WorkListFragmentTest {

    /**
     * Each call states the one toast the save must give at that point in filling the form.
     */
    private static void save(Activity form, String toast) {
        Screens.click(form, R.id.actionbar_right);
        assertEquals(toast, Screens.toast());
    }

    @Test
    public void workCases_anothersReadOnly_mineAddWithItsChecksEditAndDelete() {
        EditProfileFragmentTest.freshStart();
        User other = TestServer.signIn("周琪");
        // The row's tv_case_name shows the company value, here 长河.
        MyPersonalFragmentTest.call("createcase", "company", "长河", "post", "女主角", "stime", "2015-03-01", "etime", "2015-09-01");
        TestServer.signIn("林晓");
        Activity theirs = MyPersonalFragmentTest.shown(a -> WorkListFragment.show(a, "from_other", other.getUid())).get();
        assertEquals(1, EducationListFragmentTest.rows(theirs));
        assertEquals("长河", EducationListFragmentTest.row(theirs, 0, R.id.tv_case_name));
        // from_other hides the add button, so only one's own list can add cases.
        assertEquals(View.GONE, theirs.findViewById(R.id.actionbar_right).getVisibility());

        ActivityController<?> list = MyPersonalFragmentTest.shown(a -> WorkListFragment.show(a, "from_my", null));
        assertEquals(0, EducationListFragmentTest.rows(list.get()));
        EditProfileFragmentTest.child(list, R.id.actionbar_right, form -> {
            // Fields are checked in a fixed order: name, identity, start time, end time, then the
            // end against the start. Each save is refused with the message of the first unmet
            // check.
            save(form, "名称不能为空");
            Screens.type(form, R.id.et_name, "海上");
            save(form, "身份不能为空");
            Screens.type(form, R.id.et_identity, "男配角");
            save(form, "开始时间不能为空");
            Screens.click(form, R.id.tv_start_time);
            EditProfileFragmentTest.wheels(2016, 5, 1);
            save(form, "结束时间不能为空");
            Screens.click(form, R.id.tv_end_time);
            EditProfileFragmentTest.wheels(2016, 5, 1);
            // An end equal to the start, with both at 2016-05-01, is refused as earlier than the
            // start, so the end must be strictly later.
            save(form, "结束时间不能早于开始时间");
            Screens.click(form, R.id.tv_end_time);
            EditProfileFragmentTest.wheels(2016, 8, 1);
            save(form, "添加成功");
        });
        assertEquals(1, EducationListFragmentTest.rows(list.get()));
        // The time row shows start and end as yyyy-MM-dd joined by " - ".
        assertEquals("2016-05-01 - 2016-08-01", EducationListFragmentTest.row(list.get(), 0, R.id.tv_time));

        // Tapping row 0 opens the same form, filled with that case's values.
        EditProfileFragmentTest.child(list, a -> EditProfileFragmentTest.clickRow(a, 0), form -> {
            assertEquals("海上", Screens.text(form, R.id.et_name));
            Screens.type(form, R.id.et_name, "海上人家");
            save(form, "修改成功");
        });
        assertEquals("海上人家", EducationListFragmentTest.row(list.get(), 0, R.id.tv_case_name));

        EditProfileFragmentTest.child(list, a -> EditProfileFragmentTest.clickRow(a, 0), form -> {
            Screens.click(form, R.id.tv_del_case);
            // The positive button of the confirm dialog carries out the delete.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.settle();
        });
        assertEquals(0, EducationListFragmentTest.rows(list.get()));
        // The server must also have no cases left, not just the list on screen.
        assertEquals(0, MyPersonalFragmentTest.call("caselist", "page", "1").getAsJsonArray("case").size());
    }
}
