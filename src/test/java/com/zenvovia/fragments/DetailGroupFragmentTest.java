/*
 * Robolectric tests cover a chat group's detail screen: users, friendships and groups are set up
 * through Social, the details are opened from a chat or directly, and the tests check the views,
 * the toasts, the server's answers and the group as the chat SDK's EMGroupManager holds it.
 * Owner-only controls are checked against what a plain member sees, and invitations are checked
 * from each invitee's own invite list. Social.signIn switches the acting user, so whichever user
 * signed in last makes the next calls.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.easemob.chat.EMGroupManager;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group details: info, paged members, the owner's rename, join check and share, invite, remove. */
@RunWith(RobolectricTestRunner.class)
public class DetailGroupFragmentTest {

    /**
     * The invitee stays signed in afterwards, and only the first page of type 3 invitations is
     * read; the list is returned as raw JSON text so callers can search it for a group id.
     */
    private static String invitedTo(User invitee) {
        Social.signIn(invitee);
        return Social.call("invitalist", "type", "3", "page", "1").getAsJsonArray("list").toString();
    }

    /**
     * The owner plus eleven friends make twelve members; the first page counts ten, loading more
     * raises the count to twelve, and the member-removal list shows eleven.
     */
    @Test
    public void details_showNameAndPagedMembers_theOwnerRenamesTheGroup() {
        User me = Social.user("群主");
        User[] friends = new User[11];
        for (int i = 0; i < friends.length; i++) {
            friends[i] = Social.user("成员" + i);
        }
        String gid = Social.group(me, friends);
        // A second group with the same owner shows that the rename touches only the renamed group.
        String other = Social.group(me, Social.user("另一成员"));
        Activity chat = Social.chat(gid, 2);
        Social.tapTitleRight(chat);
        Activity details = Screens.follow(chat);
        Social.row(Social.list(details), 0);

        assertEquals("群群主", Screens.text(details, R.id.actionbar_text));
        assertEquals("群成员(10/200)", Screens.text(details, R.id.tv_group_number));
        DetailGroupFragment fragment = Screens.hosted(details);
        // onLoadMore is called on the hosted fragment directly, and the next page is applied only
        // after settle.
        fragment.onLoadMore();
        com.zenvovia.TestServer.settle();
        assertEquals("群成员(12/200)", Screens.text(details, R.id.tv_group_number));
        Screens.click(details, R.id.tv_del_member);
        // Eleven rows against twelve members means the removal list leaves one member out.
        assertEquals(11, Social.rows(Social.list(Screens.follow(details))).size());

        Screens.click(details, R.id.rl_group_name);
        Activity rename = Screens.follow(details);
        Screens.type(rename, R.id.et_group_name, "新群名");
        Screens.click(rename, R.id.actionbar_right);
        assertEquals("修改成功", Screens.toast());
        // The new name reaches the chat SDK's local copy of the group, not only the server.
        assertEquals("新群名", EMGroupManager.getInstance().getGroup(gid).getGroupName());
        // The title is read again only after a pause and resume, which makes both the details and
        // the chat screen refresh their title.
        Social.pauseAndResume(details);
        assertEquals("新群名", Screens.text(details, R.id.actionbar_text));
        Social.pauseAndResume(chat);
        assertEquals("新群名", Social.title(chat));

        Activity next = Social.details(other);
        Social.pauseAndResume(next);
        // The other group still shows the default title after being opened and resumed.
        assertEquals("群群主", Screens.text(next, R.id.actionbar_text));
    }

    @Test
    public void details_theOwnerTurnsTheJoinCheckOnAndShares_aMemberSeesNeither() {
        User me = Social.user("群主"), member = Social.user("成员");
        String gid = Social.group(me, member);
        Activity details = Social.details(gid);
        Screens.click(details, R.id.switch_check);
        assertEquals("设置成功", Screens.toast());
        // Opening the details a second time shows the switch checked, so the setting was stored
        // rather than only toggled on screen.
        assertTrue(((Switch) Social.details(gid).findViewById(R.id.switch_check)).isChecked());

        Screens.click(details, R.id.rl_share_group);
        Intent share = shadowOf(details).getNextStartedActivity();
        // The whole extras bundle is turned into a string, so the check only needs the group label
        // to appear somewhere in it.
        assertTrue(String.valueOf(share.getExtras()).contains("群组:群群主"));

        Social.signIn(member);
        Activity theirs = Social.details(gid);
        // The member sees neither the join-check row nor the remove-member entry.
        assertEquals(View.GONE, theirs.findViewById(R.id.rl_group_into_verify).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_del_member).getVisibility());
    }

    /**
     * The owner invites his friend and then the member invites hers, each from the friend picker
     * opened on the details.
     */
    @Test
    public void inviteFriends_asOwnerOrAsMember_eachFriendIsInvited() {
        User me = Social.user("群主"), member = Social.user("成员"), x = Social.user("好友X"), y = Social.user("好友Y");
        Social.befriend(member, y);
        Social.befriend(me, x);
        String gid = Social.group(me, member);

        Activity details = Social.details(gid);
        Screens.click(details, R.id.tv_add_member);
        Activity picker = Screens.follow(details);
        // The owner taps the picker's last row; the member taps row 1.
        Social.tapRow(Social.list(picker), Social.rows(Social.list(picker)).size() - 1);
        Screens.click(picker, R.id.btn_ok);
        assertEquals("添加成功", Screens.toast());

        Social.signIn(member);
        details = Social.details(gid);
        Screens.click(details, R.id.tv_add_member);
        picker = Screens.follow(details);
        Social.tapRow(Social.list(picker), 1);
        Screens.click(picker, R.id.btn_ok);
        assertEquals("添加成功", Screens.toast());

        // Each friend finds the group's id in the invitations addressed to them.
        assertTrue(invitedTo(x).contains("\"groupid\":\"" + gid + "\""));
        assertTrue(invitedTo(y).contains("\"groupid\":\"" + gid + "\""));
    }

    /**
     * The removal list holds the two members besides the owner.
     */
    @Test
    public void removeMembers_thePickedOnesLeave_nonePickedIsRefused() {
        User me = Social.user("群主"), a = Social.user("成员甲"), b = Social.user("成员乙");
        String gid = Social.group(me, a, b);
        Activity details = Social.details(gid);
        Screens.click(details, R.id.tv_del_member);
        Activity remove = Screens.follow(details);
        assertEquals(2, Social.rows(Social.list(remove)).size());

        // Confirming with no one picked shows a toast and keeps the screen open.
        Screens.click(remove, R.id.btn_ok);
        assertEquals("请选择移除成员", Screens.toast());
        assertFalse(remove.isFinishing());
        Social.tapRow(Social.list(remove), 0);
        Screens.click(remove, R.id.btn_ok);
        assertEquals("移除成功", Screens.toast());
        // Removing one of three members leaves two on the server, and the removed one's name no
        // longer appears.
        assertEquals(2, Social.call("groupmember", "gid", gid, "page", "1").getAsJsonArray("member").size());
        assertFalse(Social.call("groupmember", "gid", gid, "page", "1").toString().contains("成员甲"));
    }
}
