package com.zenvovia.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvovia.bean.ImageEntity;

import java.util.List;
import java.util.Map;

/**
 * Receives ImageScanTask's result on the main thread: fills the grid with all images, then checks
 * the ones the caller had already picked.
 */
class ImageLoadHandler extends Handler {

    static final int MSG_SCANNED = 1;

    private final MyGalleryActivity activity;

    ImageLoadHandler(MyGalleryActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SCANNED) {
            return;
        }
        activity.imagesByFolder = (Map<String, List<ImageEntity>>) msg.obj;
        activity.images.clear();
        activity.images.addAll(activity.imagesByFolder.get(ImageScanTask.ALL_IMAGES));
        activity.imageAdapter.notifyDataSetChanged();
        activity.typeButton.setText(ImageScanTask.ALL_IMAGES);
        if (activity.selectedPaths != null) {
            activity.markSelected();
        }
    }
}
