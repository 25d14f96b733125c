/*
 * Robolectric tests drive a topic's detail screen against TestServer: a user is signed in, topics
 * are created through DynamicFragmentTest.call, the feed tab is opened and a row is followed into
 * the detail activity, where clicks are checked against the views and the server's data. The menu
 * and commentInPopup helpers act on the popup window the application showed last, so each must run
 * right after the click that opens that popup. Both end with TestServer.settle, so callers assert
 * only after the request their click started has been handled.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.bean.TopicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic's detail: praise, comment, delete, report, share. */
@RunWith(RobolectricTestRunner.class)
public class DetailDynamicFragmentTest {

    /** Clicks the item with that title in the popup menu shown last. */
    static void menu(String title) {
        // find searches the popup's view tree depth first, so the list is found whether it is the
        // content view itself or nested inside it; if none exists, find returns null and
        // getAdapter throws.
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their toString text, and the first match wins.
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                // The click passes a null view, with position i and id i.
                items.performItemClick(null, i, i);
                TestServer.settle();
                return;
            }
        }
        // Reached only when no item's text equals the title, so a renamed or missing entry fails
        // here with the title in the message.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Returns the first ListView in depth-first child order, or null when there is none; a leaf
     * view that is not a ViewGroup ends the loop at once because of the instanceof check in its
     * condition.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sends a comment from the popup that the view opened. */
    static void commentInPopup(View opener, String text) {
        // The click must show the popup before the next line runs, because the latest popup window
        // is read right after it.
        opener.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et)).setText(text);
        // Sending and then settling means the comment is stored and the row rebinds before the
        // caller reads it.
        popup.findViewById(R.id.btn_send).performClick();
        TestServer.settle();
    }

    /**
     * Covers the signed-in user's own topic: a comment from the row's popup, a second one from the
     * detail screen, praise given and taken back, then deletion from the title bar's menu.
     */
    @Test
    public void myTopic_commentFromTheRowAndTheDetail_praiseAndTakeBack_delete() {
        TestServer.signIn("林晓");
        DynamicFragmentTest.call("createtopic", "text", "我的新片");
        Activity main = DynamicFragmentTest.tab(1);
        ListView list = main.findViewById(R.id.list);
        View row = DynamicFragmentTest.row(list, 0);
        commentInPopup(row.findViewById(R.id.tv_com), "首映见");
        // The row is looked up again because row() idles the main looper first, so it returns the
        // view as bound after the comment's answer.
        row = DynamicFragmentTest.row(list, 0);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_com)).getText().toString());
        assertEquals("林晓:首映见", ((TextView) ((ViewGroup) row.findViewById(R.id.ll_com_people)).getChildAt(0)).getText().toString());

        row.findViewById(R.id.dynamicContent).performClick();
        Activity detail = Screens.follow(main);
        assertEquals("我的新片", Screens.text(detail, R.id.tv_content));
        ListView comments = detail.findViewById(R.id.list_view);
        // The single comment is the one sent from the row's popup, so the detail loads comments
        // already on the server.
        assertEquals(1, comments.getAdapter().getCount());
        Screens.type(detail, R.id.et, "片尾彩蛋");
        Screens.click(detail, R.id.btn_send);
        assertEquals("2", Screens.text(detail, R.id.tv_com));
        // getView with a null convert view builds a fresh row; position 0 holds the comment just
        // sent, so the newest comment comes first.
        assertEquals("刚刚", DynamicFragmentTest.text(comments.getAdapter().getView(0, null, comments), R.id.tv_time));
        Screens.click(detail, R.id.tv_praise);
        // The first tap praises: the count becomes 1, the praise area shows and its grid lists one
        // praiser.
        assertEquals("1", Screens.text(detail, R.id.tv_praise));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_praise).getVisibility());
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.grad_view)).getAdapter().getCount());
        // The second tap takes the praise back, bringing the count to 0 and hiding the praise area
        // again.
        Screens.click(detail, R.id.tv_praise);
        assertEquals("0", Screens.text(detail, R.id.tv_praise));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_praise).getVisibility());

        Screens.click(detail, R.id.right_layout);
        menu("删除");
        assertTrue(detail.isFinishing());
        // Deleting leaves DynamicFragment.updataSwitch at 1, a static that the feed side reads.
        assertEquals(1, DynamicFragment.updataSwitch);
        // The topic is gone from the server, since a search for its text returns an empty topic
        // array.
        assertTrue(DynamicFragmentTest.call("topiclist", "where", "我的新片").getAsJsonArray("topic").size() == 0);
    }

    /**
     * While the test holds the server, the row click, the creation of the detail activity and the
     * praise tap all happen, so the praise is sent before the detail's own load has been answered.
     */
    @Test
    public void topicDetail_praiseTappedBeforeTheDetailHasLoaded_isSent() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createtopic", "text", "试镜通过");
        TestServer.signIn("林晓");
        Activity main = DynamicFragmentTest.tab(1);
        Activity detail;
        synchronized (TestServer.get()) { // the server answers nothing while the test holds it
            DynamicFragmentTest.row((ListView) main.findViewById(R.id.list), 0).findViewById(R.id.dynamicContent).performClick();
            // The detail is built by hand from the intent that main started; setup() runs it
            // through create, start and resume.
            detail = Robolectric.buildActivity(ArbitraryFragmentBackActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            detail.findViewById(R.id.tv_praise).performClick();
        }
        // Once the lock is released, settle lets both requests finish; a count of 1 shows the
        // early tap was neither dropped nor overwritten by the later load.
        TestServer.settle();
        assertEquals("1", Screens.text(detail, R.id.tv_praise));
    }

    /**
     * Another user's topic: sharing from the menu, and a report that is refused without a reason
     * and accepted with one.
     */
    @Test
    public void othersTopic_report_needsAReason_andShare() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createtopic", "text", "片场花絮");
        TestServer.signIn("林晓");
        Activity main = DynamicFragmentTest.tab(1);
        View row = DynamicFragmentTest.row((ListView) main.findViewById(R.id.list), 0);
        // The topic's id comes from the TopicEntity stored as the content view's tag, so the
        // stored reports can be looked up afterwards.
        String id = ((TopicEntity) row.findViewById(R.id.dynamicContent).getTag()).getId();
        row.findViewById(R.id.dynamicContent).performClick();
        Activity detail = Screens.follow(main);

        Screens.click(detail, R.id.right_layout);
        menu("分享");
        // The started intent is a chooser; the actual send intent travels inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("片场花絮"));

        Screens.click(detail, R.id.right_layout);
        menu("举报");
        Activity report = Screens.follow(detail);
        // Saving with no reason picked only shows the empty-reason toast.
        Screens.click(report, R.id.actionbar_right);
        assertEquals("举报内容不能为空", Screens.toast());
        ((android.widget.RadioButton) report.findViewById(R.id.rb_report_2)).setChecked(true);
        Screens.click(report, R.id.actionbar_right);
        assertEquals("举报成功", Screens.toast());
        assertTrue(report.isFinishing());
        // The stored report is the label text of the radio button that was checked.
        assertEquals(Screens.text(report, R.id.rb_report_2), TestServer.get().topics.getReports(id).get(0));
    }
}
