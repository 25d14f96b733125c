/*
 * Supplies pager pages from a list of WebViewEntity items. Each page is a plain ImageView that
 * loads the item's image URL and opens a screen when tapped. With infinite looping on, getCount
 * reports Integer.MAX_VALUE and getPosition folds every pager position back onto the list by
 * modulo, so the images repeat. size is measured once in the constructor, while getCount without
 * looping measures the list again on every call.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.bean.WebViewEntity;
import com.zenvovia.fragments.DetailNoticeOneFragment;
import com.zenvovia.fragments.WebViewFragment;
import com.zenvovia.utils.ListUtils;
import com.zenvovia.views.RecyclingPagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
	
    private Activity context;
    private List<WebViewEntity>  imageIdList;
    
    private int size;
    private boolean isInfiniteLoop;
    
    public ImagePagerAdapter(Activity context,List<WebViewEntity> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        // size is used only by the modulo in getPosition.
        size = ListUtils.getSize(imageIdList);
        isInfiniteLoop=false;
    }
    @Override
    public int getCount() {
        // Infinite loop
    	return isInfiniteLoop ?  Integer.MAX_VALUE:ListUtils.getSize(imageIdList);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
    	// For example, with 3 images and looping on, pager position 7 maps to 7 % 3 = 1, the
    	// second image.
    	return isInfiniteLoop ? position % size : position ;
    }
    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
			ImageView imageView = new ImageView(context);
			view = imageView;
			holder.imageView = imageView;
			view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // FIT_XY stretches the image to fill the whole page, whatever its aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = imageIdList.get(getPosition(position)).getImage();
        BaseApplication.getImageLoader(url, holder.imageView, 0);
        // The pager position is stored as the view id, so the click listener recovers the tapped
        // item from the view instead of from a captured variable.
        holder.imageView.setId(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int postion = v.getId();
				WebViewEntity artEntity = imageIdList.get(getPosition(postion));
				// Flags "1", "3" and "4" open the detail notice screen with the item's tid and
				// flag. "2" does nothing, "5" and "6" open a web view with the whole entity, and
				// any other flag is ignored.
				if(artEntity.getFlag().equals("1")||artEntity.getFlag().equals("4")||artEntity.getFlag().equals("3")){
					AnolistEntity data = new AnolistEntity();
					data.setId(artEntity.getTid());
					data.setSubtype(artEntity.getFlag());
					DetailNoticeOneFragment.show(context, data);
				}else if(artEntity.getFlag().equals("2")){
					
				}else if(artEntity.getFlag().equals("5")||artEntity.getFlag().equals("6")){
					WebViewFragment.show(context, artEntity);
				}
			}
		});
        return view;
    }
    
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns the adapter itself so the call can be chained after the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
		ImageView imageView;
	}
}
