/*
 * Builds and fills contact rows. createView inflates the row and keeps its views in a ViewHolder
 * tag. bindView shows a FriendsEntity's avatar, name and type.
 */
package com.zenvovia.views.adapters.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.ContactList;

public class ContactsRowAdapter {

    public static class ViewHolder {

        public ImageView corner;

        public ImageView head;

        public TextView type;

        public TextView name;

    }

    public static View createView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_item, null);
        ViewHolder holder = new ViewHolder();
        holder.corner = (ImageView) view.findViewById(R.id.iv_corner_icon);
        holder.head = (ImageView) view.findViewById(R.id.iv_head);
        holder.name = (TextView) view.findViewById(R.id.tv_name);
        holder.type = (TextView) view.findViewById(R.id.tv_post);
        view.setTag(holder);
        return view;
    }

    /**
     * Expects a view from createView; type is compared with equals, so a null type throws.
     */
    public static void bindView(View convertView, ContactList.FriendsEntity contact, String type) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(contact.getFace(), holder.head, 0);
        holder.name.setText(contact.getName());
        holder.type.setText(contact.getType());
        // Only type "2" sets the corner icon; for any other type, this method leaves the corner as
        // the recycled row had it.
        if (type.equals("2")) {
            holder.corner.setImageResource(R.mipmap.app_contact_two);
        }
    }
}
