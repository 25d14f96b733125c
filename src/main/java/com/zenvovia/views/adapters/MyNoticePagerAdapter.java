package com.zenvovia.views.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvovia.fragments.MyNoticeOneFragment;

/**
 * Notices I applied to (Fragment1): one page per title; tab 0 is page 1.
 */
public class MyNoticePagerAdapter extends FragmentPagerAdapter {
	private String[] titles;

	public MyNoticePagerAdapter(FragmentManager fm, Context context, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return MyNoticeOneFragment.newInstance(position + 1);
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
