/*
 * Checks a notice's detail screen from an applicant's side. One account publishes a notice through
 * careatenote4. A second account opens it from Discover's tv_solicit list and checks the detail's
 * kind and pay labels. It then applies after confirming, and the notice must appear in its
 * myannouncement list with flag 0. Finally it checks the call button's toast and the share
 * chooser's subject and link.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On a notice's detail: apply after confirming, call the publisher, share. */
@RunWith(RobolectricTestRunner.class)
public class NoteOneFragmentTest {

    @Test
    public void applyToANotice_afterConfirming_callWithoutANumberToasts_andShareOpensTheSheet() {
        Notices.signIn(Notices.user("赵姐", "经纪人"));
        // The notice is sent with a contact and a wei value but no mobile key; later the call
        // button only toasts the no-contact message.
        Notices.call("careatenote4", "name", "周末咖啡局", "subtype", "1", "pro", "3", "city", "302", "address", "海岸城",
                "jtime", "2099-06-01 15:00", "contact", "赵姐", "wei", "zhaojie", "note", "聊聊合作", "sex", "2",
                "paytype", "2", "num", "3");
        // Signing in as a second account makes the application come from someone other than the
        // publisher.
        Notices.signIn(Notices.user("林晓", "演员"));
        Activity detail = Notices.openNotice(R.id.tv_solicit, "周末咖啡局");
        assertEquals("喝咖啡", Screens.text(detail, R.id.tv_offer));
        assertEquals("AA", Screens.text(detail, R.id.pay_form));

        Screens.click(detail, R.id.btn_apply);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button starts a request; settling lets it answer before the success toast is
        // read.
        TestServer.settle();
        assertEquals("申请成功", Screens.toast());
        // The applicant's own list is fetched straight from the API, and its first entry must be
        // this notice's title.
        JsonObject applied = Notices.call("myannouncement", "flag", "0");
        assertEquals("周末咖啡局", applied.getAsJsonArray("ano").get(0).getAsJsonObject().get("name").getAsString());

        Screens.click(detail, R.id.iv_tell);
        assertEquals("对方没有留下联系方式", Screens.toast());

        Screens.click(detail, R.id.iv_share);
        // Sharing starts a chooser whose EXTRA_INTENT holds the actual share intent, so the
        // subject and text are read from that inner intent rather than the chooser.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("通告:周末咖啡局", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("share/notice?id="));
    }
}
