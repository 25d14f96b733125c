/*
 * Builds and fills request rows in a list using the view-holder pattern. createView inflates the
 * row and stores a ViewHolder as its tag. bindView reads that holder back, fills avatar, name,
 * type and time from an ApplyGroup.ListEntity, and sets up the two buttons by the request's flag.
 * Button clicks go to one static onClickCallBack, set through setOnClickListener and shared by
 * every row.
 */
package com.zenvovia.views.adapters.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.ApplyGroup;
import com.zenvovia.utils.TimeHandle;

public class ApplyRowAdapter {

    /**
     * Views are looked up once in createView, so bindView can refill a recycled row without
     * calling findViewById again.
     */
    public static class ViewHolder {

        public TextView tv_name_type;

        public ImageView iv_face;

        public TextView tv_des;

        public TextView tv_time;

        public ImageView tv_contacts;

        public TextView tv_friend_type;

        public TextView tv_group_type;

        private Button btn_cancel;

        private Button btn_ok;

    }

    /**
     * Each call gets the entity from the clicked button's tag and the position passed to that
     * row's most recent bindView.
     */
    public static interface onClickCallBack {

        public void onClickOk(ApplyGroup.ListEntity applyEntity, int position);

        public void onClickCancel(ApplyGroup.ListEntity applyEntity, int position);

    }

    /**
     * While this is null, button clicks do nothing; each setOnClickListener call replaces it for
     * all rows at once.
     */
    private static ApplyRowAdapter.onClickCallBack clickCallBack;

    public static View createView(Context mContext) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.apply_row_adapter, null);
        holder.iv_face = (ImageView) view.findViewById(R.id.iv_face);
        holder.tv_name_type = (TextView) view.findViewById(R.id.tv_name_type);
        holder.tv_des = (TextView) view.findViewById(R.id.tv_des);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_contacts = (ImageView) view.findViewById(R.id.tv_contacts);
        holder.tv_friend_type = (TextView) view.findViewById(R.id.tv_friend_type);
        holder.tv_group_type = (TextView) view.findViewById(R.id.tv_group_type);
        holder.btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        holder.btn_ok = (Button) view.findViewById(R.id.btn_ok);
        view.setTag(holder);
        return view;
    }

    /**
     * Expects a view returned by createView, or the tag cast fails. Listeners are replaced on each
     * call, so a recycled row reports its newest entity and position.
     */
    public static void bindView(View convertView, final ApplyGroup.ListEntity message, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(message.getFace(), holder.iv_face, 0);
        holder.tv_name_type.setText(message.getName());
        holder.tv_friend_type.setText(message.getType());
        holder.tv_time.setText(TimeHandle.getStandardDate(message.getTime()));

        // Only "1" and "0" pick an icon; any other relation flag leaves whatever icon the recycled
        // row already showed.
        if (message.getRelation_flag().equals("1")) {
            holder.tv_contacts.setImageResource(R.mipmap.app_contact_one);
        } else if (message.getRelation_flag().equals("0")) {
            holder.tv_contacts.setImageResource(R.mipmap.app_contact_two);
        }
        // Flag "0" is a pending request: both buttons are shown and enabled, with cancel labelled
        // ignore and ok labelled approve. Flags "1" and "2" hide ok and turn cancel into a
        // disabled status label, green for accepted and gray for ignored.
        if (message.getFlag().equals("0")) {
            holder.btn_cancel.setVisibility(View.VISIBLE);
            holder.btn_ok.setVisibility(View.VISIBLE);

            holder.btn_cancel.setText("忽略");
            holder.btn_ok.setText("通过请求");
            holder.btn_ok.setEnabled(true);
            holder.btn_cancel.setEnabled(true);
            holder.btn_cancel.setBackgroundResource(R.drawable.button_shape_fillet);
            holder.btn_ok.setBackgroundResource(R.drawable.button_shape_fillet_green);
        } else if (message.getFlag().equals("1")) {
            holder.btn_cancel.setVisibility(View.VISIBLE);
            holder.btn_ok.setVisibility(View.GONE);

            holder.btn_cancel.setText("已接受");
            holder.btn_cancel.setBackgroundResource(R.drawable.button_shape_fillet_green);
            holder.btn_cancel.setEnabled(false);
        } else if (message.getFlag().equals("2")) {
            holder.btn_cancel.setVisibility(View.VISIBLE);
            holder.btn_ok.setVisibility(View.GONE);

            holder.btn_cancel.setText("已忽略");
            holder.btn_cancel.setBackgroundResource(R.drawable.button_shape_fillet_gray);
            holder.btn_cancel.setEnabled(false);
        }
        // The entity rides on the button's tag, and the listener reads it back from the clicked
        // view rather than from this call's arguments.
        holder.btn_ok.setTag(message);
        holder.btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ApplyGroup.ListEntity applyEntity = (ApplyGroup.ListEntity) view.getTag();
                if (clickCallBack != null) {
                    clickCallBack.onClickOk(applyEntity, position);
                }
            }
        });
        holder.btn_cancel.setTag(message);
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyGroup.ListEntity applyEntity = (ApplyGroup.ListEntity) view.getTag();
                if (clickCallBack != null) {
                    clickCallBack.onClickCancel(applyEntity, position);
                }
            }
        });

    }

    public static void setOnClickListener(onClickCallBack click) {
        ApplyRowAdapter.clickCallBack = click;
    }
}
