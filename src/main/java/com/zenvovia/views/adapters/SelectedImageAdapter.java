/*
 * Keeps the caller's list of picked images in step with the strip. add appends and remove deletes
 * by equality, each notifying only the changed position. getImagePaths reads the paths back in
 * strip order, and each bind loads one thumbnail with Glide.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvovia.R;
import com.zenvovia.bean.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's strip of the images picked so far.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {

    private final List<ImageEntity> images;
    private final Activity activity;

    public SelectedImageAdapter(List<ImageEntity> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    public void add(ImageEntity image) {
        images.add(image);
        // The new image is last, at size-1 after the add; a strip of 3 inserts at index 2.
        notifyItemInserted(images.size() - 1);
    }

    /** Returns false when the image is not in the strip. */
    public boolean remove(ImageEntity image) {
        // The lookup uses ImageEntity's equals; with duplicates, only the first match is removed.
        int index = images.indexOf(image);
        if (index < 0) {
            return false;
        }
        // Removing by index lets the same index go to notifyItemRemoved.
        images.remove(index);
        notifyItemRemoved(index);
        return true;
    }

    public ArrayList<String> getImagePaths() {
        // A new list on each call, so changing it does not touch the strip; an empty strip gives
        // an empty list.
        ArrayList<String> paths = new ArrayList<>();
        for (ImageEntity image : images) {
            paths.add(image.getImagePath());
        }
        return paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(activity).load(images.get(position).getImagePath()).centerCrop()
                .placeholder(R.drawable.ic_photo_black_48dp).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
