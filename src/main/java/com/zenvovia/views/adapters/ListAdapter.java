package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.ChoiseList;
import com.zenvovia.views.adapters.row.ListRowAdapter;

/**
 * Lists ChoiseList.StyleEntity items in ListRowAdapter rows, reusing recycled views and rebinding
 * the style at each position on every call.
 */
public class ListAdapter extends AbstractAdapter<ChoiseList.StyleEntity> {

	public ListAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ListRowAdapter.createView(mContext);
		}
		ListRowAdapter.bindView(convertView, getItem(position));
		return convertView;
	}
}
