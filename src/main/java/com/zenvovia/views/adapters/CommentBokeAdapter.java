/*
 * Fills a list with CommentsEntity rows built by CommenBrokeRowAdapter, passing each row its item,
 * its position and the activity.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.views.adapters.row.CommenBrokeRowAdapter;

public class CommentBokeAdapter extends AbstractAdapter<CommentsEntity> {

	public CommentBokeAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is built only when none is recycled; a reused one is still rebound below, so it
		// drops the old comment.
		if (convertView == null) {
			convertView = CommenBrokeRowAdapter.createView(mContext);
		}
		CommenBrokeRowAdapter.bindView(convertView, position, getItem(position), mContext);
		return convertView;
	}
}
