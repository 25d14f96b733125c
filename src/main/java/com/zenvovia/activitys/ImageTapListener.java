package com.zenvovia.activitys;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on a photo in BigImageActivity closes the viewer and hands back the remaining paths. The
 * tapped view was inflated with the viewer as its context.
 */
class ImageTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    ImageTapListener(BigImageActivity.ImagePagerAdapter adapter) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((BigImageActivity) view.getContext()).returnSelection();
    }
}
