/*
 * Lists ContactList.FriendsEntity items and draws each row with the GroupRowAdapter from the row
 * package. That class is named in full because this package has a class with the same simple name.
 * A row is inflated only when no recycled view is supplied.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.ContactList;

public class GroupListAdapter extends AbstractAdapter<ContactList.FriendsEntity> {
	private Activity context;
	public GroupListAdapter(Activity mContext) {
		super(mContext);
		context = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = com.zenvovia.views.adapters.row.GroupRowAdapter.createView(mContext);
		}
		// Reads mList directly rather than through getItem, and passes the adapter itself to the
		// binder.
		com.zenvovia.views.adapters.row.GroupRowAdapter.bindView(convertView, mList.get(position),this);
		return convertView;
	}

}
