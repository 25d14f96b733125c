/*
 * One Robolectric test makes two users friends through server calls from each side, then opens the
 * invite screen as one of them. It checks that sending with nothing picked is refused and that
 * sending one picked friend closes the screen. It then signs in as that friend to find the request
 * in their message list.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Asking friends to vouch for my V badge. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendFragmentTest {

    @Test
    public void vBadge_invitePickedFriends_noneRefused() {
        User friend = TestServer.signIn("周琪");
        User me = TestServer.signIn("林晓");
        // One call from each side makes the friendship, so the invite list holds one row.
        MyPersonalFragmentTest.call("addfriends", "tid", friend.getUid());
        MyPersonalFragmentTest.signInAgain(friend);
        MyPersonalFragmentTest.call("addfriend", "tid", me.getUid(), "type", "1");
        MyPersonalFragmentTest.signInAgain(me);

        Activity invite = MyPersonalFragmentTest.shown(InviteFriendFragment::show).get();
        assertEquals(1, EducationListFragmentTest.rows(invite));
        Screens.click(invite, R.id.actionbar_right);
        // Sending before any row is picked gets a toast and keeps the screen open.
        assertEquals("请选择联系人", Screens.toast());
        ListView list = invite.findViewById(R.id.list);
        int first = list.getHeaderViewsCount();
        // Clicks the first data row, offset past the headers, with a freshly built row view.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Screens.click(invite, R.id.actionbar_right);
        assertTrue(invite.isFinishing());

        MyPersonalFragmentTest.signInAgain(friend);
        // Read as the friend: the first message of this list carries my uid.
        JsonObject asks = MyPersonalFragmentTest.call("mymessagelist", "flag", "0", "type", "3", "page", "1");
        assertEquals(me.getUid(), asks.getAsJsonArray("message").get(0).getAsJsonObject().get("uid").getAsString());
    }
}
