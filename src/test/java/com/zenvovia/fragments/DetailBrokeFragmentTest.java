/*
 * Tests the tip detail screen, reached from the feed or through DetailBrokeFragment.show. Tips and
 * comments are made by calling the server as other users through TestServer.signIn before the
 * viewer signs in. tappedBeforeTheDetail holds the server's lock so a praise or send tap lands
 * before the detail's data arrives. The tests check comment and praise counts, that the feed row
 * keeps a praise made in the detail, the share and report menu items, and deleting one's own tip.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.bean.BaoliaoEntity;
import com.zenvovia.views.adapters.row.BrokenRowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tip's detail: comments, praise, report, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class DetailBrokeFragmentTest {

    /** The tip feed's first row tapped: the feed and the detail. */
    private static Activity[] openFirstTip() {
        // Opens MainActivity on tab 2, taps the feed's first row, and returns the main screen and
        // the followed detail in that order.
        Activity main = DynamicFragmentTest.tab(2);
        DynamicFragmentTest.row((ListView) main.findViewById(R.id.list), 0).performClick();
        return new Activity[]{main, Screens.follow(main)};
    }

    /** A new tip of another's, its detail opened and the view tapped before the detail has come. */
    private static Activity tappedBeforeTheDetail(String text, int view) {
        // 陈默 creates the tip, so 林晓, who opens it, sees another user's tip.
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createbid", "text", text);
        // The where filter on the tip text finds the new tip, and Gson turns it into the entity
        // that show takes.
        BaoliaoEntity tip = new com.google.gson.Gson().fromJson(DynamicFragmentTest.call("baoliaolist", "where", text)
                .getAsJsonArray("baoliao").get(0), BaoliaoEntity.class);
        TestServer.signIn("林晓");
        // A bare activity serves only to start the detail from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Activity detail;
        synchronized (TestServer.get()) { // the server answers nothing while the test holds it
            DetailBrokeFragment.show(from, tip);
            // The detail is built from the intent show started while the lock is still held, so
            // its first request cannot be answered yet.
            detail = Robolectric.buildActivity(ArbitraryFragmentBackActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            Screens.type(detail, R.id.et, "沙发");
            detail.findViewById(view).performClick();
        }
        // Leaving the block releases the server; settle then lets the detail load and the early
        // tap take effect.
        TestServer.settle();
        return detail;
    }

    @Test
    public void tipDetail_praiseTappedBeforeTheDetailHasLoaded_waitsForIt() {
        Activity detail = tappedBeforeTheDetail("剧组杀青宴", R.id.tv_praise);
        // After the load the praise count is 0, and a tap made then brings it to 1.
        assertEquals("0", Screens.text(detail, R.id.tv_praise));
        Screens.click(detail, R.id.tv_praise);
        assertEquals("1", Screens.text(detail, R.id.tv_praise));
    }

    @Test
    public void tipDetail_commentSentBeforeTheDetailHasLoaded_isPosted() {
        Activity detail = tappedBeforeTheDetail("新戏开机", R.id.btn_send);
        ListView comments = detail.findViewById(R.id.list_view);
        // The comment sent before the load was posted once the load came: one row besides the
        // header views, and the input is cleared.
        assertEquals(1, comments.getAdapter().getCount() - comments.getHeaderViewsCount());
        assertEquals("", Screens.text(detail, R.id.et));
    }

    @Test
    public void othersTip_comment_praiseFollowsOnTheRow_reportAndShare() {
        TestServer.signIn("陈默");
        DynamicFragmentTest.call("createbid", "text", "某导演片场发火");
        String id = DynamicFragmentTest.call("baoliaolist", "where", "某导演片场发火").getAsJsonArray("baoliao")
                .get(0).getAsJsonObject().get("id").getAsString();
        TestServer.signIn("周雨");
        // A comment by a third user gives the tip one comment before 林晓 opens it.
        DynamicFragmentTest.call("commenbid", "id", id, "text", "真的吗");
        TestServer.signIn("林晓");
        Activity[] screens = openFirstTip();
        Activity detail = screens[1];
        ListView comments = detail.findViewById(R.id.list_view);
        assertEquals("某导演片场发火", Screens.text(detail, R.id.tv_content));
        // Header views are subtracted so only comment rows are counted.
        assertEquals(1, comments.getAdapter().getCount() - comments.getHeaderViewsCount());

        Screens.click(detail, R.id.btn_send);
        // Sending with an empty input is refused with a toast, and no comment is added.
        assertEquals("评论内容不能为空", Screens.toast());
        Screens.type(detail, R.id.et, "我在现场");
        Screens.click(detail, R.id.btn_send);
        assertEquals(2, comments.getAdapter().getCount() - comments.getHeaderViewsCount());
        // tv_com shows the new total of 2 comments.
        assertEquals("2", Screens.text(detail, R.id.tv_com));
        assertEquals("", Screens.text(detail, R.id.et));

        Screens.click(detail, R.id.tv_praise);
        assertEquals("1", Screens.text(detail, R.id.tv_praise));
        // back on the feed the row keeps the praise when it is drawn again
        ((BrokeFragment) ((MainActivity) screens[0]).getSupportFragmentManager().findFragmentByTag("tab2")).getAdapter().notifyDataSetChanged();
        View row = DynamicFragmentTest.row((ListView) screens[0].findViewById(R.id.list), 0);
        assertEquals("1", DynamicFragmentTest.text(row, R.id.tv_praise));
        // The row's praise view carries the tip entity as its tag, and its flag reads 1 after the
        // praise.
        assertEquals(1, ((BaoliaoEntity) row.findViewById(R.id.tv_praise).getTag()).getFlag());

        Screens.click(detail, R.id.right_layout);
        DetailDynamicFragmentTest.menu("分享");
        // Share starts an intent that wraps the share intent in EXTRA_INTENT, and its text
        // contains the tip text.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("某导演片场发火"));
        Screens.click(detail, R.id.right_layout);
        DetailDynamicFragmentTest.menu("举报");
        Activity report = Screens.follow(detail);
        ((RadioButton) report.findViewById(R.id.rb_report_1)).setChecked(true);
        Screens.click(report, R.id.actionbar_right);
        assertEquals("举报成功", Screens.toast());
        // The server keeps the report under the tip id, holding the checked radio button's label.
        assertEquals(Screens.text(report, R.id.rb_report_1), TestServer.get().topics.getReports(id).get(0));
    }

    @Test
    public void myTip_openedByShow_praiseWithNoRowTapped_thenDelete() {
        TestServer.signIn("林晓");
        DynamicFragmentTest.call("createbid", "text", "我要删掉的爆料");
        BaoliaoEntity tip = new com.google.gson.Gson().fromJson(DynamicFragmentTest.call("baoliaolist", "where", "我要删掉的爆料")
                .getAsJsonArray("baoliao").get(0), BaoliaoEntity.class);
        // Clearing the static clickedHolder puts the adapter in its state at app start, so the
        // praise must work with no row tapped.
        BrokenRowAdapter.clickedHolder = null; // as when the app starts
        Activity main = DynamicFragmentTest.tab(2);
        // The detail is opened through show from the main activity instead of through a feed row.
        DetailBrokeFragment.show(main, tip);
        Activity detail = Screens.follow(main);
        Screens.click(detail, R.id.tv_praise);
        assertEquals("1", Screens.text(detail, R.id.tv_praise));

        Screens.click(detail, R.id.right_layout);
        DetailDynamicFragmentTest.menu("删除");
        assertTrue(detail.isFinishing());
        // Deleting finishes the detail and sets BrokeFragment.updataSwitch to 1, and the server's
        // where search then finds no such tip.
        assertEquals(1, BrokeFragment.updataSwitch);
        assertEquals(0, DynamicFragmentTest.call("baoliaolist", "where", "我要删掉的爆料").getAsJsonArray("baoliao").size());
    }
}
