/*
 * Tests topic search in two ways: through the search screen reached from the tab-1 feed, and by
 * calling DynamicRequest.perform directly. searchesByChipAndText is the shared script, which
 * SearchBrokFragmentTest also uses. It first taps search with the field empty, then taps a
 * hot-word chip through chip, then types text and searches again, checking after each search that
 * exactly one row matches. Both searches read the one hosted BaseListFragment fetched after the
 * chip tap, so the typed search must refill that same list rather than show a new one.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Topic;
import com.zenvovia.network.DynamicRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search topics. */
@RunWith(RobolectricTestRunner.class)
public class SearchDynamicFragmentTest {

    /** Taps the hot word chip with that text. */
    static void chip(Activity search, String word) {
        // Every child of flow_layout is cast to TextView, so a chip of another view type would
        // throw ClassCastException before the AssertionError below.
        ViewGroup chips = search.findViewById(R.id.flow_layout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(word)) {
                chips.getChildAt(i).performClick();
                // Returning straight after settle means the caller's checks see what the click
                // started.
                TestServer.settle();
                return;
            }
        }
        // Reached only when no chip's text equals word exactly; a chip that merely contains the
        // word does not count.
        throw new AssertionError("no hot word " + word);
    }

    /** Checks the empty text refusal, then a hot word, then typed text: each lists its match. */
    static void searchesByChipAndText(Activity search, String hot, String hotMatch, String typed, String typedMatch) {
        Screens.click(search, R.id.right_layout);
        // With et_search still empty, the search tap must give the app_serach_no_empty string as a
        // toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_serach_no_empty), Screens.toast());
        chip(search, hot);
        // Tapping a chip must also copy its word into the search field.
        assertEquals(hot, Screens.text(search, R.id.et_search));
        BaseListFragment<?> fragment = Screens.hosted(search);
        // The adapter count is taken as two more than the number of result rows, so a count of 3
        // means exactly one match.
        assertEquals(1, fragment.mXListView.getAdapter().getCount() - 2);
        assertEquals(hotMatch, DynamicFragmentTest.text(DynamicFragmentTest.row(fragment.mXListView, 0), R.id.tv_content));
        Screens.type(search, R.id.et_search, typed);
        Screens.click(search, R.id.right_layout);
        // The fl container must be showing after a typed search.
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl).getVisibility());
        // The same fragment object is checked again, so the typed search has to replace the chip's
        // result in place.
        assertEquals(1, fragment.mXListView.getAdapter().getCount() - 2);
        assertEquals(typedMatch, DynamicFragmentTest.text(DynamicFragmentTest.row(fragment.mXListView, 0), R.id.tv_content));
    }

    @Test
    public void search_byHotWordAndTypedText_emptyRefused() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createtopic", "text", "杀青宴在横店");
        DynamicFragmentTest.call("createtopic", "text", "新剧今日开机");
        // This query is sent before 林晓 signs in, and the script later needs 今日开机 to exist as a
        // chip.
        DynamicFragmentTest.call("topiclist", "where", "今日开机");
        TestServer.signIn("林晓");
        Activity main = DynamicFragmentTest.tab(1);
        Screens.click(main, R.id.actionbar_back);
        searchesByChipAndText(Screens.follow(main), "今日开机", "新剧今日开机", "杀青宴", "杀青宴在横店");
    }

    @Test
    public void search_performWithAWord_answersWithTheMatch() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createtopic", "text", "夜戏收工在影视城");
        DynamicFragmentTest.call("createtopic", "text", "明早六点化妆");
        MyDynamicFragmentTest.Answer<Topic> answer = new MyDynamicFragmentTest.Answer<>();
        // The request gets a null first argument and the Answer's loaders and id, and the Answer
        // itself as callback. perform sends the word, and answer.get() then gives the Topic that
        // came back.
        new DynamicRequest(null, answer.loaders, answer.id, answer).perform("夜戏收工");
        java.util.List<com.zenvovia.bean.TopicEntity> found = answer.get().getTopic();
        // Only the topic containing 夜戏收工 may come back; 明早六点化妆 must be left out.
        assertEquals(1, found.size());
        assertEquals("夜戏收工在影视城", found.get(0).getText());
    }
}
