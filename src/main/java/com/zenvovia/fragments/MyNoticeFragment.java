/*
 * Hosts two content views in one layout and switches between them with a two-button radio group.
 * show() opens it in a new back-enabled activity with empty arguments. onCreateView inflates the
 * layout, runs initView to look up the views and then wires the listeners, so the lookups must
 * come first or the listeners would be set on null fields. The back text view closes the hosting
 * activity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.utils.FragmentUtils;

/**
 * 我的公告
 */

public class MyNoticeFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private RadioGroup rg_title;
    private RadioButton rb_one, rb_two;
    /**
     * These are plain Views whose visibility is toggled, not fragment instances managed here.
     */
    private View fragment1, fragment2;
    private TextView actionbar_back;


    public static void show(Activity context){
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, MyNoticeFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notice, null);
        initView();
        setOnClickListener();
        return view;
    }

    private void initView() {
        rg_title = (RadioGroup) view.findViewById(R.id.rg_title);
        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        fragment1 = view.findViewById(R.id.fragment1);
        fragment2 = view.findViewById(R.id.fragment2);
        actionbar_back = (TextView) view.findViewById(R.id.actionbar_back);
        initActionBar(view);
    }

    private void setOnClickListener() {
        // Each change of the checked button is handed to radioGroupChecked, which keeps the panels
        // and backgrounds in step.
        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                radioGroupChecked(checkedId);
            }
        });
        actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() starts this screen in its own activity, so finishing that activity closes
                // the screen.
                getActivity().finish();
            }
        });
    }

    /**
     * 切换title
     */
    private void radioGroupChecked(int checkedId){
        // rb_one shows the first panel and hides the second; rb_two does the reverse. Each button
        // also swaps both backgrounds. Any other id changes nothing, so until a button is checked
        // the layout's own initial state is shown.
        switch (checkedId){
            case R.id.rb_one:
                fragment1.setVisibility(View.VISIBLE);
                fragment2.setVisibility(View.GONE);
                rb_one.setBackgroundResource(R.drawable.button_left_fillet_e86d12);
                rb_two.setBackgroundResource(R.drawable.button_left_line_e86d12);
                break;
            case R.id.rb_two:
                rb_one.setBackgroundResource(R.drawable.button_right_line_e86d12);
                rb_two.setBackgroundResource(R.drawable.button_right_fillet_e86d12);
                fragment1.setVisibility(View.GONE);
                fragment2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }
}
