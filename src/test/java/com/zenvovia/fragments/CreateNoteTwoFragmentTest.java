/*
 * Publishes an invitation with a camera photo and checks it in the list and its detail.
 * MediaScanner is registered under the MediaStore authority so the camera step can ask the
 * provider for a media URI. The test then writes a small JPEG into the file that appeared under
 * DCIM and returns RESULT_OK with no data. Release is pressed while fields are empty, so the time
 * toast and then the head-count toast appear first.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/** Publish an invitation: time and place pickers, the fixed choices, a photo from the camera. */
@RunWith(RobolectricTestRunner.class)
public class CreateNoteTwoFragmentTest {

    /** The platform's media provider, as far as the camera intent needs it: a file's media URI. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every call, whatever the method or arguments, gets the same fixed content URI under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No rows are served: a query returns null, and insert, delete and update change
            // nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void createInvitation_withACameraPhoto_showsInTheListAndItsDetail() throws IOException {
        Notices.signIn(Notices.user("小美", "模特"));
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, R.id.tv_solicit);
        Activity list = Screens.follow(main);
        Screens.click(list, R.id.right_layout);
        Activity form = Screens.follow(list);

        Screens.click(form, R.id.btn_release);
        assertEquals("聚会时间不能为空", Screens.toast());
        Notices.field(form, R.id.include_five).requestFocus();
        // The gathering time is set in the following year, 1 July at 19:00.
        Notices.submit(Notices.popup(), Calendar.getInstance().get(Calendar.YEAR) + 1, 7, 1, 19, 0);
        Notices.field(form, R.id.include_two).requestFocus();
        // Area popup indices 2 and 1 give 广东省深圳市.
        Notices.submit(Notices.popup(), 2, 1);
        assertEquals("广东省深圳市", Notices.field(form, R.id.include_two).getText().toString());
        // These three radio buttons set the values the detail later reads back as 看电影, 女 and 你请客.
        form.findViewById(R.id.rb_three).performClick();
        form.findViewById(R.id.rb_girl).performClick();
        form.findViewById(R.id.rb_you_treat).performClick();
        Screens.click(form, R.id.btn_release);
        // With the time and area set, release next reports the head count.
        assertEquals("邀约人数不能为空", Screens.toast());
        Screens.type(form, R.id.et_solicitation_count, "2");
        Notices.field(form, R.id.include_one).setText("周五看电影");
        Notices.field(form, R.id.include_three).setText("欢乐海岸");
        Screens.type(form, R.id.et_det, "一起看新片");

        // the camera writes its photo into the new file under DCIM
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ViewGroup strip = form.findViewById(R.id.ll_anolist);
        strip.getChildAt(0).performClick();
        Notices.popup().getContentView().findViewById(R.id.tv_photograph).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The form has created the photo file by the time the camera is started, and the test
        // takes DCIM's first entry, so DCIM is expected to hold just that one file.
        File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        try (FileOutputStream shot = new FileOutputStream(shots[0])) {
            // A 4 by 4 JPEG at quality 90 gives the form a real image to read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
        }
        // The data intent is null, so the form has to use the file it created rather than anything
        // handed back.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Two children now: the new photo and the control that opened the popup.
        assertEquals(2, strip.getChildCount());

        Screens.click(form, R.id.btn_release);
        assertEquals("发布成功", Screens.toast());
        // Pausing and resuming the list makes it reload, and settle waits for that load.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        TestServer.settle();
        assertEquals("周五看电影", Notices.titles(list).get(0));
        Notices.clickRow((ListView) list.findViewById(R.id.list), 0);
        Activity detail = Screens.follow(list);
        assertEquals("看电影", Screens.text(detail, R.id.tv_offer));
        assertEquals("女", Screens.text(detail, R.id.tv_soli_objects));
        assertEquals("你请客", Screens.text(detail, R.id.pay_form));
        assertEquals("2", Screens.text(detail, R.id.tv_ob_pen));
        assertEquals("广东省深圳市欢乐海岸", Screens.text(detail, R.id.tv_solicitation_objects));
        // The detail shows the one camera photo.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_anolist)).getChildCount());
    }
}
