/*
 * Checks the contacts screen in its two uses, with Social's helpers creating users and friendships
 * and reading or tapping list rows. Opened from the Me tab, the first-degree list holds only
 * direct friends and the second-degree list holds friends of friends, and a row opens that
 * person's profile. Opened with the message origin, a row opens a chat with that friend instead.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.activitys.ChatActivity;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.bean.ContactList;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Contacts: first and second degree. */
@RunWith(RobolectricTestRunner.class)
public class MyContactsFragmentTest {

    /**
     * Collects the names of the list's data rows in order, read from the FriendsEntity items that
     * Social.rows yields.
     */
    private static List<String> names(Activity contacts) {
        List<String> names = new ArrayList<>();
        for (ContactList.FriendsEntity f : Social.<ContactList.FriendsEntity>rows(Social.list(contacts))) {
            names.add(f.getName());
        }
        return names;
    }

    @Test
    public void contacts_fromTheMeTab_listFirstAndSecondDegree_aRowOpensTheProfile() {
        User me = Social.user("我"), friend = Social.user("好友甲"), far = Social.user("朋友的朋友");
        // The chain me, friend, far makes far reachable only through friend, so far must show in
        // the second-degree list and not in the first.
        Social.befriend(friend, far);
        Social.befriend(me, friend);
        // The extra 3 starts MainActivity on the Me tab, whose rows open the contact screens.
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("STRING_EXTRA", 3));

        Screens.click(main, R.id.rl_once_contacts);
        Activity first = Screens.follow(main);
        assertEquals("一度人脉", Screens.text(first, R.id.actionbar_text));
        assertEquals(List.of("好友甲"), names(first));
        Social.tapRow(Social.list(first), 0);
        // The profile opens through a generic host activity, so the target fragment and its id
        // argument travel as the fragment_class and fragment_args extras.
        Intent profile = shadowOf(first).getNextStartedActivity();
        assertEquals(MyPersonalFragment.class.getName(), profile.getStringExtra("fragment_class"));
        assertEquals(friend.uid, profile.getBundleExtra("fragment_args").getString("id"));

        Screens.click(main, R.id.rl_two_contacts);
        assertEquals(List.of("朋友的朋友"), names(Screens.follow(main)));
    }

    @Test
    public void contacts_fromMessages_aRowOpensTheChatWithThatFriend() {
        User me = Social.user("我"), friend = Social.user("好友乙");
        Social.befriend(me, friend);
        Bundle args = new Bundle();
        // type "1" is the same value the API's contact list takes for direct friends; FROM_MESSAGE
        // makes a row open a chat rather than a profile.
        args.putString("type", "1");
        args.putString("from", MyContactsFragment.FROM_MESSAGE);
        Activity contacts = Screens.open(MyContactsFragment.class, args);

        Social.tapRow(Social.list(contacts), 0);
        Activity chat = Screens.follow(contacts);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals(friend.uid, chat.getIntent().getStringExtra("userId"));
        assertEquals("好友乙", Social.title(chat));
    }
}
