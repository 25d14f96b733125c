/*
 * Builds and fills one single-line text row for the industry choice lists. One bindView overload
 * shows a style entry and highlights the entry whose id equals IndustryFragment.selectId. The
 * other shows a child entry and highlights it when its title is in IndustryFragment.selectValue.
 * Both read those static fields at bind time, so the list must be redrawn after they change.
 */
package com.zenvovia.views.adapters.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.bean.ChoiseList;
import com.zenvovia.fragments.IndustryFragment;

/**
 * 创建List布局公用类
 *
 */
public class ListRowAdapter {
    public static class ViewHolder {
        public TextView tv_title;
    }

    public static View createView(Context mContext) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_row_adapter, null);
        holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        view.setTag(holder);
        return view;
    }


    public static void bindView(final View convertView, final ChoiseList.StyleEntity style) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_title.setText(style.getValue());
        // IndustryFragment.selectId must be non-null. The one row whose id equals it gets the
        // dark background, and every other row is reset to white.
        if (IndustryFragment.selectId.equals(style.getId())) {
            holder.tv_title.setBackgroundResource(R.color.ripple_material_dark);
        }
        else {
            holder.tv_title.setBackgroundResource(R.color.white);
        }
    }

    public static void bindView(final View convertView, final ChoiseList.StyleEntity.ChildEntity child) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_title.setText(child.getTitle());
        // With a null or empty selection list, every child row gets the highlighted background.
        if (IndustryFragment.selectValue == null || IndustryFragment.selectValue.size() == 0) {
            holder.tv_title.setBackgroundResource(R.color.ripple_material_dark);
            return;
        }
        // A non-matching entry sets white and a match sets the highlight and stops, so the last
        // write decides. With selection ["A","B"] and title "B", index 0 sets white and index 1
        // sets the highlight; with title "C", both set white.
        for(int i=0;i<IndustryFragment.selectValue.size();i++){
            String selected = IndustryFragment.selectValue.get(i);
            if (selected.equals(child.getTitle())) {
                holder.tv_title.setBackgroundResource(R.color.ripple_material_dark);
                break;
            }
            else {
                holder.tv_title.setBackgroundResource(R.color.white);
            }
        }
    }
}
