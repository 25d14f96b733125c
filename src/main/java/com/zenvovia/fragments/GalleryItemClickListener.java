package com.zenvovia.fragments;

import android.support.v7.widget.RecyclerView;

import com.zenvovia.R;
import com.zenvovia.bean.ImageEntity;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.adapters.GalleryGridAdapter;
import com.zenvovia.views.adapters.SelectedImageAdapter;

import java.util.ArrayList;

/**
 * Checks or unchecks a grid image. selectedPaths holds every photo the caller will have (it may
 * carry the caller's "iamge_add" entry, which is not counted), so the cap is on the total; the
 * strip under the grid holds the images picked here, which are what DoneClickListener returns.
 */
class GalleryItemClickListener implements GalleryGridAdapter.OnItemClickListener {

    private final MyGalleryActivity activity;

    GalleryItemClickListener(MyGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, ImageEntity image) {
        SelectedImageAdapter strip = selectedStrip(activity);
        if (image.isCheck()) {
            // Photos the caller already has stay checked: the result only adds to them.
            if (!strip.remove(image)) {
                return;
            }
            image.setIsCheck(false);
            activity.selectedPaths.remove(image.getImagePath());
        } else {
            if (activity.selectedPaths == null) {
                activity.selectedPaths = new ArrayList<>();
            }
            if (pickedCount(activity) >= activity.maxCount) {
                Toaster.shortToast(activity, "最多只能选择" + activity.maxCount + "张图片");
                return;
            }
            image.setIsCheck(true);
            activity.selectedPaths.add(image.getImagePath());
            strip.add(image);
        }
        activity.imageAdapter.updateItem(position, image);
        int count = pickedCount(activity);
        activity.doneButton.setText(count == 0 ? "完成" : "完成(" + count + "/" + activity.maxCount + ")");
    }

    static SelectedImageAdapter selectedStrip(MyGalleryActivity activity) {
        return (SelectedImageAdapter) ((RecyclerView) activity.findViewById(R.id.show_image)).getAdapter();
    }

    private static int pickedCount(MyGalleryActivity activity) {
        int count = activity.selectedPaths.size();
        return activity.selectedPaths.contains("iamge_add") ? count - 1 : count;
    }
}
