/*
 * Builds and fills one notice row in two steps: createView inflates the row layout and stores a
 * ViewHolder of its child views as the view's tag, and bindView reads that tag back to fill the
 * row from an AnolistEntity. A view passed to bindView must therefore come from createView, or the
 * cast of its tag fails. bindView sets the image, city, pinned badge, relative time, applicant and
 * remaining-time summary, title and a subtype label.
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
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.TimeHandle;

public class NoticeRowAdapter {

    public static View createView(Context mContext) {

        // Inflated with no parent, so the caller decides where the row is attached.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_notice_itme,null);
        ViewHolder holder = new ViewHolder();
        holder.iv_image = (ImageView) v.findViewById(R.id.iv_image);
        holder.tv_add = (TextView) v.findViewById(R.id.tv_add);
        holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        holder.tv_type = (TextView) v.findViewById(R.id.tv_post);
        holder.tv_address = (TextView) v.findViewById(R.id.tv_address);
        holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
        holder.tv_ding  = (TextView)v.findViewById(R.id.tv_ding);
        v.setTag(holder);
        return v;
    }
    public static void bindView(View convertView, AnolistEntity anolistEntity, Activity activity) {

        ViewHolder holder = (ViewHolder) convertView.getTag();
        BaseApplication.getImageLoader(anolistEntity.getImage(), holder.iv_image, 0);
        if (StringUtils.isNotEmpty(anolistEntity.getCity())){
            holder.tv_address.setText(anolistEntity.getCity());
        }else {
            // An empty or missing city shows a fixed placeholder label, so the field is always
            // overwritten on each bind.
            holder.tv_address.setText("未知");
        }
        if(anolistEntity!=null){
            // An empty zflag is written back to the entity as "0", so the badge below is then
            // hidden.
            if(StringUtils.isEmpty(anolistEntity.getZflag())){
                anolistEntity.setZflag("0");
            }
            if(anolistEntity.getZflag().equals("1")){
                holder.tv_ding.setVisibility(View.VISIBLE);
            }else {
                holder.tv_ding.setVisibility(View.GONE);
            }
        }
        holder.tv_time.setText(TimeHandle.getStandardDate(anolistEntity.getTime()));
        // ltime is either the deadline-passed marker string or a count of hours, and any other
        // value must parse as an integer. Example: ltime "50" gives 50 / 24 = 2, so the days form
        // is used with 2; ltime "5" gives 0 days, so the hours form is used with 5 % 24 = 5.
        String message = "已经截止".equals(anolistEntity.getLtime())
                ? String.format("%s人已申请,已经截止",Integer.valueOf(anolistEntity.getNum()))
                :
                Integer.valueOf(anolistEntity.getLtime()) / 24 >= 1 //如果大于等于一天就显示剩余多少天,否则剩余显示时间.
                        ? String.format("%s人已申请 剩余%s天",Integer.valueOf(anolistEntity.getNum()), Integer.valueOf(anolistEntity.getLtime()) / 24)
                        : String.format("%s人已申请 剩余%s小时",Integer.valueOf(anolistEntity.getNum()), Integer.valueOf(anolistEntity.getLtime()) % 24);
        holder.tv_add.setText(message);

        holder.tv_title.setText(anolistEntity.getName());
        String type="";
        // Subtypes 1, 3 and 4 get a prefix label before the type; any other subtype leaves the
        // prefix empty, and the last setText below always writes the final text.
        if (anolistEntity.getSubtype().equals("1")){
            type="招募艺人 | ";
            holder.tv_type.setText(type+anolistEntity.getType());
        }else if(anolistEntity.getSubtype().equals("3")){
            type="技能出售 | ";
            holder.tv_type.setText(type+anolistEntity.getType());

        }else if (anolistEntity.getSubtype().equals("4")){
            type="线下邀约 | ";
        }
        holder.tv_type.setText(type+anolistEntity.getType());
    }
    private static class ViewHolder {
        private ImageView iv_image;
        private TextView tv_add;
        private TextView tv_title;
        private TextView tv_type;
        private TextView tv_address;
        private TextView tv_time;
        private TextView tv_ding;
    }


}
