package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The find page draws its sections into the list header, so this list stays empty.
 */
public class FindAdapter extends AbstractAdapter<Object> {

	public FindAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
