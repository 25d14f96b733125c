/*
 * Tests the My notices screen. A director publishes a notice that the signed-in user applies to,
 * and that user publishes two notices of their own. The applied notice must show in the first
 * MyNoticeOneFragment list, and the published ones must show under the second radio tab, newest
 * first. The first entry of a long press's menu must delete the top one. A second test performs
 * MyAnnounceRequest directly through MyDynamicFragmentTest.Answer.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.Notice;
import com.zenvovia.network.MyAnnounceRequest;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My notices: those I applied to, by state, and those I published, deleted by long press. */
@RunWith(RobolectricTestRunner.class)
public class MyNoticeFragmentTest {

    @Test
    public void myNotices_showWhatIAppliedTo_andWhatIPublished_whichALongPressDeletes() {
        Notices.signIn(Notices.user("钱导", "导演"));
        Notices.artist("古装剧丫鬟", "61", "1", "102", "300", "400");
        User me = Notices.user("林晓", "演员");
        Notices.signIn(me);
        Notices.call("createmark", "tid", Notices.id(1, "古装剧丫鬟"));
        Notices.artist("找搭档练台词", "61", "1", "102", "0", "0");
        Notices.artist("找摄影师拍写真", "61", "1", "102", "0", "0");
        Activity mine = Notices.openMyNotices();

        assertEquals(List.of("古装剧丫鬟"), Notices.titles(Notices.listOf(mine, MyNoticeOneFragment.class, 1)));
        Screens.click(mine, R.id.rb_two);
        ListView published = Notices.listOf(mine, PublishedNoticesFragment.class, 0);
        // Newest first: 找摄影师拍写真 was published later, so it is on top.
        assertEquals(List.of("找摄影师拍写真", "找搭档练台词"), Notices.titles(published));
        // getChildAt counts header views too, so the header count is added to reach the first data
        // row.
        published.getChildAt(published.getHeaderViewsCount()).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press dialog's list is the delete entry; settle lets the deletion and
        // the reload answer.
        menu.getListView().performItemClick(null, 0, 0);
        TestServer.settle();
        assertEquals(List.of("找搭档练台词"), Notices.titles(published));
    }

    @Test
    public void myNotices_performWithAFlag_answersWithWhatIAppliedTo() {
        Notices.signIn(Notices.user("钱导", "导演"));
        Notices.artist("古装剧丫鬟", "61", "1", "102", "300", "400");
        Notices.signIn(Notices.user("林晓", "演员"));
        Notices.call("createmark", "tid", Notices.id(1, "古装剧丫鬟"));
        MyDynamicFragmentTest.Answer<Notice> answer = new MyDynamicFragmentTest.Answer<>();
        // perform("0") is the flag under which the request is expected to answer with the notices
        // the user applied to.
        new MyAnnounceRequest(null, answer.loaders, answer.id, answer).perform("0");
        assertEquals("古装剧丫鬟", answer.get().getAno().get(0).getName());
    }
}
