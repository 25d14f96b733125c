/*
 * Lists ApplyGroup.ListEntity items: a row is created through ApplyRowAdapter only when the list
 * supplies no recycled view, and every call binds the item and position into it.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.ApplyGroup;
import com.zenvovia.views.adapters.row.ApplyRowAdapter;

public class ApplyGroupAdapter extends AbstractAdapter<ApplyGroup.ListEntity> {
	public ApplyGroupAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ApplyRowAdapter.createView(mContext);
		}
		ApplyRowAdapter.bindView(convertView, getItem(position), position);
		return convertView;
	}
}
