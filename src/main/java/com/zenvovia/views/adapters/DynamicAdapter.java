/*
 * Lists TopicEntity items through DynamicRowdapter. A row is inflated only when no recycled view
 * is supplied, then bound to its item, this adapter, the activity and the loader manager.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.TopicEntity;
import com.zenvovia.views.adapters.row.DynamicRowdapter;

public class DynamicAdapter extends AbstractAdapter<TopicEntity> {
	private LoaderManager loaderManager;
	private Activity context;
	public DynamicAdapter(Activity mContext, LoaderManager loaderManager) {
		super(mContext);
		context = mContext;
	
		this.loaderManager = loaderManager;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reusing convertView avoids inflating a new layout on every scroll; the bind step resets
		// the row's contents.
		if(convertView == null){
			convertView = DynamicRowdapter.createView(mContext);
		}
		DynamicRowdapter.bindView(convertView, getItem(position), this, context, loaderManager);
		return convertView;
	}

}
