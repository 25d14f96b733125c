/*
 * Lists FindMore.ListEntity items in FindMoreRowAdapter rows, reusing recycled views and rebinding
 * the entry at each position on every call.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.FindMore;
import com.zenvovia.views.adapters.row.FindMoreRowAdapter;

public class FindMoreAdapter extends AbstractAdapter<FindMore.ListEntity> {

	public FindMoreAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = FindMoreRowAdapter.createView(mContext);
		}
		FindMoreRowAdapter.bindView(convertView, getItem(position));
		return convertView;
	}
}
