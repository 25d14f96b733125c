/*
 * Shows group members as DelMemberRowAdapter rows. A row is built only when none is recycled, and
 * the member at that position is bound on every call.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.bean.GroupMember;
import com.zenvovia.views.adapters.row.DelMemberRowAdapter;

public class DelMemberAdapter extends AbstractAdapter<GroupMember.MemberEntity> {
	public DelMemberAdapter(Activity mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = DelMemberRowAdapter.createView(mContext);
		}
		DelMemberRowAdapter.bindView(convertView, getItem(position));
		return convertView;
	}
}
