package com.zenvovia.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts a named event in the analytics service.
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
