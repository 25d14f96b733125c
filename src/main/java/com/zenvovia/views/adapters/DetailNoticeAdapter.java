/*
 * Keeps CommentsEntity items in the inherited list, but its getView builds no row and returns null
 * for every position.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.CommentsEntity;

public class DetailNoticeAdapter extends AbstractAdapter<CommentsEntity> {

	public DetailNoticeAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	
}
