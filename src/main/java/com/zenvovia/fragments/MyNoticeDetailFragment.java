/*
 * Shows the applicants to one notice. The show helper puts the notice id into the arguments and
 * opens this fragment in a new back activity, and onCreate reads the id back. onCreateView then
 * builds a three-tab pager whose pages are MyNoticeListFragment instances made from the tab
 * position and that id.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.adapters.MyFragmentPagerAdapter;

/**
 * Applicants of one of the user's notices, one tab per marklist flag (0 pending, 1 approved,
 * 2 refused).
 */
public class MyNoticeDetailFragment extends BaseFragment {

    private final String[] titles = {"待处理", "已通过", "已拒绝"};
    private String noticeId;

    public static void show(Activity context, String noticeId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", noticeId);
        FragmentUtils.navigateToInNewBackActivity(context, MyNoticeDetailFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so this fragment must be opened through show
        // or with an "id" argument.
        noticeId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_notice_detail, container, false);
        initActionBar(view);
        setText("申请列表");
        ViewPager pager = (ViewPager) view.findViewById(R.id.my_view_pager);
        // The child fragment manager ties the pages to this fragment. getItem passes the tab index
        // straight through as the flag, so the titles must stay in flag order.
        pager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), getActivity(), titles) {
            @Override
            public Fragment getItem(int position) {
                return MyNoticeListFragment.newInstance(position, noticeId);
            }
        });
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(pager);
        return view;
    }
}
