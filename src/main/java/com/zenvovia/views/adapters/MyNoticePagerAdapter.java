package com.zenvovia.views.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenvovia.fragments.MyNoticeOneFragment;

/**
 * Notices I applied to (AppliedNoticesFragment): the titled pages of MyFragmentPagerAdapter, with other fragments; tab 0 is page 1.
 */
public class MyNoticePagerAdapter extends MyFragmentPagerAdapter {

	public MyNoticePagerAdapter(FragmentManager fm, Context context, String[] titles) {
		super(fm, context, titles);
	}

	@Override
	public Fragment getItem(int position) {
		return MyNoticeOneFragment.newInstance(position + 1);
	}
}
