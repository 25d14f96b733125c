/*
 * Drives the group-details screen under Robolectric through leaving a group, for a plain member
 * and for the owner. Each test builds users and the group through Social and opens the details. It
 * then calls quit to tap the leave button and confirm, and checks the server through members and a
 * groupinfo call. A member's quit finishes the details at once. The owner's quit goes through a
 * handover screen, and the test checks that an unconfirmed pick does not carry over when that
 * screen is started again.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.bean.GroupMember;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Leaving a group: a member quits; the owner hands the group over first. */
@RunWith(RobolectricTestRunner.class)
public class AssignAdminFragmentTest {

    /** Taps 退出 in the details and confirms. */
    private static void quit(Activity details) {
        // The dialog is taken as the latest one shown, so the click must come right before it,
        // with no other dialog opened in between.
        Screens.click(details, R.id.btn_login_group);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settling lets the server requests started by the confirm finish before the caller
        // asserts.
        TestServer.settle();
    }

    /**
     * Gives the first page of members as JSON text, so a caller checks membership with contains on
     * a uid; a member listed past page 1 would not be seen.
     */
    private static String members(String gid) {
        return Social.call("groupmember", "gid", gid, "page", "1").getAsJsonArray("member").toString();
    }

    @Test
    public void leave_aMemberQuits() {
        User owner = Social.user("群主"), me = Social.user("成员");
        String gid = Social.group(owner, me);
        Social.signIn(me);
        Activity details = Social.details(gid);
        quit(details);
        assertTrue(details.isFinishing());
        assertFalse(members(gid).contains(me.uid));
    }

    @Test
    public void leave_theOwnerHandsOverFirst_theConversationGoesAndMainOpens() {
        User me = Social.user("群主"), a = Social.user("成员甲"), b = Social.user("成员乙");
        String gid = Social.group(me, a, b);
        // A message is put into the group first, so the final isEmpty check on the conversation
        // shows that leaving cleared it.
        EMChatManager.getInstance().sendMessage(new EMMessage(me.uid, gid, "再见"));
        Activity details = Social.details(gid);
        quit(details);
        // Because the signed-in user owns the group, quitting leads to the handover screen rather
        // than only finishing the details.
        Activity assign = Screens.follow(details);
        Social.tapRow(Social.list(assign), 1);

        // left without confirming: a second visit starts with no choice, and none is refused
        assign = Screens.start(assign.getIntent());
        List<GroupMember.MemberEntity> rows = Social.rows(Social.list(assign));
        for (int i = 0; i < rows.size(); i++) {
            assertFalse(((CheckBox) Social.row(Social.list(assign), i).findViewById(R.id.cb)).isChecked());
        }
        Screens.click(assign, R.id.btn_login_group);
        assertEquals("请先指定新群主", Screens.toast());

        // The final groupinfo check expects b's uid, which ties row 2 to member b in this list's
        // order.
        Social.tapRow(Social.list(assign), 2);
        assertTrue(((CheckBox) Social.row(Social.list(assign), 2).findViewById(R.id.cb)).isChecked());
        Screens.click(assign, R.id.btn_login_group);
        // Confirming asks for MainActivity with STRING_EXTRA 3; the intent is read from the
        // shadow, not launched.
        Intent main = shadowOf(assign).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("STRING_EXTRA", 0));
        assertTrue(EMChatManager.getInstance().getConversation(gid).isEmpty());
        // The former owner is gone from the member list, and the groupinfo text names b's uid.
        assertFalse(members(gid).contains(me.uid));
        assertTrue(Social.call("groupinfo", "gid", gid).toString().contains("\"uid\":\"" + b.uid + "\""));
    }
}
