/*
 * Robolectric tests drive the education list in its "from_my" and "from_other" modes against the
 * test server, signing in and seeding entries through server calls before the list is shown. The
 * helpers row and rows read the list through its adapter and skip header views, so callers count
 * data rows from 0. Add and edit run in a child form whose validation is observed one toast at a
 * time through save. The list's row count and text, and in one case the server's own record, are
 * checked after each form closes.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.User;
import com.zenvovia.network.base.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Education: mine (add, edit, delete) and another's. */
@RunWith(RobolectricTestRunner.class)
public class EducationListFragmentTest {

    /** The text of the list's row at that position. */
    static String row(Activity list, int position, int id) {
        // Adds the header count so position 0 is the first data row, then builds a fresh row view
        // with a null convertView and reads the text of the view with that id from it.
        ListView view = list.findViewById(R.id.list);
        return MyPersonalFragmentTest.text(view.getAdapter().getView(position + view.getHeaderViewsCount(), null, view), id);
    }

    /**
     * Counts only data rows: with one header, one footer and a list count of 12, this returns 10.
     */
    static int rows(Activity list) {
        ListView view = list.findViewById(R.id.list);
        // the list's own count follows the adapter only when the adapter tells it of changes
        return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /**
     * Clicks the right action-bar area and asserts the toast, which is the only sign of which
     * validation step stopped the save.
     */
    private static void save(Activity form, String toast) {
        Screens.click(form, R.id.right_layout);
        assertEquals(toast, Screens.toast());
    }

    @Test
    public void myEducation_addWithItsChecks_editAndDelete() {
        EditProfileFragmentTest.freshStart();
        TestServer.signIn("林晓");
        ActivityController<?> list = MyPersonalFragmentTest.shown(a -> EducationListFragment.show(a, "from_my", null));
        assertEquals(0, rows(list.get()));

        // Each save reports only the first check that fails, so the fields are filled one at a
        // time in the form's order: department, school, degree, start time, end time. The last
        // check compares the two dates.
        EditProfileFragmentTest.child(list, R.id.right_layout, form -> {
            save(form, "院系专业不能为空");
            Screens.type(form, R.id.et_edpartments, "表演");
            save(form, "学校不能为空");
            Screens.type(form, R.id.et_schools, "戏剧学院");
            save(form, "学历不能为空");
            Screens.click(form, R.id.tv_educational_background);
            EditProfileFragmentTest.menu("本科");
            save(form, "开始时间不能为空");
            Screens.click(form, R.id.tv_start_time);
            EditProfileFragmentTest.wheels(2010, 9, 1);
            save(form, "结束时间不能为空");
            Screens.click(form, R.id.tv_end_time);
            // An end of 2009-06-30 lies before the 2010-09-01 start, so this save is refused
            // before the end time is set again to a valid date.
            EditProfileFragmentTest.wheels(2009, 6, 30);
            save(form, "结束时间不能早于开始时间");
            Screens.click(form, R.id.tv_end_time);
            EditProfileFragmentTest.wheels(2014, 6, 30);
            save(form, "添加成功");
        });
        assertEquals(1, rows(list.get()));
        // The time column joins the two zero-padded dates with a dash: 2010,9,1 and 2014,6,30
        // become "2010-09-01-2014-06-30".
        assertEquals("2010-09-01-2014-06-30", row(list.get(), 0, R.id.tv_time));

        EditProfileFragmentTest.child(list, a -> EditProfileFragmentTest.clickRow(a, 0), form -> {
            assertEquals("戏剧学院", Screens.text(form, R.id.et_schools));
            Screens.type(form, R.id.et_schools, "电影学院");
            save(form, "修改成功");
        });
        assertEquals("电影学院", row(list.get(), 0, R.id.tv_company));
        // Checks the server as well as the screen: the school typed in the form is stored under
        // "company" in page 1 of edulist.
        assertEquals("电影学院", MyPersonalFragmentTest.call("edulist", "page", "1")
                .getAsJsonArray("edu").get(0).getAsJsonObject().get("company").getAsString());

        EditProfileFragmentTest.child(list, a -> EditProfileFragmentTest.clickRow(a, 0),
                form -> Screens.click(form, R.id.btn_del_edu));
        assertEquals(0, rows(list.get()));
    }

    @Test
    public void myEducation_anEditLeftUnsaved_isNotShownInTheList() {
        TestServer.signIn("林晓");
        // The entry is created on the server before the list is shown, so the first load already
        // has the row that is opened below.
        MyPersonalFragmentTest.call("createedu", "company", "戏剧学院", "post", "表演", "edu", "本科",
                "stime", "2010-09-01", "etime", "2014-06-30");
        ActivityController<?> list = MyPersonalFragmentTest.shown(a -> EducationListFragment.show(a, "from_my", null));
        EditProfileFragmentTest.child(list, a -> EditProfileFragmentTest.clickRow(a, 0), form -> {
            Screens.type(form, R.id.et_schools, "");
            save(form, "学校不能为空");
            // Leaving the form after a refused save must leave the list row unchanged, as the
            // assertion below checks.
            form.onBackPressed();
        });
        assertEquals("戏剧学院", row(list.get(), 0, R.id.tv_company));
    }

    @Test
    public void myEducation_aFailedLoadMore_isAskedForAgainByTheNext() {
        User me = TestServer.signIn("林晓");
        // Creates 11 entries, while the first page shows 10, so exactly one is left for the second
        // page.
        for (int i = 1; i <= 11; i++) {
            MyPersonalFragmentTest.call("createedu", "company", "学校" + i, "post", "表演", "edu", "本科",
                    "stime", "2010-09-01", "etime", "2014-06-30");
        }
        ActivityController<?> list = MyPersonalFragmentTest.shown(a -> EducationListFragment.show(a, "from_my", null));
        EducationListFragment fragment = Screens.hosted(list.get());
        assertEquals(10, rows(list.get()));
        ApiClient.clearSession(); // signed out, the server refuses the second page
        fragment.onLoadMore();
        TestServer.settle();
        assertEquals(10, rows(list.get()));
        // The same load is tried again after signing back in: the count goes from 10 to 11, so the
        // refused request did not move the page forward.
        MyPersonalFragmentTest.signInAgain(me);
        fragment.onLoadMore();
        TestServer.settle();
        assertEquals(11, rows(list.get()));
    }

    @Test
    public void anothersEducation_isListedReadOnly() {
        User other = TestServer.signIn("周琪");
        MyPersonalFragmentTest.call("createedu", "company", "戏剧学院", "post", "表演", "edu", "本科",
                "stime", "2010-09-01", "etime", "2014-06-30");
        TestServer.signIn("林晓");
        // The "from_other" mode takes the other user's uid and must hide the right action-bar
        // button, so that user's entries can't be changed.
        Activity list = MyPersonalFragmentTest.shown(a -> EducationListFragment.show(a, "from_other", other.getUid())).get();
        assertEquals(1, rows(list));
        assertEquals("戏剧学院", row(list, 0, R.id.tv_company));
        assertEquals(View.GONE, list.findViewById(R.id.actionbar_right).getVisibility());
    }
}
