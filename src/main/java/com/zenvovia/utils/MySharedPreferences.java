package com.zenvovia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences: the push registration id and the last number that
 * signed in.
 */
public class MySharedPreferences {

    private static final String NAME = "zenvovia_settings";
    private static final String KEY_PUSH_REGIS_ID = "push_regis_id";
    private static final String KEY_USER_CALL = "user_call";

    private final SharedPreferences preferences;

    private MySharedPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // A light wrapper: the platform already keeps one SharedPreferences per name.
    public static MySharedPreferences getInstance(Context context) {
        return new MySharedPreferences(context);
    }

    public String getPushRegisId() {
        return preferences.getString(KEY_PUSH_REGIS_ID, "");
    }

    public String getUserCall() {
        return preferences.getString(KEY_USER_CALL, "");
    }

    public void saveUserCall(String call) {
        preferences.edit().putString(KEY_USER_CALL, call).apply();
    }
}
