/*
 * Walks the artist-notice form from the main screen to a published notice, then checks the photo
 * preview's result on its own. The first test sets an area filter on the list and opens the form.
 * It presses release after each step so the required-field toasts appear one at a time. It adds
 * gallery photos, deletes one in BigImageActivity and hands that activity's result back to the
 * form by hand. Last it publishes and reads the list and the detail. The second test opens the
 * preview directly and checks what the device back returns after a delete.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Publish an artist notice: pickers, date, photos from the gallery with preview and delete. */
@RunWith(RobolectricTestRunner.class)
public class CreateNoteOneFragmentTest {

    @Test
    public void createArtistNotice_withPickersAndPhotos_showsInTheFilteredListAndItsDetail() {
        Notices.signIn(Notices.user("孙导", "导演"));
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, R.id.tv_artist);
        Activity list = Screens.follow(main);
        // filtered to Shanghai: the new notice, in Beijing, must still show once it is published
        Notices.pick(list, R.id.rl_area, R.id.ll_anolist, "上海市");
        Notices.pick(list, R.id.rl_area, R.id.ll_city, "黄浦区");
        Screens.click(list, R.id.right_layout);
        Activity form = Screens.follow(list);
        // The form's name field is prefilled with the signed-in user's name.
        assertEquals("孙导", Screens.text(form, R.id.et_content_name));

        Screens.click(form, R.id.btn_release);
        // With every field empty, the artist category is the first one reported; the steps below
        // fill fields in the order the toasts ask for them.
        assertEquals("艺人类别不能为空", Screens.toast());
        Notices.field(form, R.id.include_four).requestFocus();
        // Focusing the field opens a popup, and picking 模特 from its ll_type list fills the field.
        Notices.pick(Notices.popup(), R.id.ll_type, "模特");
        assertEquals("模特", Notices.field(form, R.id.include_four).getText().toString());
        Screens.type(form, R.id.et_lowest_money, "500");
        Screens.type(form, R.id.et_h_money, "1000");
        Screens.click(form, R.id.btn_release);
        assertEquals("截止时间不能为空", Screens.toast());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Notices.field(form, R.id.include_five).requestFocus();
        // The popup gets next year, month 3, day 15, 10:30, and the field shows 2 digit month and
        // day, as in yyyy-03-15 10:30; using next year keeps the date ahead of the current one.
        Notices.submit(Notices.popup(), year + 1, 3, 15, 10, 30);
        assertEquals((year + 1) + "-03-15 10:30", Notices.field(form, R.id.include_five).getText().toString());
        Screens.click(form, R.id.btn_release);
        assertEquals("主题不能为空", Screens.toast());
        Notices.field(form, R.id.include_one).setText("平面模特");
        Notices.field(form, R.id.include_two).requestFocus();
        // Area popup indices 0 and 3 give 北京市海淀区, which lies outside the Shanghai filter set on
        // the list.
        Notices.submit(Notices.popup(), 0, 3);
        assertEquals("北京市海淀区", Notices.field(form, R.id.include_two).getText().toString());
        Notices.field(form, R.id.include_three).setText("中关村");
        Screens.click(form, R.id.btn_release);
        assertEquals("招募详情不能为空", Screens.toast());
        Screens.type(form, R.id.et_det, "拍摄画册");

        // two photos from the gallery, then the first one deleted in the preview
        ViewGroup strip = form.findViewById(R.id.ll_anolist);
        // The strip's first child opens the photo popup, and its tv_second item starts the gallery
        // for a result.
        strip.getChildAt(0).performClick();
        Notices.popup().getContentView().findViewById(R.id.tv_second).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // The gallery is asked for at most 9 photos.
        assertEquals(9, gallery.intent.getIntExtra("image_max", 0));
        ArrayList<String> picked = new ArrayList<>(List.of(Notices.photo("a.png"), Notices.photo("b.png")));
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // Three children now: the two picked photos and the control that opened the popup; child 0
        // is now a photo and opens the preview.
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
        // The preview is built by hand from the intent the form asked to start, after passing it
        // through Notices.parceled.
        Activity big = Robolectric.buildActivity(BigImageActivity.class, Notices.parceled(preview.intent)).setup().get();
        big.findViewById(R.id.actionbar_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        // The left_layout button closes the preview; its result code and intent are then fed to
        // the form as its activity result, which drops the strip to two children.
        big.findViewById(R.id.left_layout).performClick();
        shadowOf(form).receiveResult(preview.intent, shadowOf(big).getResultCode(),
                Notices.parceled(shadowOf(big).getResultIntent()));
        assertEquals(2, strip.getChildCount());

        Screens.click(form, R.id.btn_release);
        assertEquals("发布成功", Screens.toast());
        assertTrue(form.isFinishing());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the list through instrumentation makes it reload after the form has
        // finished.
        instrumentation.callActivityOnPause(list);
        instrumentation.callActivityOnResume(list);
        TestServer.settle();
        assertEquals("平面模特", Notices.titles(list).get(0));
        // After publishing, the area label reads 地区 again, so the Shanghai filter is gone and the
        // Beijing notice leads the list.
        assertEquals("地区", Screens.text(list, R.id.tv_area));
        Notices.clickRow((ListView) list.findViewById(R.id.list), 0);
        Activity detail = Screens.follow(list);
        assertEquals("模特", Screens.text(detail, R.id.tv_offer));
        // The detail joins the low and high amounts as 500-1000元.
        assertEquals("500-1000元", Screens.text(detail, R.id.tv_pay_form));
        assertEquals("北京市海淀区中关村", Screens.text(detail, R.id.tv_solicitation_objects));
        // One image shows: the photo left after the delete.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_anolist)).getChildCount());
    }

    /** The device's back after a delete in the photo preview hands back the photos that remain. */
    @Test
    public void photoPreview_deleteThenDeviceBack_returnsTheRemainingPhotos() {
        ArrayList<String> photos = new ArrayList<>(List.of(Notices.photo("a.png"), Notices.photo("b.png")));
        // Position 0 points the preview at the first of the two photos, so the delete leaves only
        // the second.
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
                .putExtra("BIG_IMAGE_DATA_CURRENT_POSITION", 0).putStringArrayListExtra("BIG_IMAGE_DATA_ARRAY", photos);
        Activity big = Robolectric.buildActivity(BigImageActivity.class, Notices.parceled(preview)).setup().get();
        big.findViewById(R.id.actionbar_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();
        // The device back, not the left_layout button, must also finish with RESULT_OK and the
        // remaining list under SELECTED_PHOTOS.
        big.onBackPressed();
        assertTrue(big.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());
        assertEquals(List.of(photos.get(1)), shadowOf(big).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
