package com.zenvovia.fragments;

import android.app.Activity;

import com.google.gson.Gson;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.UserDetailInfo;

/**
 * Opens the profile editor for the signed-in user, whose name and post are still empty.
 */
public class PerfectInfoLauncher {

    public static void launch(Activity activity) {
        // The editor takes a UserDetailInfo: the stored user's fields are copied into one.
        Gson gson = new Gson();
        UserDetailInfo userInfo = gson.fromJson(gson.toJson(BaseApplication.getInstance().getUserInfo()), UserDetailInfo.class);
        EditProfileFragment.show(activity, userInfo);
    }
}
