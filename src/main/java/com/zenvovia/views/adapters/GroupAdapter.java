/*
 * Shows group members in GroupRowItme rows, building a view only when none is recycled and binding
 * the member at each position on every call.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.GroupMember;
import com.zenvovia.views.adapters.row.GroupRowItme;

public class GroupAdapter extends AbstractAdapter<GroupMember.MemberEntity> {
	public GroupAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = GroupRowItme.createView(mContext);
		}
		GroupRowItme.bindView(convertView, getItem(position));
		return convertView;
	}
}
