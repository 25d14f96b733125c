/*
 * Follows a notice's applicants through the owner's review. The owner publishes a notice, two
 * users apply to it, and the owner reaches the applicant list from the notice detail. There the
 * owner approves the first applicant and refuses the second. Each applicant then opens their own
 * notices and must find the notice on a different pager page: the approved one on page 1 and the
 * refused one on page 2.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.Personal;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The applicants of my notice: pick, approve or refuse; each applicant's own list follows. */
@RunWith(RobolectricTestRunner.class)
public class MyNoticeDetailFragmentTest {

    /**
     * Reads only the data rows, skipping headers and footers by the ListView's counts, since the
     * adapter includes them.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((Personal) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void applicants_approvedOrRefused_showTheNewStateInTheirOwnLists() {
        User owner = Notices.user("周导", "导演");
        Notices.signIn(owner);
        Notices.artist("话剧男主", "61", "4", "401", "2000", "5000");
        String id = Notices.id(1, "话剧男主");
        User first = Notices.user("甲", "演员");
        User second = Notices.user("乙", "演员");
        for (User applicant : new User[]{first, second}) {
            Notices.signIn(applicant);
            Notices.call("createmark", "tid", id);
        }
        Notices.signIn(owner);
        Activity detail = Notices.openNotice(R.id.tv_artist, "话剧男主");
        // For the owner, the detail's apply button reads 查看申请列表 and opens the applicant list
        // instead of applying.
        assertEquals("查看申请列表", Screens.text(detail, R.id.btn_apply));
        Screens.click(detail, R.id.btn_apply);
        Activity applicants = Screens.follow(detail);
        ListView pending = Notices.listOf(applicants, MyNoticeListFragment.class, 0);
        assertEquals(List.of("甲", "乙"), names(pending));

        // A row is selected first and the approve button acts on it; the approved applicant must
        // leave the pending list at once, so only 乙 remains.
        Notices.clickRow(pending, 0);
        Screens.click(applicants, R.id.btn_through);
        assertEquals("操作成功", Screens.toast());
        assertEquals(List.of("乙"), names(pending));
        Notices.clickRow(pending, 0);
        Screens.click(applicants, R.id.btn_refuse);
        assertEquals(List.of(), names(pending));

        Notices.signIn(first);
        Activity mine = Notices.openMyNotices();
        ((ViewPager) mine.findViewById(R.id.my_view_pager)).setCurrentItem(1);
        // settle after changing the page lets that page's list load before it is read.
        TestServer.settle();
        assertEquals(List.of("话剧男主"), Notices.titles(Notices.listOf(mine, MyNoticeOneFragment.class, 2)));
        Notices.signIn(second);
        mine = Notices.openMyNotices();
        ((ViewPager) mine.findViewById(R.id.my_view_pager)).setCurrentItem(2);
        TestServer.settle();
        assertEquals(List.of("话剧男主"), Notices.titles(Notices.listOf(mine, MyNoticeOneFragment.class, 3)));
    }
}
