/*
 * Builds and fills the row for one EduEntity. createView inflates the layout and stores its child
 * views in a ViewHolder set as the view's tag, and bindView reads that holder back to set the
 * texts. bindView therefore needs a view made by createView, or the cast of the tag fails.
 */
package com.zenvovia.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.bean.EduEntity;

public class EducationRowAdapter {
	public static View createView(Context mContext) {
		ViewHolder holder = new ViewHolder();
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.education_row_itme, null);
		holder.iv_right = (ImageView) contentView.findViewById(R.id.iv_right);
		holder.tv_company = (TextView) contentView.findViewById(R.id.tv_company);
		holder.tv_post = (TextView) contentView.findViewById(R.id.tv_post);
		holder.tv_time = (TextView) contentView.findViewById(R.id.tv_time);
		holder.tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
		
		// With the holder kept as the tag, later binds skip the findViewById lookups.
		contentView.setTag(holder);
		return contentView;
	}

	public static void bindView(View convertView, EduEntity eduEntity, String from) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_company.setText(eduEntity.getCompany());
		holder.tv_desc.setText(eduEntity.getText());
		// Joins start and end with a hyphen; for example, start "2010" and end "2014" give
		// "2010-2014".
		holder.tv_time.setText(eduEntity.getStartime()+"-"+eduEntity.getEndtime());
		holder.tv_post.setText(eduEntity.getPost());
		// from must not be null because equals is called on it. Only "from_other" hides iv_right,
		// and other values leave its visibility unchanged.
		if(from.equals("from_other")){
			holder.iv_right.setVisibility(View.INVISIBLE);
		}
	}

	public static class ViewHolder {
		public ImageView iv_right;
		public TextView tv_company;
		public TextView tv_post;
		public TextView tv_time;
		public TextView tv_desc;
	}
}
