/*
 * Queries MediaStore for the file path of each external image, newest modified first. It builds
 * one ImageEntity per path and files that entity under ALL_IMAGES and under its parent folder's
 * name. It then posts the map to the activity's handler as MSG_SCANNED, where ImageLoadHandler
 * takes over on the main thread.
 */
package com.zenvovia.fragments;

import android.database.Cursor;
import android.provider.MediaStore;

import com.zenvovia.bean.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's images (newest first) off the main thread and groups them by folder. The map
 * starts with ALL_IMAGES, which holds every image; the folder lists share its entries.
 */
class ImageScanTask implements Runnable {

    static final String ALL_IMAGES = "所有图片";

    private final MyGalleryActivity activity;

    ImageScanTask(MyGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // LinkedHashMap keeps insertion order, so ALL_IMAGES stays first and folders follow in the
        // order their newest image appears.
        Map<String, List<ImageEntity>> byFolder = new LinkedHashMap<>();
        List<ImageEntity> all = new ArrayList<>();
        byFolder.put(ALL_IMAGES, all);

        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor still posts a map that holds only an empty ALL_IMAGES list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                ImageEntity image = new ImageEntity();
                image.setImagePath(path);
                all.add(image);

                File folder = new File(path).getParentFile();
                // Folders are keyed by name only, so two directories with the same name but
                // different parents share one list. A path with no parent goes under "/".
                String name = folder == null ? "/" : folder.getName();
                List<ImageEntity> folderImages = byFolder.get(name);
                if (folderImages == null) {
                    folderImages = new ArrayList<>();
                    byFolder.put(name, folderImages);
                }
                folderImages.add(image);
            }
            cursor.close();
        }
        activity.handler.obtainMessage(ImageLoadHandler.MSG_SCANNED, byFolder).sendToTarget();
    }
}
