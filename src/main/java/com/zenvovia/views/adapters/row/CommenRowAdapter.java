/*
 * Builds and fills comment list rows with the view-holder pattern. createView inflates the row and
 * stores a ViewHolder as its tag. bindView reads the holder back to show avatar, name, type, text
 * and time for a CommentsEntity. Tapping the avatar opens the commenter's profile.
 */
package com.zenvovia.views.adapters.row;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.fragments.MyPersonalFragment;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.TimeHandle;

public class CommenRowAdapter {

    /**
     * Public so that CommenBrokeRowAdapter can fill the same views.
     */
    public static class ViewHolder {
        public ImageView iv_face;

        public ImageView temp;

        public TextView tv_name;

        public TextView tv_type;

        public TextView tv_time;

        public TextView tv_com_text;

        public TextView broke_face;
    }

    public static View createView(Context mContext) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_list_itme, null);
        holder.iv_face = (ImageView) view.findViewById(R.id.iv_face);
        holder.temp = (ImageView) view.findViewById(R.id.temp);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_com_text = (TextView) view.findViewById(R.id.tv_com_text);
        holder.broke_face = (TextView) view.findViewById(R.id.broke_face);
        view.setTag(holder);
        return view;
    }

    /**
     * Expects a view from createView; postion is the row's index in the list.
     */
    public static void bindView(View convertView, int postion, CommentsEntity comments, final Activity activity) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(comments.getFace(), holder.iv_face, 0);
        holder.tv_name.setText(comments.getName());
        holder.tv_type.setText(comments.getType());
        holder.tv_com_text.setText(comments.getText());
        // An empty time shows the unknown label instead of being passed to TimeHandle.
        String time = comments.getTime();
        if (StringUtils.isNotEmpty(time)) {
            holder.tv_time.setText(TimeHandle.getStandardDate(time));
        } else {
            holder.tv_time.setText("未知");
        }
        // The temp marker appears only on the first row; INVISIBLE keeps its space on the others
        // so the rows stay aligned.
        if (postion == 0) {
            holder.temp.setVisibility(View.VISIBLE);
        } else {
            holder.temp.setVisibility(View.INVISIBLE);
        }
        // The avatar carries its entity, so the listener opens the profile of the comment bound
        // last, even after recycling.
        holder.iv_face.setTag(comments);
        holder.iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentsEntity com = (CommentsEntity) view.getTag();
                MyPersonalFragment.show(activity, com.getUid(), true);
            }
        });
    }
}
