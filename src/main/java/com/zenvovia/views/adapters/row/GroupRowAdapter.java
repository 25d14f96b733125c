/*
 * Builds and fills a row of the friend list used when creating a group, showing an avatar, name,
 * type and a check box. createView stores the ViewHolder as the row's tag and bindView reads it
 * back, so bindView only works on views made here. The check box mirrors the friend entity's own
 * check flag, so the selection lives in the entities, not in the row views.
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
import com.zenvovia.bean.ContactList;
import com.zenvovia.views.adapters.GroupListAdapter;

/**
 * 创建群好友展示adapter
 *
 */
public class GroupRowAdapter {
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

    public static void bindView(final View convertView, final ContactList.FriendsEntity friend, GroupListAdapter adapter) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(friend.getFace(), holder.iv_head, 0);
        holder.tv_name.setText(friend.getName());
        holder.tv_type.setText(friend.getType());
        // The friend is stored on the name view and read back to set the check box. The box is set
        // to true or false on every bind, so a recycled row does not carry the previous friend's
        // check state.
        holder.tv_name.setTag(friend);
        if (holder.tv_name.getTag() != null) {
            ContactList.FriendsEntity entity = (ContactList.FriendsEntity) holder.tv_name.getTag();
            if (entity.isCheck()) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }
        }
    }
}
