/*
 * Switches between four tab fragments in R.id.main_content using four TextView tabs. onCreate
 * wires each tab view to this listener and opens the tab named by the "STRING_EXTRA" int extra.
 * onClick turns the clicked view into its index and passes it to selectTab. selectTab adds, shows
 * or hides each fragment by the tag "tab" plus its index, and recolors the labels. TABS and
 * tabViews must stay in the same order, because one index is used for both.
 */
package com.zenvovia.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.fragments.BrokeFragment;
import com.zenvovia.fragments.DynamicFragment;
import com.zenvovia.fragments.FindFragment;
import com.zenvovia.fragments.MyFragment;

/**
 * The app's main screen: the Discover, topics, tips and "me" tabs over a bottom tab bar. The int
 * extra "STRING_EXTRA" picks the tab to open (0 to 3).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fragment classes in tab order; a class's index here is also its label's index in tabViews
     * and the number in its tag, e.g. BrokeFragment is "tab2".
     */
    private static final Class<?>[] TABS = {FindFragment.class, DynamicFragment.class,
            BrokeFragment.class, MyFragment.class};

    private TextView[] tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabViews = new TextView[]{(TextView) findViewById(R.id.tab_find), (TextView) findViewById(R.id.tab_dynamic),
                (TextView) findViewById(R.id.tab_broke), (TextView) findViewById(R.id.tab_my)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        // An extra of 2 opens the third tab. An index outside 0 to 3 adds nothing, hides any
        // fragments already added and colors every label grey.
        selectTab(getIntent().getIntExtra("STRING_EXTRA", 0));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                selectTab(i);
            }
        }
    }

    /** Each tab's fragment is made on its first visit and then only shown or hidden. */
    private void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // Looking each fragment up by tag lets a tab that has been visited be shown again
            // instead of being added a second time.
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_content, Fragment.instantiate(this, TABS[i].getName()), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            // The selected label gets c_FF8308 and every other one c_4A4A4A, so exactly one label
            // is highlighted for an index from 0 to 3.
            tabViews[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.c_FF8308 : R.color.c_4A4A4A));
        }
        // One commit applies all the adds, shows and hides together, so the hide of the old tab
        // and the show of the new one take effect in the same step.
        ft.commit();
    }
}
