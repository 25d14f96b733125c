/*
 * Handles a tap in the folder popup. It replaces the grid's images with the chosen folder's list
 * from the map ImageScanTask built, refreshes the grid, relabels the folder button and closes the
 * popup.
 */
package com.zenvovia.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.views.adapters.FolderListAdapter;

/**
 * Shows the chosen folder's images in the grid and closes the folder list.
 */
class FolderSelectListener implements AdapterView.OnItemClickListener {

    private final MyGalleryActivity activity;
    private final FolderListAdapter adapter;

    FolderSelectListener(MyGalleryActivity activity, FolderListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String folder = adapter.getItem(position);
        // The grid's list is cleared and refilled in place rather than replaced, so the image
        // adapter keeps the same list object.
        activity.images.clear();
        activity.images.addAll(activity.imagesByFolder.get(folder));
        activity.imageAdapter.notifyDataSetChanged();
        activity.typeButton.setText(folder);
        activity.folderPopup.dismiss();
    }
}
