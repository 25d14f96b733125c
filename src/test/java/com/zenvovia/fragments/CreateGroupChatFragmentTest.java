/*
 * Tests the group-creation picker, opened through Screens.open with an empty bundle. Picking two
 * friends fills the selected strip, and confirming opens ChatActivity on the new group; the
 * group's name and member count are then read from the server. Confirming with nobody picked shows
 * a toast, starts nothing and keeps the picker open.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.activitys.ChatActivity;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating a group chat from picked friends. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupChatFragmentTest {

    @Test
    public void createGroup_pickFriends_theGroupChatOpens() {
        User me = Social.user("我"), a = Social.user("甲"), b = Social.user("乙");
        Social.befriend(me, a);
        Social.befriend(me, b);
        Activity picker = Screens.open(CreateGroupChatFragment.class, new Bundle());
        Social.tapRow(Social.list(picker), 0);
        Social.tapRow(Social.list(picker), 1);
        // Each picked friend adds one child to the hs_content strip.
        assertEquals(2, ((LinearLayout) picker.findViewById(R.id.hs_content)).getChildCount());
        Screens.click(picker, R.id.btn_ok);

        Activity chat = Screens.follow(picker);
        assertEquals(ChatActivity.class, chat.getClass());
        // The chat opens with chatType 2, and its userId extra carries the new group's id.
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
        String gid = chat.getIntent().getStringExtra("userId");
        // The group is named from the picked friends joined by commas, and its three members are
        // the creator and both picks.
        assertEquals("甲,乙", Social.call("groupinfo", "gid", gid).get("name").getAsString());
        assertEquals(3, Social.call("groupmember", "gid", gid, "page", "1").getAsJsonArray("member").size());
    }

    @Test
    public void createGroup_withNobodyPicked_isRefused() {
        User me = Social.user("我"), a = Social.user("甲");
        Social.befriend(me, a);
        Activity picker = Screens.open(CreateGroupChatFragment.class, new Bundle());
        // The next started intent is peeked, not consumed, before the click, so an unchanged
        // intent after it shows nothing new was started.
        Intent before = shadowOf(picker).peekNextStartedActivity();
        Screens.click(picker, R.id.btn_ok);
        assertEquals("请选择联系人", Screens.toast());
        assertSame(before, shadowOf(picker).peekNextStartedActivity());
        assertFalse(picker.isFinishing());
    }
}
