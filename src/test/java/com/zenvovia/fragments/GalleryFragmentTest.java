/*
 * Robolectric tests cover the photo wall editor, reached from the profile's edit screen. The
 * helpers create a picked photo on disk, feed a picker result back to the activity that started
 * it, and lay out the grid so that its cells exist. The test seeds one server image, adds a photo
 * through the picker, and deletes the first photo through the full-size preview. It then saves,
 * checking that the server keeps only the uploaded file.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.BigImageActivity;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The photo wall. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    /** A small photo in the app's cache dir, as the picker hands it back. */
    static String photo(String name) throws Exception {
        // Writes a tiny file under that name in the cache dir and returns its path; calling it
        // again with the same name overwrites the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return f.getPath();
    }

    /** The picked paths handed back to the activity that started the picker. */
    static void handBack(Activity activity, String... paths) {
        // Must follow a click that started the picker: the intent is asserted to target
        // MyGalleryActivity, then RESULT_OK is delivered with the paths under "SELECTED_PHOTOS".
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGalleryActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
    }

    /**
     * A RecyclerView creates view holders only during layout, so the grid is measured and laid out
     * at a fixed 1080×1920 before its holder is looked up. A position that isn't laid out would
     * have no holder.
     */
    private static View cell(Activity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void photoWall_addPreviewDeleteAndSave() throws Exception {
        User me = TestServer.signIn("林晓");
        // The old image URL is built from the server's base URL, so the wall starts with one image
        // the server knows.
        String old = TestServer.get().getBaseUrl() + "uploads/old.jpg";
        MyPersonalFragmentTest.call("updateuserinfo2", "content", "{\"image\":[\"" + old + "\"]}");
        Activity profile = MyPersonalFragmentTest.profile(me);
        Screens.click(profile, R.id.tv_personal_edit);
        Activity edit = Screens.follow(profile);
        Screens.click(edit, R.id.tv_gallery);
        Activity gallery = Screens.follow(edit);
        // One image plus one more cell; clicking that cell at position 1 starts the picker, as
        // handBack asserts.
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        cell(gallery, 1).performClick();
        String added = photo("wall.jpg");
        handBack(gallery, added);

        cell(gallery, 0).performClick();
        // The intent is peeked and kept, because the preview's result has to be handed back to the
        // gallery for it below.
        Intent preview = shadowOf(gallery).peekNextStartedActivity();
        Activity big = Screens.follow(gallery);
        assertTrue(big instanceof BigImageActivity);
        Screens.click(big, R.id.actionbar_right);
        // Confirms the delete in the preview's dialog; the deleted photo is the one at cell 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.click(big, R.id.left_layout);
        // Robolectric does not pass a finished activity's result back to its caller, so the
        // preview's result code and intent are delivered to the gallery here.
        shadowOf(gallery).receiveResult(preview, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        // Still 2 cells: one photo was added and one deleted. The server check below shows the
        // remaining photo is the uploaded one.
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        Screens.click(gallery, R.id.right_layout);
        assertEquals("上传成功", Screens.toast());
        assertTrue(gallery.isFinishing());
        JsonArray wall = MyPersonalFragmentTest.call("userinfo2", "tid", me.getUid()).getAsJsonArray("image");
        assertEquals(1, wall.size());
        // The server stores the upload under a numeric prefix, so only the "<digits>_wall.jpg"
        // shape is matched.
        assertTrue(wall.toString(), wall.get(0).getAsString().matches(".*/uploads/\\d+_wall\\.jpg"));
    }
}
