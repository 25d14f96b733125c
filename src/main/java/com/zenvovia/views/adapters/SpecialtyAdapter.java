/*
 * Lists Type.StyleEntity items as rows with a title and a checkbox, reusing rows through a
 * ViewHolad tag. The checkbox only mirrors each item's isSelect value at bind time, and nothing
 * here writes a change back to the item.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.bean.Type;

public class SpecialtyAdapter extends AbstractAdapter<Type.StyleEntity> {
	private LayoutInflater inflater;
	private Activity activity;
	public SpecialtyAdapter(Activity mContext) {
		super(mContext);
		inflater = LayoutInflater.from(mContext);
		activity=mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolad viewHolad;
		if(convertView==null){
			viewHolad = new ViewHolad();
			// The specialty_itme layout must hold a TextView tv_title and a CheckBox cb, or the
			// casts fail.
			convertView = inflater.inflate(R.layout.specialty_itme, null);
			viewHolad.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolad.cb=(CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(viewHolad);
		}else{
			viewHolad = (ViewHolad) convertView.getTag();
		}
		Type.StyleEntity style = getItem(position);
		viewHolad.tv_title.setText(style.getValue());
		// Both branches set the state explicitly, so a recycled row never keeps the checked state
		// of the item it showed before.
		if (style.isSelect()) {
			viewHolad.cb.setChecked(true);
		} else {
			viewHolad.cb.setChecked(false);
		}
		return convertView;
	}
	
	class ViewHolad{
		TextView tv_title;
		CheckBox cb;
	}
	
}
