/*
 * Backs the folder list with a copy of the map's keys taken at construction, so getCount and
 * getItem follow that list, while getView looks up each folder's images in the map. The count
 * label is the list size followed by "张", so 12 images show "12张".
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvovia.R;
import com.zenvovia.bean.ImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The picker's folder list: each row shows a folder's first image, name and image count. Items
 * are the folder names, in the map's order.
 */
public class FolderListAdapter extends BaseAdapter {

    private final Activity activity;
    private final Map<String, List<ImageEntity>> imagesByFolder;
    private final List<String> folders;

    public FolderListAdapter(Activity activity, Map<String, List<ImageEntity>> imagesByFolder) {
        this.activity = activity;
        this.imagesByFolder = imagesByFolder;
        // The keys are copied once. Folders added to the map later are not listed, and the order
        // stays the map's iteration order at that moment.
        this.folders = new ArrayList<>(imagesByFolder.keySet());
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public String getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_folder_list, parent, false);
        }
        String folder = folders.get(position);
        List<ImageEntity> images = imagesByFolder.get(folder);
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_cover);
        // An empty folder has no first image to load, so the placeholder drawable is set directly.
        if (images.isEmpty()) {
            cover.setImageResource(R.drawable.ic_photo_black_48dp);
        } else {
            // The folder's first image is the cover, cropped to fill the view.
            Glide.with(activity).load(images.get(0).getImagePath()).centerCrop()
                    .placeholder(R.drawable.ic_photo_black_48dp).into(cover);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(folder);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(images.size() + "张");
        return convertView;
    }
}
