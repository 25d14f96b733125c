package com.zenvovia.views.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenvovia.fragments.MyBrokeDetFragment;

/**
 * My tips (MyBrokeFragment): the titled pages of MyFragmentPagerAdapter, with other fragments; tab 0 is page 1.
 */
public class MyBrokePagerAdapter extends MyFragmentPagerAdapter {

	public MyBrokePagerAdapter(FragmentManager fm, Context context, String[] titles) {
		super(fm, context, titles);
	}

	@Override
	public Fragment getItem(int position) {
		return MyBrokeDetFragment.newInstance(position + 1);
	}
}
