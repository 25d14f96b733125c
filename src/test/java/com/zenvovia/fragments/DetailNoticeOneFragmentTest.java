/*
 * One Robolectric test has a director publish two notices, the second with a photo, then switches
 * to an actor who opens that notice from the artist list. It checks the fields shown from what was
 * sent, that tapping the photo opens ImageBrowserActivity with an uploaded URL, and that the
 * publisher tab shows his notice count and lists both notices, newest first, each of which opens
 * its own detail.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.activitys.ImageBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A notice's detail with its photos, and the publisher tab with his notices. */
@RunWith(RobolectricTestRunner.class)
public class DetailNoticeOneFragmentTest {

    @Test
    public void noticeDetail_showsTheNoticeAndItsPhoto_andThePublisherTabHisNotices() {
        Notices.signIn(Notices.user("陈导", "导演"));
        Notices.artist("电影男配角", "61", "1", "101", "500", "800");
        // upload_file takes a list of paths in which every path ends with a comma, here a single
        // poster image.
        Notices.call("careatenote1", "name", "电影女主角", "subtype", "61", "pro", "2", "city", "202", "lmoney", "1000",
                "hmoney", "3000", "address", "影棚", "jtime", "2099-05-01 09:00", "contact", "陈导", "mobile", "13900000001",
                "wei", "chendao", "note", "需要表演经验", "upload_file", Notices.photo("poster.png") + ",");
        Notices.signIn(Notices.user("林晓", "演员"));
        Activity detail = Notices.openNotice(R.id.tv_artist, "电影女主角");

        assertEquals("电影女主角", Screens.text(detail, R.id.tv_theme));
        assertEquals("演员", Screens.text(detail, R.id.tv_offer));
        // The pay line joins lmoney and hmoney with a dash and appends the currency unit.
        assertEquals("1000-3000元", Screens.text(detail, R.id.tv_pay_form));
        assertEquals("上海市徐汇区影棚", Screens.text(detail, R.id.tv_solicitation_objects));
        assertEquals("2099-05-01 09:00", Screens.text(detail, R.id.tv_deadline));
        assertEquals("13900000001", Screens.text(detail, R.id.tv_number));
        assertEquals("chendao", Screens.text(detail, R.id.tv_wei_xin));
        ViewGroup photos = detail.findViewById(R.id.ll_anolist);
        // One photo was uploaded, so the photo row holds exactly one child.
        assertEquals(1, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.iv_notice_view).performClick();
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), browse.getComponent().getClassName());
        // The browser receives the photo's server URL under the uploads path, not the local file.
        assertTrue(browse.getStringArrayListExtra(ImageBrowserActivity.EXTRA_URLS).get(0).contains("/uploads/"));

        Screens.click(detail, R.id.rb_two);
        assertEquals("陈导", Screens.text(detail, R.id.tv_name));
        // The count of two includes the notice created through Notices.artist.
        assertEquals("已经发布过2次通告", Screens.text(detail, R.id.tv_tg));
        List<String> his = Notices.titles(detail);
        // The newer notice comes first.
        assertEquals(List.of("电影女主角", "电影男配角"), his);
        // Row 1 is the older notice, and following the click opens its own detail.
        Notices.clickRow((ListView) detail.findViewById(R.id.list), 1);
        Activity other = Screens.follow(detail);
        assertEquals("电影男配角", Screens.text(other, R.id.tv_theme));
    }
}
