/*
 * Lists Search.UserEntity results in SearchRowAdapter rows, building a view only when none is
 * recycled and rebinding the user on every call.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.Search;
import com.zenvovia.views.adapters.row.SearchRowAdapter;

public class SearchAdapter extends AbstractAdapter<Search.UserEntity> {

	public SearchAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = SearchRowAdapter.createView(mContext);
		}
		SearchRowAdapter.bindView(convertView, getItem(position));
		return convertView;
	}
}
