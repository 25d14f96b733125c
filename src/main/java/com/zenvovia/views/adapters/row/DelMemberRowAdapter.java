/*
 * Builds and fills group member rows with a checkbox. createView inflates the row and keeps its
 * views in a private ViewHolder tag. bindView shows a MemberEntity's avatar and name and checks
 * the box when isMember is true.
 */
package com.zenvovia.views.adapters.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.GroupMember;

public class DelMemberRowAdapter {

    /**
     * Private, so only this class reads the holder's views.
     */
    private static class ViewHolder {

        private ImageView iv_head;

        private TextView tv_name;

        private TextView tv_type;

        private CheckBox cb;
    }

    public static View createView(Context mContext) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_group_itme, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_head = (ImageView) v.findViewById(R.id.iv_head);
        holder.cb = (CheckBox) v.findViewById(R.id.cb);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
        holder.tv_type = (TextView) v.findViewById(R.id.tv_type);
        v.setTag(holder);
        return v;
    }

    public static void bindView(View convertView, GroupMember.MemberEntity memberEntity) {
        ViewHolder holder = (ViewHolder) convertView.getTag();

        BaseApplication.getImageLoader(memberEntity.getFace(), holder.iv_head, 0);
        holder.tv_name.setText(memberEntity.getName());
        // The type line is hidden in every row this class binds.
        holder.tv_type.setVisibility(View.GONE);
        // Both branches set the box, so a recycled row never keeps the previous member's check
        // state. This only sets the display; no listener is attached here.
        if (memberEntity.isMember()) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
    }
}
