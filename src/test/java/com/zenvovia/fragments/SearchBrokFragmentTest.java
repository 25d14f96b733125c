/*
 * Runs the shared topic-search script from SearchDynamicFragmentTest against the search screen of
 * tab 2. 陈默 creates two bids and sends a baoliaolist query with where 耍大牌. 林晓 then opens tab 2 and
 * taps actionbar_back to reach the search screen.
 */
package com.zenvovia.fragments;

import android.app.Activity;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search tips. */
@RunWith(RobolectricTestRunner.class)
public class SearchBrokFragmentTest {

    @Test
    public void search_byHotWordAndTypedText_emptyRefused() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createbid", "text", "某剧组盒饭太差");
        DynamicFragmentTest.call("createbid", "text", "某艺人耍大牌");
        DynamicFragmentTest.call("baoliaolist", "where", "耍大牌");
        TestServer.signIn("林晓");
        Activity main = DynamicFragmentTest.tab(2);
        Screens.click(main, R.id.actionbar_back);
        // The script needs a chip reading exactly 耍大牌 in flow_layout. It expects that chip to list
        // only 某艺人耍大牌, and the typed word 盒饭 to list only 某剧组盒饭太差.
        SearchDynamicFragmentTest.searchesByChipAndText(Screens.follow(main), "耍大牌", "某艺人耍大牌", "盒饭", "某剧组盒饭太差");
    }
}
