/*
 * Shows the user's notices in a pager split into three states, with a tab strip bound to the pager
 * so that swiping and tapping stay in step. The layout is inflated in onCreateView. The pager, its
 * adapter and the tabs are wired in onViewCreated, where the adapter receives the title array.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.views.adapters.MyNoticePagerAdapter;

public class AppliedNoticesFragment extends BaseFragment {
    private ViewPager my_view_pager;
    private TabLayout tabLayout;
	/**
	 * Tab captions in page order, handed to the adapter as they are.
	 */
	private String[] titles={"已申请","已通过","已拒绝"};
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        my_view_pager = (ViewPager) view.findViewById(R.id.my_view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Pages are managed by this fragment's child fragment manager, so they follow its view.
        MyNoticePagerAdapter adapter = new MyNoticePagerAdapter(getChildFragmentManager(),getActivity(),titles);
        my_view_pager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(my_view_pager);
    }

}
