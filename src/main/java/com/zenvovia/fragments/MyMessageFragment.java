/*
 * Shows a two-tab pager of message lists for one isType value. show() puts isType into the
 * arguments and opens this class in a new back-enabled activity through FragmentUtils. onCreate
 * reads isType before onCreateView runs initView, so the title, the right action-bar view and the
 * adapter all depend on it. Each tab is a MessageListFragment built from the tab position plus one
 * and isType. The right action-bar view, when shown, opens a second instance with isType "2", and
 * that instance hides the view.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.utils.FragmentUtils;

/**
 * 消息管理
 * @ClassName:MyMessageFragment.java
 */

public class MyMessageFragment extends BaseFragment{

    /**
     * The length of this array sets the page count, and each entry is the label for its tab.
     */
    private String[] titles = new String[]{"好友申请","加V请求"};
    private TabLayout tabLayout;
    private ViewPager my_view_pager;
    private View view;
    private String isType;

    public static void show(Activity context,String isType) {
        Bundle bundle = new Bundle();
        bundle.putString("isType",isType);
        FragmentUtils.navigateToInNewBackActivity(context, MyMessageFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled when the fragment is opened through show(). isType must be
        // non-null, because initView calls equals on it.
        isType=getArguments().getString("isType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_dynamic, null);
        initView();
        return view;
    }

    private void initView() {
        my_view_pager = (ViewPager)view.findViewById(R.id.my_view_pager);
        initActionBar(view);

        // "1" picks the first title; any other value, "2" included, picks the second.
        if(isType.equals("1")){
            setText("未处理消息");
        }else{
            setText("已处理消息");
        }
        getActionbarRightView().setBackground(null);
        my_view_pager = (ViewPager)view.findViewById(R.id.my_view_pager);
        tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);

        // The adapter is given the activity's support FragmentManager and the same isType that
        // each page receives.
        MyPagerAdapter adapter = new MyPagerAdapter(getActivity().getSupportFragmentManager(),  getActivity(), titles,isType);
        my_view_pager.setAdapter(adapter);
        // Binding after setAdapter lets the TabLayout build one tab per adapter page, labelled
        // from getPageTitle.
        tabLayout.setupWithViewPager(my_view_pager);

        // With "2" the right view stays in the layout but is hidden; any other value labels it
        // instead.
        if(isType.equals("2")){
            getActionbarRightView().setVisibility(View.INVISIBLE);
        }else{
            getActionbarRightView().setText("已处理");
        }

        getActionbarRightView().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Opens a new screen with "2". That screen hides this view, so the chain stops
                // there.
                MyMessageFragment.show(getActivity(),"2");
            }
        });
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private String[] titles;
        private String type;

        public MyPagerAdapter(FragmentManager fm, Context context, String[] titles,String type) {
            super(fm);
            this.context = context;
            this.titles = titles;
            this.type=type;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are numbered from 1: position 0 gives newInstance(1, type), and position 1
            // gives newInstance(2, type).
            return MessageListFragment.newInstance(position+1,type);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}
