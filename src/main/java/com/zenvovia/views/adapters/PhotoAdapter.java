/*
 * Binds a list of path strings in which a marker string stands for the add cell, and turns each
 * click into a startActivityForResult call on the host activity. The list is held by reference and
 * read at click time, so the intents carry whatever it holds then.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvovia.R;
import com.zenvovia.activitys.BigImageActivity;
import com.zenvovia.fragments.MyGalleryActivity;

import java.util.ArrayList;

/**
 * Thumbnails of the chosen photos (local paths or URLs). The "iamge_add" entry is the add cell: it
 * opens the picker (request 1, up to 8 photos in all); a photo opens the preview (request 2) over
 * the photos without that entry. Both start on the activity, which hands the result on.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    /**
     * Each entry is compared to this marker with equals; any equal entry is drawn as the add icon
     * and opens the picker.
     */
    private static final String ADD = "iamge_add";

    private final Activity activity;
    private final ArrayList<String> photos;

    public PhotoAdapter(Activity activity, ArrayList<String> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String path = photos.get(position);
        if (ADD.equals(path)) {
            // Clearing first cancels any Glide load still bound to a recycled holder, which could
            // otherwise finish later and replace the add icon.
            Glide.clear(holder.photo);
            holder.photo.setImageResource(R.mipmap.ic_add_image);
        } else {
            // Local paths and URLs both go through Glide; the error drawable shows when a load
            // fails.
            Glide.with(activity).load(path).centerCrop()
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .error(R.drawable.ic_broken_image_black_48dp).into(holder.photo);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because entries may have shifted since
                // binding; NO_POSITION means the cell is no longer in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (ADD.equals(photos.get(pos))) {
                    Intent intent = new Intent(activity, MyGalleryActivity.class);
                    intent.putExtra("image_max", 8);
                    // The picker gets a copy of every entry, marker included, so later changes to
                    // the adapter's list do not alter the extra.
                    intent.putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(photos));
                    activity.startActivityForResult(intent, 1);
                } else {
                    // The preview gets a copy with the marker removed; remove(Object) drops only
                    // its first occurrence.
                    ArrayList<String> shown = new ArrayList<>(photos);
                    shown.remove(ADD);
                    Intent intent = new Intent(activity, BigImageActivity.class);
                    intent.putStringArrayListExtra("BIG_IMAGE_DATA_ARRAY", shown);
                    // The index is looked up in the marker-free list. With [ADD, a, b], clicking b
                    // at position 2 gives 1. If a path appears twice, indexOf returns its first
                    // index.
                    intent.putExtra("BIG_IMAGE_DATA_CURRENT_POSITION", shown.indexOf(photos.get(pos)));
                    activity.startActivityForResult(intent, 2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
