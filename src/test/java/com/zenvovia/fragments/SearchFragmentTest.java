/*
 * Tests the people search screen, opened directly with Screens.open. With nothing searched, the
 * tag panel ll_tag shows, and an empty search tap gives a toast. Tapping a tag chip hides the
 * panel and lists users, typing part of a name narrows the list to one user, and tapping that row
 * opens a screen hosting MyPersonalFragment. chip finds a chip by its exact text, and names reads
 * the user names out of the result list.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.Search;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search people: hot types and tags as chips, typed text, a row to the profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /** The chip with that text in the flow layout; fails when there is none. */
    private static View chip(Activity search, int flowLayout, String text) {
        // Returns the chip without clicking it, so a caller can either just assert that it exists
        // or click it.
        ViewGroup flow = search.findViewById(flowLayout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(text)) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + text);
    }

    /** The names the result list shows. */
    private static List<String> names(Activity search) {
        ListView list = search.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // The bounds skip header views at the start and footer views at the end, so only
        // Search.UserEntity items are cast. For example, with 1 header, 1 footer and a count of 3,
        // only position 1 is read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((Search.UserEntity) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void searchPeople_byChipOrTypedName_refusesEmptyText_andOpensTheProfile() {
        User dancer = Notices.user("街舞小雨", "街舞");
        Notices.signIn(Notices.user("林晓", "演员"));
        // Gives 街舞小雨 the tag 霹雳舞王, which must then show as a chip in flowlayout.
        Notices.call("createtag", "tag", "霹雳舞王", "tid", dancer.uid);
        Activity search = Screens.open(SearchFragment.class, null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_tag).getVisibility());

        Screens.click(search, R.id.right_layout);
        assertEquals("搜索内容不能为空", Screens.toast());

        // Only checks that a 街舞 chip is present in flow_layout_office; it is not tapped.
        chip(search, R.id.flow_layout_office, "街舞");
        chip(search, R.id.flowlayout, "霹雳舞王").performClick();
        TestServer.settle();
        // A chip search hides the tag panel.
        assertEquals(View.GONE, search.findViewById(R.id.ll_tag).getVisibility());
        assertTrue(names(search).contains("街舞小雨"));

        Screens.type(search, R.id.et_search, "街舞小");
        Screens.click(search, R.id.right_layout);
        // The exact list is compared, so the partial name 街舞小 must match 街舞小雨 alone.
        assertEquals(List.of("街舞小雨"), names(search));

        Notices.clickRow((ListView) search.findViewById(R.id.list), 0);
        assertTrue(Screens.hosted(Screens.follow(search)) instanceof MyPersonalFragment);
    }
}
