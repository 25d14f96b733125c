/*
 * Serves the fragments in the list given at construction, in list order, and reads the page count
 * from the list's size on each call.
 */
package com.zenvovia.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments.
 */
public class VideoManagerPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public VideoManagerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
		// the list's instances are handed over as they are.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
