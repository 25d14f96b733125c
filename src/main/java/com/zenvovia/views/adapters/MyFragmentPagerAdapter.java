package com.zenvovia.views.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvovia.fragments.MyDynamicDetFragment;

/**
 * My topics (MyDynamicFragment): one page per title; tab 0 is page 1. The other titled pagers
 * override getItem.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private String[] titles;

	public MyFragmentPagerAdapter(FragmentManager fm, Context context, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return MyDynamicDetFragment.newInstance(position + 1);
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
