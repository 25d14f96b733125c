/*
 * Lists MyselfEntity items in GroupRowAdapter rows, building a view only when none is recycled and
 * rebinding the item on every call.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.MyselfEntity;

public class MyGroupAdapter extends AbstractAdapter<MyselfEntity> {
	public MyGroupAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = GroupRowAdapter.createView(mContext);
		}
		GroupRowAdapter.bindView(convertView, getItem(position));
		return convertView;
	}
}
