/*
 * Lists CommentsEntity items: a row is created through CommenRowAdapter only when no recycled view
 * is given, and every call binds position, item and the activity into it.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.views.adapters.row.CommenRowAdapter;

public class CommentAdapter extends AbstractAdapter<CommentsEntity> {

	public CommentAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = CommenRowAdapter.createView(mContext);
		}
		CommenRowAdapter.bindView(convertView, position, getItem(position), mContext);
		return convertView;
	}
}
