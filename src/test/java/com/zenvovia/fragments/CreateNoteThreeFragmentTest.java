/*
 * Publishes a skill notice from the main screen and checks it in the list and its detail. The form
 * is filled through focus-opened popups and a PopupMenu, with no photos. Release is pressed early
 * to bring up the price toast and then the skill-category toast. After publishing, the list is
 * paused and resumed so it reloads before its first row is opened.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Calendar;

/** Publish a skill notice: its kind, price and unit, without photos. */
@RunWith(RobolectricTestRunner.class)
public class CreateNoteThreeFragmentTest {

    @Test
    public void createSkillNotice_withKindPriceAndUnit_showsInTheListAndItsDetail() {
        Notices.signIn(Notices.user("阿杰", "乐手"));
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, R.id.tv_skill);
        Activity list = Screens.follow(main);
        Screens.click(list, R.id.right_layout);
        Activity form = Screens.follow(list);

        Notices.field(form, R.id.include_one).setText("架子鼓私教");
        Notices.field(form, R.id.include_two).requestFocus();
        // Area popup indices 4 and 0 give the province and city that the detail later shows as
        // 四川省成都市.
        Notices.submit(Notices.popup(), 4, 0);
        Notices.field(form, R.id.include_three).setText("春熙路");
        Screens.type(form, R.id.et_det, "十年鼓手");
        // With title, area, address and details set, the first missing field reported is the
        // price.
        Screens.click(form, R.id.btn_release);
        assertEquals("价格不能为空", Screens.toast());
        // With the price filled, release next reports the skill category.
        Screens.type(form, R.id.et_price, "300");
        Screens.click(form, R.id.btn_release);
        assertEquals("技能类别不能为空", Screens.toast());
        Notices.field(form, R.id.include_four).requestFocus();
        Notices.pick(Notices.popup(), R.id.ll_type, "器乐");
        Screens.click(form, R.id.tv_yuan_or_hour);
        PopupMenu units = ShadowPopupMenu.getLatestPopupMenu();
        // The unit menu's listener is called directly with item 1, which sets the label to 元/天.
        shadowOf(units).getOnMenuItemClickListener().onMenuItemClick(units.getMenu().getItem(1));
        assertEquals("元/天", Screens.text(form, R.id.tv_yuan_or_hour));
        Notices.field(form, R.id.include_five).requestFocus();
        // The time is set in the following year, 1 January at 9:00.
        Notices.submit(Notices.popup(), Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1, 9, 0);

        Screens.click(form, R.id.btn_release);
        assertEquals("发布成功", Screens.toast());
        // Pausing and resuming the list makes it reload, and settle waits for that load.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        TestServer.settle();
        assertEquals("架子鼓私教", Notices.titles(list).get(0));
        Notices.clickRow((ListView) list.findViewById(R.id.list), 0);
        Activity detail = Screens.follow(list);
        assertEquals("器乐", Screens.text(detail, R.id.tv_offer));
        // The detail joins the price with the chosen unit, 300 and 元/天 giving 300元/天.
        assertEquals("300元/天", Screens.text(detail, R.id.tv_pay_form));
        assertEquals("四川省成都市春熙路", Screens.text(detail, R.id.tv_solicitation_objects));
    }
}
