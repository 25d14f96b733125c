/*
 * Checks the chat screen in one-to-one and group conversations, and the incoming-call broadcast
 * receiver. The chat tests open a chat through Social with a conversation id and a chat type, act
 * on its views, and read where a tap leads through started. The receiver test counts log lines
 * under the CallReceiver tag while signed in and again after signing out.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.managers.LoginManager;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Chat, one to one and in a group, on the chat service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /** The screen the activity started last: its fragment's class name and "id" argument. */
    private static String started(Activity from) {
        // Consumes the next started intent, so each call checks a different start; it joins
        // fragment_class with the id inside the fragment_args bundle.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next.getStringExtra("fragment_class") + " " + next.getBundleExtra("fragment_args").getString("id");
    }

    @Test
    public void oneToOne_aSentTextShows_theSendersFaceAndTheTitleBarOpenProfiles() {
        User me = Social.user("我"), friend = Social.user("好友");
        Social.befriend(me, friend);
        Activity chat = Social.chat(friend.uid, 0);
        View screen = chat.getWindow().getDecorView();
        // Social.find is relied on to give the message input and the send button from the window's
        // views.
        Social.find(screen, EditText.class).setText("你好");
        Social.find(screen, Button.class).performClick();

        ListView messages = Social.list(chat);
        View row = Social.row(messages, 0);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("你好", Social.find(row, TextView.class).getText().toString());
        // The face in the sent row opens the signed-in user's profile, while the title bar's right
        // side opens the friend's.
        Social.find(row, ImageView.class).performClick();
        assertEquals(MyPersonalFragment.class.getName() + " " + me.uid, started(chat));
        Social.tapTitleRight(chat);
        assertEquals(MyPersonalFragment.class.getName() + " " + friend.uid, started(chat));
    }

    @Test
    public void group_theTitleBarOpensItsDetails() {
        User me = Social.user("我");
        String gid = Social.group(me, Social.user("成员"));
        // The group chat is opened with chat type 2, where the one-to-one test passes 0.
        Activity chat = Social.chat(gid, 2);
        Social.tapTitleRight(chat);
        assertEquals(DetailGroupFragment.class.getName() + " " + gid, started(chat));
    }

    @Test
    public void callReceiver_logsAnIncomingCallOnlyWhenSignedIn() {
        Social.signIn(Social.user("我"));
        // Setting the package limits delivery to the app's own receivers.
        Intent call = new Intent("com.zenvovia.action.INCOMING_CALL").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("from", "10001").putExtra("type", "video");
        RuntimeEnvironment.getApplication().sendBroadcast(call);
        // Idling the main looper delivers the broadcast before the log lines are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("CallReceiver").size());

        LoginManager.getInstance().signOut(Robolectric.buildActivity(Activity.class).get());
        RuntimeEnvironment.getApplication().sendBroadcast(call);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1, so the broadcast sent after signing out added no log line.
        assertEquals(1, ShadowLog.getLogsForTag("CallReceiver").size());
    }
}
