/*
 * Creates and fills a search-result row for one user: createView inflates the row and keeps its
 * face image, name and type views in a ViewHolder tag, and bindView reads that tag to load the
 * face image and set the name and type.
 */
package com.zenvovia.views.adapters.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.Search;

public class SearchRowAdapter {

    public static View createView(Context mContext) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.search_row_itme,null);
        holder.iv_face = (ImageView) view.findViewById(R.id.iv_face);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        view.setTag(holder);
        return view;
    }

    /**
     * convertView must come from createView, since its tag is cast to ViewHolder.
     */
    public static void bindView(View convertView, Search.UserEntity user) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(user.getFace(), holder.iv_face, 0);
        holder.tv_name.setText(user.getName());
        holder.tv_type.setText(user.getType());
    }
    public static class  ViewHolder {
        public ImageView iv_face;
        public TextView tv_name;
        public TextView tv_type;
    }

}
