/*
 * Hosts a ViewPager linked to a TabLayout, with one tab per entry in titles, under an action bar
 * titled app_my_dynamic. show() opens it in a new back-stack activity with an empty bundle.
 * onCreateView inflates the layout, and initView builds the pager adapter from the activity's
 * support fragment manager and the titles.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.adapters.MyFragmentPagerAdapter;

/**
 * 我的动态
 */

public class MyDynamicFragment extends BaseFragment {
    private TabLayout tabLayout;// 顶部导航栏

    private ViewPager my_view_pager;
    /**
     * Tab titles. Their count and order are handed to the pager adapter.
     */
    private String[] titles = {"我的发布", "我参与的"};
    private View view;

    public static void show(Activity context) {
        Class<MyDynamicFragment> c = MyDynamicFragment.class;
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, c, bundle);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so that initView can look up all the children in this view
        // before it is returned.
        view = inflater.inflate(R.layout.fragment_my_dynamic, null);
        initView();
        return view;
    }

    private void initView() {
        my_view_pager = (ViewPager) view.findViewById(R.id.my_view_pager);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_my_dynamic);
        my_view_pager = (ViewPager) view.findViewById(R.id.my_view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), titles);
        my_view_pager.setAdapter(adapter);
        // Called after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(my_view_pager);

    }

}
