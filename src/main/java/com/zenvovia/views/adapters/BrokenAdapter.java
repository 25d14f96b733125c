/*
 * Lists BaoliaoEntity items by handing row work to BrokenRowAdapter. A row is inflated only when
 * the list view offers no recycled view, and every row is then bound to its item along with this
 * adapter, the activity and the loader manager.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.BaoliaoEntity;
import com.zenvovia.views.adapters.row.BrokenRowAdapter;

public class BrokenAdapter extends AbstractAdapter<BaoliaoEntity> {
	private Activity context;
	private LoaderManager loaderManager;
	
	public BrokenAdapter(Activity mContext, LoaderManager loaderManager) {
		super(mContext);
		this.context = mContext;
		this.loaderManager = loaderManager;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row skips inflation, and bindView overwrites whatever it showed before.
		if (convertView == null) {
			convertView = BrokenRowAdapter.createView(mContext);
		}
		BrokenRowAdapter.bindView(convertView, getItem(position), this, context, loaderManager);
		return convertView;
	}
	
	

}
