/*
 * One Robolectric test seeds a star user, a signed-in director and one notice, then starts
 * MainActivity and checks the Discover tab in screen order. It covers the banner pages, the
 * newest-notice rows and the first industry section. Each click is followed to the next activity,
 * which is identified by the fragment it hosts. The "more" link of a section leads to a ranking
 * whose first entry opens a profile.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.bean.FindMore;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Discover tab: banner, newest notices, the industry sections and their rankings. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void discover_showsBannerNoticesAndSections_whoseMoreOpensTheRankingAndProfiles() {
        // The star is set up before the screen loads so that the ranking asserted below lists this
        // user first, with a num of 1.
        User star = Notices.user("周星", "演员");
        star.source = "99999";
        Notices.signIn(Notices.user("王导", "导演"));
        // Creates the notice whose title must appear in the first newest-notice row.
        Notices.artist("招募群演", "66", "1", "101", "100", "300");
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        ViewPager banner = main.findViewById(R.id.view_pager);
        // The banner adapter holds three pages, and clicking the first page opens a web view.
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertTrue(Screens.hosted(Screens.follow(main)) instanceof WebViewFragment);

        ViewGroup notices = main.findViewById(R.id.ll_anolist);
        assertEquals("招募群演", ((TextView) notices.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        notices.getChildAt(0).performClick();
        assertTrue(Screens.hosted(Screens.follow(main)) instanceof DetailNoticeOneFragment);

        ViewGroup film = (ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_other)).getChildAt(0);
        assertEquals("影视", ((TextView) film.findViewById(R.id.tv_title)).getText().toString());
        film.findViewById(R.id.tv_more).performClick();
        Activity more = Screens.follow(main);
        ListView ranking = more.findViewById(R.id.list);
        // Adapter positions include the headers, so the first ranking entry sits at index
        // getHeaderViewsCount().
        FindMore.ListEntity first = (FindMore.ListEntity) ranking.getAdapter().getItem(ranking.getHeaderViewsCount());
        assertEquals("周星", first.getName());
        assertEquals(1, first.getNum());
        Notices.clickRow(ranking, 0);
        assertTrue(Screens.hosted(Screens.follow(more)) instanceof MyPersonalFragment);
    }
}
