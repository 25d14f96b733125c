/*
 * Lists MyMessage.MessageEntity items through MyMessRowAdapter. A row is inflated only when no
 * recycled view is supplied, then bound to its item together with the activity, the loader manager
 * and this adapter.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.MyMessage;
import com.zenvovia.views.adapters.row.MyMessRowAdapter;

public class MyMessageAdapter extends AbstractAdapter<MyMessage.MessageEntity> {
	private LoaderManager loaderManager;
	/**
	 * Shadows the inherited mContext; the constructor sets both to the same activity.
	 */
	private Activity mContext;
	
	public MyMessageAdapter(Activity mContext, LoaderManager loaderManager) {
		super(mContext);
		this.loaderManager = loaderManager;
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = MyMessRowAdapter.createView(mContext);
		}
		MyMessRowAdapter.bindView(convertView, getItem(position), mContext, loaderManager, this);
		return convertView;
	}
}
