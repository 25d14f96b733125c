/*
 * Drives the V-badge upload screen that MyAddPlusFragment.show opens. The first test checks the
 * two empty-field toasts, fills the ID number, picks a front and a back photo through the popup
 * and gallery helpers, and submits. It then expects the screen to finish and the server's copy of
 * the user to have level "1". The second test rebuilds the activity while the back-photo picker is
 * open, so the screen must keep both the side being picked and the front photo across recreation.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The V badge by ID card. */
@RunWith(RobolectricTestRunner.class)
public class MyAddPlusFragmentTest {

    @Test
    public void vBadge_idNumberAndBothPhotos_areSent() throws Exception {
        User me = TestServer.signIn("林晓");
        Activity upload = MyPersonalFragmentTest.shown(MyAddPlusFragment::show).get();
        // Submitting with nothing filled must stop at the ID number check first, before the photo
        // check further down.
        Screens.click(upload, R.id.right_layout);
        assertEquals("身份证号不能为空", Screens.toast());
        Screens.type(upload, R.id.et_sf, "110101199003071234");
        Screens.click(upload, R.id.right_layout);
        assertEquals("身份证图片不能为空", Screens.toast());

        Screens.click(upload, R.id.idcard_positive);
        // tv_second is the popup entry whose result handBack then delivers to the upload screen as
        // the named photo.
        MyFragmentTest.pick(R.id.tv_second);
        GalleryFragmentTest.handBack(upload, GalleryFragmentTest.photo("front.jpg"));
        Screens.click(upload, R.id.idcard_negative);
        MyFragmentTest.pick(R.id.tv_second);
        GalleryFragmentTest.handBack(upload, GalleryFragmentTest.photo("back.jpg"));
        Screens.click(upload, R.id.right_layout);
        // Finishing alone does not prove the upload was accepted, so the level on the server's
        // copy of the user is checked as well.
        assertTrue(upload.isFinishing());
        assertEquals("1", TestServer.get().findUser(me.getUid()).level);
    }

    @Test
    public void vBadge_screenRebuiltWhileThePickerIsOpen_keepsTheSideAndTheFirstPhoto() throws Exception {
        User me = TestServer.signIn("林晓");
        ActivityController<ArbitraryFragmentBackActivity> screen = MyPersonalFragmentTest.shown(MyAddPlusFragment::show);
        Activity upload = screen.get();
        Screens.type(upload, R.id.et_sf, "110101199003071234");
        Screens.click(upload, R.id.idcard_positive);
        MyFragmentTest.pick(R.id.tv_second);
        GalleryFragmentTest.handBack(upload, GalleryFragmentTest.photo("front.jpg"));
        Screens.click(upload, R.id.idcard_negative);
        MyFragmentTest.pick(R.id.tv_second);
        // recreate() replaces the activity, so upload is read again from the controller; the back
        // photo is handed to the new instance, which must still know it was picking the negative
        // side.
        upload = screen.recreate().get();
        GalleryFragmentTest.handBack(upload, GalleryFragmentTest.photo("back.jpg"));
        Screens.click(upload, R.id.right_layout);
        assertTrue(upload.isFinishing());
        assertEquals("1", TestServer.get().findUser(me.getUid()).level);
    }
}
