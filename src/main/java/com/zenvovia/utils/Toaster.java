/*
 * Each call makes and shows a new Toast at once, from a String or a string resource id.
 */
package com.zenvovia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class Toaster {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must name a string resource, or makeText throws.
     */
    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
