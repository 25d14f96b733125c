/*
 * Tests one user's topic list. 陈默 and 周雨 post topics, then 林晓 taps a feed row's avatar, opens that
 * profile's rl_dynamic entry, and must see only 陈默's two topics, newest first. A user with no
 * topics, opened directly with the id argument, gets the no_result message instead.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another person's topics, from their profile. */
@RunWith(RobolectricTestRunner.class)
public class TaDynamicFragmentTest {

    @Test
    public void fromTheAuthorsProfile_listsOnlyTheirTopics_noneShowsItsMessage() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createtopic", "text", "陈默的第一条");
        DynamicFragmentTest.call("createtopic", "text", "陈默的第二条");
        TestServer.signIn("周雨");
        DynamicFragmentTest.call("createtopic", "text", "周雨不在他的列表里");
        TestServer.signIn("林晓");
        Activity main = DynamicFragmentTest.tab(1);
        ListView feed = main.findViewById(R.id.list);
        // The avatar of row 1 must lead to 陈默, because 周雨's topic, posted last, is expected at row
        // 0 of the feed.
        DynamicFragmentTest.row(feed, 1).findViewById(R.id.iv_head).performClick();
        Activity profile = Screens.follow(main);
        Screens.click(profile, R.id.rl_dynamic);
        Activity ta = Screens.follow(profile);
        TaDynamicFragment list = Screens.hosted(ta);
        // Two rows, not three: 周雨's topic is left out of this list.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("陈默的第二条", list.getAdapter().getItem(0).getText());
        assertEquals("陈默的第一条", list.getAdapter().getItem(1).getText());

        Bundle args = new Bundle();
        // The user is added straight to the test server, so it has no topics at all.
        args.putString("id", TestServer.get().addUser(TestServer.newMobile(), "secret1", "无名").uid);
        Activity none = Screens.open(TaDynamicFragment.class, args);
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_result).getVisibility());
        // The empty list shows a fixed message in no_result.
        assertEquals("Ta还没有发布动态", Screens.text(none, R.id.no_result));
    }
}
