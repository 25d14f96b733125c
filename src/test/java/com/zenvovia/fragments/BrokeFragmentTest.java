/*
 * Posts a tip with two photos, starting from MainActivity opened with STRING_EXTRA 2, and follows
 * the tip back onto the feed. The send screen is reached from the action bar and filled through
 * helpers of the other dynamic tests. After a pause and resume the feed's first row is read and
 * compared with the server's baoliaolist answer. The test then checks that a thumbnail tap changes
 * the big image.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tip feed and posting a tip. */
@RunWith(RobolectricTestRunner.class)
public class BrokeFragmentTest {

    @Test
    public void postATip_withPhotos_showsOnTheFeed_aThumbnailSwitchesTheBigImage() {
        TestServer.signIn("林晓");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("STRING_EXTRA", 2)).setup();
        // Settle lets the feed's first load finish before the action bar is used.
        TestServer.settle();
        Screens.click(main.get(), R.id.actionbar_right);
        Activity send = Screens.follow(main.get());
        SendDynamicFragmentTest.pickPhotos(send, DynamicFragmentTest.photo("c.png").getPath(),
                DynamicFragmentTest.photo("d.png").getPath());
        Screens.type(send, R.id.et_dynamic_content, "某剧组拖欠工资");
        Screens.click(send, R.id.right_layout);
        assertEquals("发布成功", Screens.toast());
        assertTrue(send.isFinishing());

        // Pausing and resuming makes the feed reload, and settle waits for that request before the
        // row is read.
        main.pause().resume();
        TestServer.settle();
        android.view.View row = DynamicFragmentTest.row((ListView) main.get().findViewById(R.id.list), 0);
        assertEquals("某剧组拖欠工资", DynamicFragmentTest.text(row, R.id.tv_content));
        assertEquals("0", DynamicFragmentTest.text(row, R.id.tv_praise));
        JsonObject tip = DynamicFragmentTest.call("baoliaolist", "page", "1").getAsJsonArray("baoliao").get(0).getAsJsonObject();
        assertEquals(2, tip.getAsJsonArray("image").size());
        // The row's time field shows the name the server stored for the tip, read from the list
        // call rather than fixed here.
        assertEquals(tip.get("name").getAsString(), DynamicFragmentTest.text(row, R.id.tv_time));

        // the second thumbnail switches the big image
        ImageView big = row.findViewById(R.id.iv_content_image);
        // The wait holds until the big image has a drawable narrower than 10 pixels; that drawable
        // is then kept for comparison.
        TestServer.waitFor(() -> big.getDrawable().getIntrinsicWidth() < 10);
        Drawable first = big.getDrawable();
        ((ViewGroup) row.findViewById(R.id.ll_hs_images)).getChildAt(1).findViewById(R.id.iv).performClick();
        // Tapping the second thumbnail must replace the drawable object, and waitFor polls until
        // it differs.
        TestServer.waitFor(() -> big.getDrawable() != first);
    }
}
