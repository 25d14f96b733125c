/*
 * Lists CaseEntity items through WorkRowAdapter. A row is inflated only when no recycled view is
 * supplied, then every row is bound with the from string given to the constructor, passed along
 * unchanged.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.CaseEntity;
import com.zenvovia.views.adapters.row.WorkRowAdapter;

public class WorkListAdapter extends AbstractAdapter<CaseEntity> {
	private String from ;
	public WorkListAdapter(Activity mContext, String from) {
		super(mContext);
		this.from = from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = WorkRowAdapter.createView(mContext);
		}
		WorkRowAdapter.bindView(convertView, getItem(position),from);
		return convertView;
	}

}
