/*
 * Lists AnolistEntity notices in NoticeRowAdapter rows, passing the activity to each bind and
 * reusing recycled views.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.views.adapters.row.NoticeRowAdapter;

public class NoticeAdapter extends AbstractAdapter<AnolistEntity> {

	public NoticeAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = NoticeRowAdapter.createView(mContext);
		}
		NoticeRowAdapter.bindView(convertView, getItem(position), mContext);
		return convertView;
	}
}
