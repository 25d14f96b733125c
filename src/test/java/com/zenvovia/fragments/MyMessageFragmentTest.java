/*
 * Tests the message centre's friend-request and V-request tabs. open builds the centre with isType
 * "1" for open requests or "2" for answered ones, and tab finds the MessageListFragment whose flag
 * argument matches. Requests are made by signing in as the asker and calling the API, then signing
 * back in as the receiver before opening the screen. Answering a request must change its row in
 * place and move it to the answered list; accepting a friend request must also create the
 * friendship.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.bean.MyMessage;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Friend and V requests in the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    /** The message centre, "1" open requests or "2" answered ones. */
    private static Activity open(String isType) {
        Bundle args = new Bundle();
        args.putString("isType", isType);
        return Screens.open(MyMessageFragment.class, args);
    }

    /** The list of tab 1 (friend requests) or 2 (V requests). */
    private static ListView tab(Activity messages, int tab) {
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            // Tabs are matched by their flag argument, not by position, so the lookup does not
            // depend on the fragment order.
            if (f instanceof MessageListFragment && f.getArguments().getInt("flag") == tab) {
                return ((MessageListFragment) f).mXListView;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** 申请人甲, then 申请人乙, ask 我 to be friends; 我 is signed in. */
    private static void twoFriendRequests() {
        User me = Social.user("我"), a = Social.user("申请人甲"), b = Social.user("申请人乙");
        // The order of the calls matters: 申请人乙 asks last and is expected as row 0 further down.
        Social.signIn(a);
        Social.call("addfriends", "tid", me.uid);
        Social.signIn(b);
        Social.call("addfriends", "tid", me.uid);
        Social.signIn(me);
    }

    /**
     * Reads the label in a row's btn_treat, where the answer is shown once a request is handled.
     */
    private static String shown(ListView list, int row) {
        return ((TextView) Social.row(list, row).findViewById(R.id.btn_treat)).getText().toString();
    }

    @Test
    public void friendRequests_acceptAndIgnore_rowsShowTheAnswer_acceptingMakesFriends() {
        twoFriendRequests();
        ListView open = tab(open("1"), 1);
        List<String> names = new ArrayList<>();
        for (MyMessage.MessageEntity m : Social.<MyMessage.MessageEntity>rows(open)) {
            names.add(m.getName());
        }
        // The newest request comes first.
        assertEquals(List.of("申请人乙", "申请人甲"), names);
        // Row 0 is ignored through btn_treat_l and row 1 is accepted through btn_by; each row then
        // shows its answer in btn_treat.
        Social.tapInRow(open, 0, R.id.btn_treat_l);
        Social.tapInRow(open, 1, R.id.btn_by);
        assertEquals("已忽略", shown(open, 0));
        assertEquals("已通过", shown(open, 1));

        List<String> friends = new ArrayList<>();
        // conanctlist with type "1" lists the receiver's friends, where only the accepted asker
        // may appear.
        for (JsonElement f : Social.call("conanctlist", "type", "1", "page", "1").getAsJsonArray("friends")) {
            friends.add(f.getAsJsonObject().get("name").getAsString());
        }
        assertEquals(List.of("申请人甲"), friends);
        // Both requests are answered, so a fresh open list is empty and both show under answered,
        // in the same order.
        assertEquals(0, Social.rows(tab(open("1"), 1)).size());
        ListView answered = tab(open("2"), 1);
        assertEquals("已忽略", shown(answered, 0));
        assertEquals("已通过", shown(answered, 1));
    }

    @Test
    public void vRequests_accept_theAnswerIsKeptForTheAsker() {
        User me = Social.user("我"), asker = Social.user("求V者");
        Social.signIn(asker);
        // ids is a JSON array of user ids, here holding the receiver's id alone.
        Social.call("invitationv", "ids", "[\"" + me.uid + "\"]");
        Social.signIn(me);

        ListView open = tab(open("1"), 2);
        assertEquals("加V认证请求", ((TextView) Social.row(open, 0).findViewById(R.id.tv_level)).getText().toString());
        Social.tapInRow(open, 0, R.id.btn_by);
        assertEquals("操作成功", Screens.toast());
        assertEquals("已帮Ta加V", shown(open, 0));
        // The answered list is opened anew, so the label comes from what the server kept rather
        // than from the row changed in place.
        assertEquals("已帮Ta加V", shown(tab(open("2"), 2), 0));
    }

    @Test
    public void friendRequests_acceptOne_thenTapAnotherAvatarBeforeTheAnswer_theAcceptedRowShowsIt() {
        twoFriendRequests();
        ListView open = tab(open("1"), 1);
        // Row 1's avatar is tapped before settle, while row 0's accept is still unanswered; the
        // answer must land on row 0 and not on the row touched last.
        Social.row(open, 0).findViewById(R.id.btn_by).performClick();
        Social.row(open, 1).findViewById(R.id.iv_head).performClick();
        TestServer.settle();
        // The accepted row's flag is "1" and the untouched row's is "0"; the first shows its
        // answer in btn_treat, and the second still shows its buttons in ll_one.
        assertEquals("1", Social.<MyMessage.MessageEntity>rows(open).get(0).getFlag());
        assertEquals("0", Social.<MyMessage.MessageEntity>rows(open).get(1).getFlag());
        assertEquals(View.VISIBLE, Social.row(open, 0).findViewById(R.id.btn_treat).getVisibility());
        assertEquals(View.VISIBLE, Social.row(open, 1).findViewById(R.id.ll_one).getVisibility());
    }
}
