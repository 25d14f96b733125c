/*
 * Robolectric tests cover the industry picker that the sign-up form opens. One test opens the
 * picker with no kept selection and checks that back finishes it. The other opens it from a real
 * sign-up form and checks which category row is drawn as chosen. It also checks that no more than
 * three industries are kept, that a tag removes its industry when clicked, and that the choice
 * returns to the form. The helpers read what is drawn: a row's background colour and the tag
 * texts.
 */
package com.zenvovia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.Screens;
import com.zenvovia.TestServer;
import com.zenvovia.base.ArbitraryFragmentBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The industry picker of the sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class IndustryFragmentTest {

    /** Whether the row showing the title is drawn as chosen. */
    private static boolean chosen(Activity picker, int list, String title) {
        // Scans only the rows laid out as children, not the adapter. A row counts as chosen when
        // its background is a ColorDrawable of the ripple_material_dark colour, and a missing
        // title fails the test.
        ListView lv = picker.findViewById(list);
        int dark = ContextCompat.getColor(picker, R.color.ripple_material_dark);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView row = lv.getChildAt(i).findViewById(R.id.tv_title);
            if (title.equals(row.getText().toString())) {
                return ((ColorDrawable) row.getBackground()).getColor() == dark;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Joins the tag texts with a space and trims the trailing one, giving for example "演员 歌手 作曲".
     */
    private static String tags(Activity picker) {
        ViewGroup tags = picker.findViewById(R.id.ll_tags);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            sb.append(((TextView) tags.getChildAt(i).findViewById(R.id.tv_tag)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void industryPicker_openedWithNoSelectionKept_goesBack() {
        TestServer.get();
        IndustryFragment.selectValue = null; // as when the process was restarted on this screen
        Activity picker = Screens.open(IndustryFragment.class, new Bundle());
        Screens.click(picker, R.id.actionbar_back);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void industryPicker_marksTheChosenCategoryAndKeepsAtMostThreeRemovableIndustries() {
        TestServer.get();
        Bundle args = new Bundle();
        args.putString("mobile", TestServer.newMobile());
        // The sign-up form is built with a fresh number as its argument and hosts the picker's
        // caller, so the result can be read back on it.
        ActivityController<ArbitraryFragmentBackActivity> form = Robolectric.buildActivity(ArbitraryFragmentBackActivity.class,
                ArbitraryFragmentBackActivity.newIntent(RuntimeEnvironment.getApplication(), RegisterFragment.class, args)).setup();
        Screens.click(form.get(), R.id.ll_industry_direction);
        // The form is paused while the picker is on top and resumed after the picker closes, so
        // the chosen tags are shown when it resumes.
        form.pause();
        Activity picker = RegisterFragmentTest.next(form.get()).get();
        // When the picker opens, the first category, "影视", is the chosen one.
        assertTrue(chosen(picker, R.id.lv_one, "影视"));
        assertFalse(chosen(picker, R.id.lv_one, "音乐"));

        RegisterFragmentTest.tapRow(picker, R.id.lv_two, "演员");
        RegisterFragmentTest.tapRow(picker, R.id.lv_one, "音乐");
        assertTrue(chosen(picker, R.id.lv_one, "音乐"));
        assertFalse(chosen(picker, R.id.lv_one, "影视"));
        RegisterFragmentTest.tapRow(picker, R.id.lv_two, "歌手");
        RegisterFragmentTest.tapRow(picker, R.id.lv_two, "作曲");
        // A fourth industry is refused with a toast: "乐手" stays unmarked while the three earlier
        // picks stay as tags.
        RegisterFragmentTest.tapRow(picker, R.id.lv_two, "乐手");
        assertEquals("最多选择三个行业", Screens.toast());
        assertTrue(chosen(picker, R.id.lv_two, "作曲"));
        assertFalse(chosen(picker, R.id.lv_two, "乐手"));
        assertEquals("演员 歌手 作曲", tags(picker));

        ((ViewGroup) picker.findViewById(R.id.ll_tags)).getChildAt(1).performClick();
        assertEquals("演员 作曲", tags(picker));
        Screens.click(picker, R.id.actionbar_right);
        form.resume();
        // The form joins the tags with no separator.
        assertEquals("演员作曲", Screens.text(form.get(), R.id.tv_tag));
    }
}
