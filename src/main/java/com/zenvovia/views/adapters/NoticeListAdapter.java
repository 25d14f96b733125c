/*
 * Binds each Personal directly into the search row's view holder: face, name and type. The
 * background colour comes from the page index and the applicant's click flag.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.Personal;
import com.zenvovia.views.adapters.row.SearchRowAdapter;

/**
 * Applicants of one notice, on the user row of the search list. On page 0 (pending) a chosen
 * applicant is shown shaded.
 */
public class NoticeListAdapter extends AbstractAdapter<Personal> {
	/**
	 * The page index is fixed at construction; only 0 turns on the shading.
	 */
	private int page;

	public NoticeListAdapter(Activity mContext, int page) {
		super(mContext);
		this.page = page;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = SearchRowAdapter.createView(mContext);
		}
		// The row's tag is cast to SearchRowAdapter.ViewHolder; the views here come from
		// SearchRowAdapter.createView.
		SearchRowAdapter.ViewHolder holder = (SearchRowAdapter.ViewHolder) convertView.getTag();
		Personal personal = getItem(position);
		BaseApplication.getImageLoader(personal.getFace(), holder.iv_face, 0);
		holder.tv_name.setText(personal.getName());
		holder.tv_type.setText(personal.getType());
		// The background is set on both branches, so a recycled shaded row goes back to white. For
		// example, page 1 with isClick true stays white.
		convertView.setBackgroundResource(page == 0 && personal.isClick() ? R.color.line_color : R.color.white);
		return convertView;
	}
}
