/*
 * Reads the image paths from the strip adapter that GalleryItemClickListener fills, puts them in a
 * new result Intent and closes the gallery activity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the paths picked on this screen under "SELECTED_PHOTOS".
 */
class DoneClickListener implements View.OnClickListener {

    private final MyGalleryActivity activity;

    DoneClickListener(MyGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTED_PHOTOS",
                GalleryItemClickListener.selectedStrip(activity).getImagePaths());
        // setResult is called before finish so the result is delivered when the activity closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
