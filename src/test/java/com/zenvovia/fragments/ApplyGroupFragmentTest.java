/*
 * Tests the invitations screen. Accepting an invitation makes the user a member and ignoring one
 * does not; each row shows its answer, and a reused row resets for a new invitation. Each test
 * builds the invitations through server calls, signs in as the invitee, opens the screen and taps
 * buttons inside the list rows.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group invitations: accept or ignore. */
@RunWith(RobolectricTestRunner.class)
public class ApplyGroupFragmentTest {

    /**
     * Returns page 1 of the group's members as JSON text, so a contains check on a uid is a
     * substring test.
     */
    private static String members(String gid) {
        return Social.call("groupmember", "gid", gid, "page", "1").getAsJsonArray("member").toString();
    }

    @Test
    public void invitations_acceptJoinsTheGroup_ignoreDoesNot_rowsShowTheAnswer() {
        User me = Social.user("我"), a = Social.user("群主甲"), b = Social.user("群主乙");
        String first = Social.group(a, Social.user("成员"));
        Social.befriend(a, me);
        // Each invitation comes from a group owner after befriending the invitee; ids is a JSON
        // array of uids.
        Social.call("invitagroup", "gid", first, "ids", "[\"" + me.uid + "\"]");
        String second = Social.group(b, Social.user("成员"));
        Social.befriend(b, me);
        Social.call("invitagroup", "gid", second, "ids", "[\"" + me.uid + "\"]");
        Social.signIn(me);

        ListView list = Social.list(Screens.open(ApplyGroupFragment.class, null));
        // One row per pending invitation.
        assertEquals(2, Social.rows(list).size());
        // Row 0 is ignored and row 1 accepted, yet the first group gains the member, so the list
        // shows the later invitation first.
        Social.tapInRow(list, 0, R.id.btn_cancel);
        Social.tapInRow(list, 1, R.id.btn_ok);
        Button ignored = Social.row(list, 0).findViewById(R.id.btn_cancel);
        assertEquals("已忽略", ignored.getText().toString());
        assertEquals(View.GONE, Social.row(list, 0).findViewById(R.id.btn_ok).getVisibility());
        // An accepted row reports its answer in the cancel button's text.
        assertEquals("已接受", ((Button) Social.row(list, 1).findViewById(R.id.btn_cancel)).getText().toString());
        assertTrue(members(first).contains(me.uid));
        assertFalse(members(second).contains(me.uid));
    }

    @Test
    public void invitations_aNewOneInTheRowOfAnIgnoredOne_canBeIgnored() {
        User me = Social.user("我"), a = Social.user("群主甲"), b = Social.user("群主乙");
        String first = Social.group(a, Social.user("成员"));
        Social.befriend(a, me);
        Social.call("invitagroup", "gid", first, "ids", "[\"" + me.uid + "\"]");
        Social.signIn(me);
        // The fragment is kept so the test can call onRefresh on it directly.
        ApplyGroupFragment invitations = Screens.hosted(Screens.open(ApplyGroupFragment.class, null));
        ListView list = Social.list(invitations.getActivity());
        Social.tapInRow(list, 0, R.id.btn_cancel);
        // The row view is kept to check that the refresh reuses it.
        View ignoredRow = Social.row(list, 0);

        String second = Social.group(b, Social.user("成员"));
        Social.befriend(b, me);
        Social.call("invitagroup", "gid", second, "ids", "[\"" + me.uid + "\"]");
        Social.signIn(me);
        // Calling onRefresh replaces the pull gesture, and settle then waits for the reload to
        // answer.
        invitations.onRefresh();
        TestServer.settle();
        // The same View object now holds the new invitation in row 0. Its ignore button must read
        // 忽略 and be enabled again, not keep the earlier ignored state.
        assertEquals(ignoredRow, Social.row(list, 0));
        Button ignore = Social.row(list, 0).findViewById(R.id.btn_cancel);
        assertEquals("忽略", ignore.getText().toString());
        assertTrue(ignore.isEnabled());
    }
}
