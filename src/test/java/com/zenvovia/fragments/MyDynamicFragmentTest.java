/*
 * Tests the Me tab's topic and tip screens, each with a posted tab and a joined tab, and the
 * MyDynamicRequest and MyBrokeRequest requests behind them. Data is seeded through
 * DynamicFragmentTest.call as one user and then joined or read as another. tabs() opens a screen
 * from the Me tab, and texts() reads each tab's list from the list fragments the activity holds.
 * Answer lets a request be performed directly and its answer checked. deleteInTurn opens and
 * deletes the first post again and again, recording the tabs each time the screen comes back.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ListView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.network.MyBrokeRequest;
import com.zenvovia.network.MyDynamicRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.views.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** My topics and my tips, from the Me tab: posted, and joined (praised or commented). */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicFragmentTest {

    /** The callbacks a caller hands a request, on a shown screen's loaders; get() is what they received. */
    static final class Answer<T> extends AbstractApiCallbacks<T> {
        /**
         * A FragmentActivity is built and set up to supply the LoaderManager that the requests are
         * constructed with.
         */
        final LoaderManager loaders = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportLoaderManager();
        /**
         * Each Answer takes a new id from generateViewId for its loader.
         */
        final int id = ViewUtils.generateViewId();
        /**
         * Success and failure both land here, so the last callback wins; it stays null until one
         * fires, which get() reports as no answer.
         */
        private ApiResponse<T> response;

        @Override
        protected void onSuccess(ApiResponse<T> r) {
            response = r;
        }

        @Override
        protected void onRequestFail(ApiResponse<T> r) {
            response = r;
        }

        /** The answer's object once the requests have settled; fails when none or a failure came. */
        T get() {
            TestServer.settle();
            assertNotNull("no answer came", response);
            // The server's error message becomes the assertion text, so a failed answer says why
            // it failed.
            assertTrue(response.getErrorMessage(), response.isOk());
            return response.getSuccessObject();
        }
    }

    /** The texts each tab lists, tab by tab, on the screen that the Me tab's row opens. */
    private static List<List<String>> tabs(int row) {
        // Tab 3 of the main screen is the Me tab, whose rows open these screens.
        Activity main = DynamicFragmentTest.tab(3);
        Screens.click(main, row);
        Activity mine = Screens.follow(main);
        // Checking the second tab's title makes a wrong screen or tab order fail here rather than
        // in the text comparison.
        assertEquals("我参与的", ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).getText());
        return texts(mine);
    }

    private static List<List<String>> texts(Activity mine) {
        List<List<String>> texts = new ArrayList<>();
        // Tabs are read in the order getFragments returns them; the expected strings in the tests
        // rely on posted coming before joined.
        for (Fragment f : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            // Only the two list fragment types count; any other fragment the activity holds is
            // skipped.
            if (f instanceof MyDynamicDetFragment || f instanceof MyBrokeDetFragment) {
                List<String> tab = new ArrayList<>();
                BaseListFragment<?> list = (BaseListFragment<?>) f;
                // The loop skips position 0 and the last position, so it treats the list as having
                // one header and one footer; with 3 posts, count is 5 and positions 1 to 3 are
                // read.
                for (int i = 0; i < list.mXListView.getCount() - 2; i++) {
                    Object item = list.mXListView.getItemAtPosition(i + 1);
                    // A topic list yields TopicEntity items and a tip list BaoliaoEntity items;
                    // any other item type would fail the cast.
                    tab.add(item instanceof com.zenvovia.bean.TopicEntity ? ((com.zenvovia.bean.TopicEntity) item).getText()
                            : ((com.zenvovia.bean.BaoliaoEntity) item).getText());
                }
                texts.add(tab);
            }
        }
        return texts;
    }

    @Test
    public void myTopicsAndTips_postedAndJoined() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createtopic", "text", "陈默被赞的动态");
        DynamicFragmentTest.call("createtopic", "text", "陈默被评论的动态");
        DynamicFragmentTest.call("createtopic", "text", "陈默没人理的动态");
        DynamicFragmentTest.call("createbid", "text", "陈默被赞的爆料");
        // The test indexes this list at 1 for the commented topic and at 2 for the praised one, so
        // it expects newest first: index 0 is the ignored topic, 1 the commented one and 2 the
        // praised one.
        com.google.gson.JsonArray topics = DynamicFragmentTest.call("topiclist", "page", "1").getAsJsonArray("topic");
        // Only one tip exists at this point, so it is element 0 of the tip list.
        String tip = DynamicFragmentTest.call("baoliaolist", "page", "1").getAsJsonArray("baoliao").get(0).getAsJsonObject().get("id").getAsString();
        TestServer.signIn("林晓");
        DynamicFragmentTest.call("createtopic", "text", "我发的动态");
        DynamicFragmentTest.call("createbid", "text", "我发的爆料");
        DynamicFragmentTest.call("commentopic", "id", topics.get(1).getAsJsonObject().get("id").getAsString(), "text", "赞同", "tid", "");
        // As paired here, approval type 3 praises a topic and type 4 praises a tip.
        DynamicFragmentTest.call("approval", "type", "3", "tid", topics.get(2).getAsJsonObject().get("id").getAsString());
        DynamicFragmentTest.call("approval", "type", "4", "tid", tip);

        List<List<String>> topicTabs = tabs(R.id.rl_dynamic);
        // The posted tab holds only the signed-in user's own topic; the joined tab holds the
        // commented and the praised topics, in that order, and not the ignored one.
        assertEquals("[[我发的动态], [陈默被评论的动态, 陈默被赞的动态]]", topicTabs.toString());
        List<List<String>> tipTabs = tabs(R.id.rl_broke);
        assertEquals("[[我发的爆料], [陈默被赞的爆料]]", tipTabs.toString());
    }

    @Test
    public void myTopics_performWithAFlag_answersWithMyTopics() {
        TestServer.signIn("林晓");
        DynamicFragmentTest.call("createtopic", "text", "我发的动态");
        Answer<com.zenvovia.bean.Topic> answer = new Answer<>();
        // perform("1") is the flag under which the request is expected to answer with the
        // signed-in user's own topics.
        new MyDynamicRequest(null, answer.loaders, answer.id, answer).perform("1");
        assertEquals("我发的动态", answer.get().getTopic().get(0).getText());
    }

    @Test
    public void myTips_performWithAFlag_answersWithMyTips() {
        TestServer.signIn("林晓");
        DynamicFragmentTest.call("createbid", "text", "我发的爆料");
        Answer<com.zenvovia.bean.Broken> answer = new Answer<>();
        new MyBrokeRequest(null, answer.loaders, answer.id, answer).perform("1");
        assertEquals("我发的爆料", answer.get().getBaoliao().get(0).getText());
    }

    /**
     * On the screen that the Me tab's row opens, the first post of the first tab is opened (a
     * topic by its content, a tip by its row) and deleted, again and again; the tabs' texts after
     * each time back on the screen.
     */
    private static List<String> deleteInTurn(int row, int posts) {
        Activity main = DynamicFragmentTest.tab(3);
        Screens.click(main, row);
        // The started intent is built with a controller instead of Screens.follow, so the screen
        // can be paused and resumed around each visit to the detail.
        ActivityController<ArbitraryFragmentBackActivity> mine = Robolectric.buildActivity(
                ArbitraryFragmentBackActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestServer.settle();
        List<String> after = new ArrayList<>();
        for (int i = 0; i < posts; i++) {
            View first = DynamicFragmentTest.row((ListView) mine.get().findViewById(R.id.list), 0);
            View open = first.findViewById(R.id.dynamicContent);
            (open.hasOnClickListeners() ? open : first).performClick();
            Activity detail = Screens.follow(mine.get());
            // The list screen is paused while the detail is in front and resumed afterwards, so it
            // comes back as it would after leaving the detail.
            mine.pause();
            Screens.click(detail, R.id.right_layout);
            // The right action bar button opens a menu, whose 删除 entry deletes the post.
            DetailDynamicFragmentTest.menu("删除");
            mine.resume();
            // settle lets the screen's reload answer before the tabs are read.
            TestServer.settle();
            after.add(texts(mine.get()).toString());
        }
        return after;
    }

    @Test
    public void myTopics_deletedFromTheDetail_leaveBothTabs() {
        TestServer.signIn("林晓");
        for (String text : new String[]{"旧片花絮", "新片定档"}) {
            DynamicFragmentTest.call("createtopic", "text", text);
            // The where filter finds the topic just made by its text, so the comment goes to that
            // topic.
            String id = DynamicFragmentTest.call("topiclist", "where", text).getAsJsonArray("topic").get(0)
                    .getAsJsonObject().get("id").getAsString();
            DynamicFragmentTest.call("commentopic", "id", id, "text", "期待", "tid", "");
        }
        // The author comments on each topic, so each shows in both tabs. The newer 新片定档 is deleted
        // first, leaving 旧片花絮 in both tabs, and the second deletion empties them.
        assertEquals("[[[旧片花絮], [旧片花絮]], [[], []]]", deleteInTurn(R.id.rl_dynamic, 2).toString());
    }

    @Test
    public void myTips_deletedFromTheDetail_leaveBothTabs() {
        TestServer.signIn("林晓");
        for (String text : new String[]{"旧闻", "新闻"}) {
            DynamicFragmentTest.call("createbid", "text", text);
            String id = DynamicFragmentTest.call("baoliaolist", "where", text).getAsJsonArray("baoliao").get(0)
                    .getAsJsonObject().get("id").getAsString();
            DynamicFragmentTest.call("commenbid", "id", id, "text", "真的吗");
        }
        // The same sequence runs for tips: the newer 新闻 goes first and leaves 旧闻 in both tabs,
        // then both are empty.
        assertEquals("[[[旧闻], [旧闻]], [[], []]]", deleteInTurn(R.id.rl_broke, 2).toString());
    }
}
