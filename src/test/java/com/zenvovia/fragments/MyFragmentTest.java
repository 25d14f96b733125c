/*
 * Tests the Me tab of the main screen. It checks the profile fields shown from the stored user,
 * and the refresh that copies the server's level into the app's user and the local database. It
 * also checks the rows that open their screens and the two popups behind the invite row and the
 * add-V label. opened and pick are shared with the other fragment tests: the first reads which
 * fragment a click opened, the second taps an entry of the latest popup and lets the requests
 * answer.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** The fragment class of the screen that the last click opened. */
    static String opened(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click that
        // starts a screen should be read by exactly one call.
        return shadowOf(from).getNextStartedActivity().getStringExtra("fragment_class");
    }

    /** Clicks an entry of the popup shown last. */
    static void pick(int id) {
        // Reads the application-wide latest popup, so it must be called right after the click that
        // shows one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        TestServer.settle();
    }

    @Test
    public void meTab_showsTheStoredUserAndADefaultFace_refreshKeepsTheLevel_rowsAndPopupsOpenTheirScreens() {
        User me = TestServer.signIn("林晓");
        me.setCity("上海市徐汇区");
        me.setType("演员");
        // City and type are saved on the local user before the main screen starts, and the tab is
        // expected to show them.
        me.save();
        // Only the server's copy gets level "1", so finding it locally after the refresh shows
        // that it came from the server.
        TestServer.get().findUser(me.getUid()).level = "1";
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("STRING_EXTRA", 3));
        assertEquals("林晓", Screens.text(main, R.id.tv_name));
        assertEquals("上海市徐汇区", Screens.text(main, R.id.tv_address));
        assertEquals("影响力:0", Screens.text(main, R.id.tv_influence));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_head)).getDrawable());
        assertEquals("演员", Screens.text(main, R.id.tv_post));
        assertEquals("申请加V", Screens.text(main, R.id.tv_add_plus));

        // The Me tab's fragment is found by its tag tab3 so that onRefresh can be called directly.
        MyFragment tab = (MyFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("tab3");
        tab.onRefresh();
        TestServer.settle();
        // After the refresh the level must be in both the in-memory user and the LitePal row.
        assertEquals("1", BaseApplication.getInstance().getUserInfo().getLevel());
        assertEquals("1", DataSupport.findFirst(User.class).getLevel());

        // rows and screens are parallel arrays: the row at index i must open screens[i], and both
        // contact rows open MyContactsFragment.
        int[] rows = {R.id.rl_personal_center, R.id.rl_dynamic, R.id.rl_content, R.id.rl_broke,
                R.id.rl_once_contacts, R.id.rl_two_contacts, R.id.rl_move_set};
        Class<?>[] screens = {MyPersonalFragment.class, MyDynamicFragment.class, MyNoticeFragment.class,
                MyBrokeFragment.class, MyContactsFragment.class, MyContactsFragment.class, MySetFragment.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(main, rows[i]);
            assertEquals(screens[i].getName(), opened(main));
        }

        Screens.click(main, R.id.rl_invite_friend);
        // In the invite popup, tv_photograph starts an SMS through ACTION_SENDTO and tv_second
        // starts a share chooser.
        pick(R.id.tv_photograph);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        Screens.click(main, R.id.rl_invite_friend);
        pick(R.id.tv_second);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // The add-V label opens a popup of the same layout, whose first entry leads to
        // InviteFriendFragment and whose second leads to the ID card upload in MyAddPlusFragment.
        Screens.click(main, R.id.tv_add_plus);
        pick(R.id.tv_photograph);
        assertEquals(InviteFriendFragment.class.getName(), opened(main));
        Screens.click(main, R.id.tv_add_plus);
        pick(R.id.tv_second);
        assertEquals(MyAddPlusFragment.class.getName(), opened(main));
    }
}
