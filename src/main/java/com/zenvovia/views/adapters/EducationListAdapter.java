/*
 * Lists EduEntity items, reusing recycled rows and filling each one with EducationRowAdapter. The
 * from string given to the constructor is passed unchanged to every bind, where it decides whether
 * the iv_right image is hidden.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.EduEntity;

public class EducationListAdapter extends AbstractAdapter<EduEntity> {
	private String from;
	public EducationListAdapter(Activity mContext, String from) {
		super(mContext);
		this.from = from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = EducationRowAdapter.createView(mContext);
		}
		EducationRowAdapter.bindView(convertView, getItem(position), from);
		return convertView;
	}

}
