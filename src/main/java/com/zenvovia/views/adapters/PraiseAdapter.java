/*
 * Shows each ApprovalEntity as a face image, and tapping the image opens that user's personal
 * page. Rows are inflated once and reused afterward through a ViewHolad tag. Each bind loads the
 * face URL and attaches the item itself to the image view.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.ApprovalEntity;
import com.zenvovia.fragments.MyPersonalFragment;

public class PraiseAdapter extends AbstractAdapter<ApprovalEntity>{
	private LayoutInflater inflater;
	private Activity activity;
	public PraiseAdapter(Activity mContext) {
		super(mContext);
		inflater = LayoutInflater.from(mContext);
		activity=mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolad viewHolad;
		if(convertView==null){
			viewHolad = new ViewHolad();
			// The inflated layout is expected to contain an ImageView with id iv_face.
			convertView = inflater.inflate(R.layout.include_image_view, null);
			viewHolad.iv = (ImageView) convertView.findViewById(R.id.iv_face);
			convertView.setTag(viewHolad);
		}else{
			viewHolad = (ViewHolad) convertView.getTag();
		}
		BaseApplication.getImageLoader(getItem(position).getFace(), viewHolad.iv,0);
		// The image view carries the entity while the row view carries the holder, so the two tags
		// don't collide. The listener then reads the entity straight from the tapped view.
		viewHolad.iv.setTag(getItem(position));
		viewHolad.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ApprovalEntity approvalEntity= (ApprovalEntity) view.getTag();
				// Opens the personal page for the tapped entity's uid.
				MyPersonalFragment.show(activity,  approvalEntity.getUid(), true);
			}
		});
		return convertView;
	}
	
	class ViewHolad{
		ImageView iv;
	}
	
}
