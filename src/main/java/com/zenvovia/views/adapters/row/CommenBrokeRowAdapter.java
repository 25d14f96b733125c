/*
 * Fills a comment row in floor style. Each comment is labelled with its position in place of the
 * avatar, and the first one is marked as the original poster. The class reuses CommenRowAdapter's
 * createView and ViewHolder. Its static bindView hides the parent's, so the class named at the
 * call decides which one runs.
 */
package com.zenvovia.views.adapters.row;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.fragments.MyPersonalFragment;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.TimeHandle;

public class CommenBrokeRowAdapter extends CommenRowAdapter {

    public static void bindView(View convertView, int postion, CommentsEntity comments, final Activity activity) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(comments.getFace(), holder.iv_face, 0);
        // tv_type is hidden but is still filled below. The avatar is made invisible, keeping its
        // space, while broke_face shows the floor label.
        holder.tv_type.setVisibility(View.GONE);
        holder.iv_face.setVisibility(View.INVISIBLE);
        holder.broke_face.setVisibility(View.VISIBLE);
        holder.tv_name.setText(comments.getName());
        holder.tv_type.setText(comments.getType());
        holder.tv_com_text.setText(comments.getText());
        String time = comments.getTime();
        if (StringUtils.isNotEmpty(time)) {
            holder.tv_time.setText(TimeHandle.getStandardDate(time));
        } else {
            holder.tv_time.setText("未知");
        }
        // Position 0 gets the poster label on blue with temp visible. Position 3, for example,
        // gets "3楼" on gray with temp invisible.
        if (postion == 0) {
            holder.broke_face.setText("楼主");
            holder.broke_face.setBackgroundColor(Color.parseColor("#6699ff"));
            holder.temp.setVisibility(View.VISIBLE);
        } else {
            holder.broke_face.setText(postion + "楼");
            holder.broke_face.setBackgroundColor(Color.parseColor("#FF9F9C9C"));
            holder.temp.setVisibility(View.INVISIBLE);
        }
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
