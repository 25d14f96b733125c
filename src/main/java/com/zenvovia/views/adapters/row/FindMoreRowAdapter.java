/*
 * Builds and fills one row of the find-more ranking list. createView inflates the row and stores a
 * ViewHolder as its tag. bindView needs a view made by createView and shows the user's face, name,
 * type, rank number and source value.
 */
package com.zenvovia.views.adapters.row;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.FindMore;

/**
 * 寻找更多数据显示的公共适配器
 *
 */
public class FindMoreRowAdapter {

    public static class ViewHolder {
        public ImageView iv_face;
        public TextView tv_name;
        public TextView tv_type;
        public TextView tv_ranking;
        public TextView tv_influence_value;
    }

    public static View createView(Context mContext) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.find_more_row_itme, null);
        holder.iv_face = (ImageView) view.findViewById(R.id.iv_face);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        holder.tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
        holder.tv_influence_value = (TextView) view.findViewById(R.id.tv_influence_value);
        view.setTag(holder);
        return view;
    }


    public static void bindView(final View convertView, final FindMore.ListEntity user) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(user.getFace(), holder.iv_face, 0);
        holder.tv_name.setText(user.getName());
        holder.tv_type.setText(user.getType());
        // Appending an empty string turns the number into text. Passing the bare number to setText
        // would pick the int overload, which treats it as a string resource id.
        holder.tv_ranking.setText(user.getNum() + "");
        // Ranks up to 3 get one background color and all higher ranks the other. Both branches set
        // it, so a recycled row does not keep the color of its previous rank.
        if (user.getNum() <= 3) {
            holder.tv_ranking.setBackgroundColor(Color.parseColor("#fa993d"));
        } else {
            holder.tv_ranking.setBackgroundColor(Color.parseColor("#929292"));
        }
        holder.tv_influence_value.setText(user.getSource());
    }
}
