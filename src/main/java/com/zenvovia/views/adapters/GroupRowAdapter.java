/*
 * Builds and fills a row that shows a MyselfEntity's logo and name. createView inflates the layout
 * and sets a ViewHolder with the image and name views as the view's tag. bindView reads that
 * holder back, so it expects a view created by createView.
 */
package com.zenvovia.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.MyselfEntity;

public class GroupRowAdapter {
	
	public static View createView(Context mContext) {
		ViewHolder holder = new ViewHolder();
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.group_row_adapter, null);
		// The holder field iv_face is bound to the layout view with id iv_image.
		holder.iv_face = (ImageView) contentView.findViewById(R.id.iv_image);
		
		holder.tv_group_name = (TextView) contentView.findViewById(R.id.tv_group_name);
		
		contentView.setTag(holder);
		return contentView;
	}

	public static void bindView(View convertView, MyselfEntity entity) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The logo URL goes to the application's shared image loader, which fills the holder's
		// image view.
		BaseApplication.getImageLoader(entity.getLogo(), holder.iv_face, 0);
		holder.tv_group_name.setText(entity.getName());
	}

	public static class ViewHolder {
		public ImageView iv_face;
		public TextView tv_group_name;
	}
}
