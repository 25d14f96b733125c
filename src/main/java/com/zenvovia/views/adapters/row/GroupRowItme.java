/*
 * Builds and fills a row of the group member list and marks the one selected member. The selection
 * is kept in the static selectId shared by every row, so code that changes it must refresh the
 * list for the check boxes to follow. bindView checks a row only when the member's uid equals
 * selectId.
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
import com.zenvovia.utils.StringUtils;

/**
 * 创建群成员List显示
 *
 */
public class GroupRowItme {
    public static class ViewHolder {
        public ImageView iv_face;
        public TextView tv_name;
        public TextView tv_type;
        public TextView tv_influence;
        private CheckBox cb_include;
    }

    /**
     * 当前选中的成员ID.
     */
    public static String selectId = "";

    public static View createView(Context mContext) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.member_itme_group, null);
        holder.iv_face = (ImageView) view.findViewById(R.id.iv_head);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        holder.tv_influence = (TextView) view.findViewById(R.id.tv_influence);
        holder.cb_include = (CheckBox) view.findViewById(R.id.cb);
        view.setTag(holder);
        return view;
    }


    public static void bindView(View convertView, GroupMember.MemberEntity memberEntity) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(memberEntity.getFace(), holder.iv_face, 0);
        holder.tv_name.setText(memberEntity.getName());
        holder.tv_type.setText(memberEntity.getPost());
        // The member's source value is placed after a fixed label through the %s placeholder.
        holder.tv_influence.setText(String.format("影响力%s", memberEntity.getSource()));
        String uid = memberEntity.getUid();
        // An empty selectId never matches, so every box is unchecked. Both branches set the box,
        // so recycled rows do not keep an old check.
        if (StringUtils.isNotEmpty(selectId) && uid.equals(selectId)) {
            holder.cb_include.setChecked(true);
        } else {
            holder.cb_include.setChecked(false);
        }

    }
}
