/*
 * Creates and fills a work-history row: createView inflates the row and stores its text views and
 * image in a ViewHolder tag, and bindView fills company, post, description and a start-to-end time
 * range from a CaseEntity.
 */
package com.zenvovia.views.adapters.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.bean.CaseEntity;
import com.zenvovia.utils.StringUtils;

public class WorkRowAdapter {

    public static View createView(Context mContext) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.work_row_itme, null);
        holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        holder.tv_case_name = (TextView) view.findViewById(R.id.tv_case_name);
        holder.tv_identity = (TextView) view.findViewById(R.id.tv_identity);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.iv = (ImageView) view.findViewById(R.id.iv);
        view.setTag(holder);
        return view;
    }

    /**
     *
     * @param from 从其他页面进入的，没有编辑按钮，
     */
    public static void bindView(View convertView, CaseEntity caseEntity, String from) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_case_name.setText(caseEntity.getCompany());
        holder.tv_identity.setText(caseEntity.getPost());
        holder.tv_desc.setText(caseEntity.getText());
        // Both ends are joined with a spaced hyphen between them.
        holder.tv_time.setText(caseEntity.getStartime() + " - " + caseEntity.getEndtime());

        // Only the exact value "from_other" hides the image, using INVISIBLE so it still keeps its
        // space in the row; any other value, including null or empty, leaves its visibility
        // unchanged.
        if (StringUtils.isNotEmpty(from) && from.equals("from_other")) {
            holder.iv.setVisibility(View.INVISIBLE);
        }
    }

    public static class ViewHolder {
        public TextView tv_case_name;
        public TextView tv_identity;
        public TextView tv_desc;
        public TextView tv_time;
        private ImageView iv;
    }
}
