/*
 * Checks that the group list shows the groups the signed-in user owns before the ones they joined,
 * leaves out groups they are not in, and that a row opens the chat of that group.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenvovia.Screens;
import com.zenvovia.activitys.ChatActivity;
import com.zenvovia.bean.MyselfEntity;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My groups: the ones I own, then the ones I joined. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupListFragmentTest {

    @Test
    public void myGroups_ownedThenJoined_aRowOpensThatGroupsChat() {
        User me = Social.user("我"), other = Social.user("他");
        String joined = Social.group(other, me);
        // This group has neither me nor other in it, so it must not appear at all.
        Social.group(Social.user("别人"), Social.user("成员"));
        String owned = Social.group(me, Social.user("成员"));

        Activity groups = Screens.open(MyGroupListFragment.class, null);
        List<String> ids = new ArrayList<>();
        for (MyselfEntity g : Social.<MyselfEntity>rows(Social.list(groups))) {
            ids.add(g.getGroupid());
        }
        // The owned group comes first although it was created last, so the order goes by
        // ownership, not by creation.
        assertEquals(List.of(owned, joined), ids);
        Social.tapRow(Social.list(groups), 1);
        Activity chat = Screens.follow(groups);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals(joined, chat.getIntent().getStringExtra("userId"));
        // The group's id travels in userId, the same extra a one-to-one chat uses, and chatType is
        // 2.
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
    }
}
