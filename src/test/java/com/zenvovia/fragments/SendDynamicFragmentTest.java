/*
 * Tests posting a topic from the feed. The action bar right button opens the post screen, where an
 * empty post is refused. Two gallery photos are then picked and their thumbnails load, and the
 * preview sends back one of them. The text counter updates, and the post appears both first in the
 * feed and as the server's first topiclist entry, keeping only the remaining image. pickPhotos
 * fakes the gallery by answering the screen's startActivityForResult with a SELECTED_PHOTOS list,
 * and the preview step does the same to drop a photo.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.BigImageActivity;
import com.zenvovia.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** Post a topic from the feed. */
@RunWith(RobolectricTestRunner.class)
public class SendDynamicFragmentTest {

    /** Picks photos in the gallery that the add button's popup opens, as the gallery hands them back. */
    static void pickPhotos(Activity send, String... paths) {
        // The add button opens a popup window. Its tv_second entry must start MyGalleryActivity
        // for a result, as checked below.
        Screens.click(send, R.id.iv_add_pic);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_second).performClick();
        // getNextStartedActivityForResult takes the request off Robolectric's queue, so each call
        // sees the next request started.
        Intent gallery = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(MyGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // receiveResult hands the request's own intent back with RESULT_OK, and the paths are
        // listed in the order passed in.
        shadowOf(send).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
        // Runs the work the result handling posted to the main looper, so callers can read the
        // photo grid right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void post_withPhotos_thumbnailsShow_showsOnTheFeed_emptyTextRefused() {
        TestServer.signIn("林晓");
        // setup takes MainActivity through create, start and resume before the feed's right button
        // is tapped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("STRING_EXTRA", 1)).setup();
        TestServer.settle();
        Screens.click(main.get(), R.id.actionbar_right);
        Activity send = Screens.follow(main.get());

        Screens.click(send, R.id.right_layout);
        assertEquals("发表文章不能为空", Screens.toast());

        String a = DynamicFragmentTest.photo("a.png").getPath(), b = DynamicFragmentTest.photo("b.png").getPath();
        pickPhotos(send, a, b);
        RecyclerView photos = send.findViewById(R.id.recycler_view);
        // The two picked photos give exactly two adapter items, with no extra tile counted.
        assertEquals(2, photos.getAdapter().getItemCount());
        // Child 0 is the first picked photo, a.png. The wait below polls until Glide's fade has
        // put its bitmap in the second layer.
        ImageView thumbnail = photos.getChildAt(0).findViewById(R.id.iv_photo);
        // the photo fades in over the placeholder
        TestServer.waitFor(() -> thumbnail.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) thumbnail.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        // the preview deletes the first one
        photos.getChildAt(0).performClick();
        // Tapping a thumbnail must start BigImageActivity for a result.
        Intent preview = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(BigImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview returns only b, so a is dropped and one item remains.
        shadowOf(send).receiveResult(preview, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(b))));
        assertEquals(1, photos.getAdapter().getItemCount());

        Screens.type(send, R.id.et_dynamic_content, "今天杀青");
        // Four typed characters show as 4 out of a limit of 300.
        assertEquals("4/300", Screens.text(send, R.id.tv_number_count));
        Screens.click(send, R.id.right_layout);
        assertEquals("发布成功", Screens.toast());
        // A successful post also finishes the post screen.
        assertTrue(send.isFinishing());

        // Pausing and resuming MainActivity makes the feed on tab1 show the new post, which is
        // checked after settle.
        main.pause().resume();
        TestServer.settle();
        DynamicFragment feed = (DynamicFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab1");
        assertEquals("今天杀青", feed.getAdapter().getItem(0).getText());
        JsonObject topic = DynamicFragmentTest.call("topiclist", "page", "1").getAsJsonArray("topic").get(0).getAsJsonObject();
        assertEquals("今天杀青", topic.get("text").getAsString());
        assertEquals(1, topic.getAsJsonArray("image").size());
        // Only the end of the stored path is compared, since the server need not keep the local
        // path.
        assertTrue(topic.getAsJsonArray("image").get(0).getAsString().endsWith("b.png"));
    }
}
