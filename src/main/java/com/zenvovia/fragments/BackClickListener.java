/*
 * Finishes the gallery activity it was built with. Because setResult is never called, the
 * launching screen gets the default cancelled result.
 */
package com.zenvovia.fragments;

import android.view.View;

/**
 * Leaves the picker without a result.
 */
class BackClickListener implements View.OnClickListener {

    private final MyGalleryActivity activity;

    BackClickListener(MyGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
