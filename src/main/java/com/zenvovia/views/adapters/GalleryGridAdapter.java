/*
 * Shows the picker's images in a RecyclerView grid, drawing each thumbnail with Glide and setting
 * the check box from the entity's isCheck flag. Clicks go to the registered listener with the
 * position and the image. The adapter does not change the selection itself: the caller updates the
 * entity and calls updateItem to redraw that cell.
 */
package com.zenvovia.views.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvovia.R;
import com.zenvovia.bean.ImageEntity;

import java.util.List;

/**
 * The picker's grid of local images, each with its check mark. The cap (maxCount) is kept by the
 * click listener, which also counts the photos the caller already has.
 */
public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.ViewHolder> {

    /**
     * Receives the clicked cell's current adapter position and the image at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ImageEntity image);
    }

    /**
     * The caller's list, held directly; updateItem writes into it.
     */
    private final List<ImageEntity> images;
    private final Activity activity;
    private OnItemClickListener onItemClickListener;

    public GalleryGridAdapter(List<ImageEntity> images, Activity activity, int maxCount) {
        this.images = images;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the entry and notifies only that position, so a single cell rebinds. The position
     * must lie in 0..size-1, or the list's set throws.
     */
    public void updateItem(int position, ImageEntity image) {
        images.set(position, image);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_gallery_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageEntity image = images.get(position);
        Glide.with(activity).load(image.getImagePath()).centerCrop()
                .placeholder(R.drawable.ic_photo_black_48dp).into(holder.image);
        // The check box is set from the entity on every bind, so a recycled cell does not keep an
        // old mark.
        holder.check.setChecked(image.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bind, because items may
                // have moved since then. NO_POSITION, for example for a removed cell, is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos, images.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            check = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
