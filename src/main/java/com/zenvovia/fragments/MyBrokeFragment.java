/*
 * Hosts two tabs in a ViewPager. The tabs are filled by MyBrokePagerAdapter, and the TabLayout is
 * bound to that pager. show opens the screen in a new activity.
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
import com.zenvovia.views.adapters.MyBrokePagerAdapter;

public class MyBrokeFragment extends BaseFragment {
    private View view;

    private TabLayout tabLayout;
    private ViewPager my_view_pager;

    /**
     * The two titles handed to MyBrokePagerAdapter.
     */
    private String[] titles = new String[]{"我的发布", "我参与的"};


    /**
     * 展示界面
     *
     * @param context
     */
    public static void show(Activity context) {
        Class<? extends BaseFragment> fragmentClass = MyBrokeFragment.class;
        Bundle args = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, fragmentClass, args);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        view = inflater.inflate(R.layout.fragment_my_dynamic, null);
        initView();
        return view;
    }


    private void initView() {

        my_view_pager = (ViewPager) view.findViewById(R.id.my_view_pager);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_my_broke);
        my_view_pager = (ViewPager) view.findViewById(R.id.my_view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // The adapter uses the activity's support FragmentManager, not a child manager of this
        // fragment.
        MyBrokePagerAdapter adapter = new MyBrokePagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), titles);
        my_view_pager.setAdapter(adapter);
        // Runs after setAdapter so that the tabs are built from the adapter that is already set.
        tabLayout.setupWithViewPager(my_view_pager);
    }


}
