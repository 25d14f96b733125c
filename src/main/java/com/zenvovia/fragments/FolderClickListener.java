/*
 * Calls showFolderPopup before folderPopup.show(), so whatever that method sets up on the popup is
 * in place when the popup appears.
 */
package com.zenvovia.fragments;

import android.view.View;

/**
 * Opens the folder list under the folder label.
 */
class FolderClickListener implements View.OnClickListener {

    private final MyGalleryActivity activity;

    FolderClickListener(MyGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFolderPopup();
        activity.folderPopup.show();
    }
}
