package com.zenvovia.fragments;

import android.app.Activity;

/**
 * Opens the login screen (GuideActivity's route for a device with no stored user).
 */
public class LoginLauncher {

    public static void launch(Activity activity) {
        LoginFragment.show(activity);
    }
}
