package com.zenvovia.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {

    /** Starts the activity class with the bundle (may be null) as extras. */
    public static void start(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
