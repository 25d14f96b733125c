package com.zenvovia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zenvovia.R;
import com.zenvovia.activitys.ImageBrowserActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * Image loader settings.
 */
public class Utils {

    /** Without a displayer, so loadImage() (which has no ImageView) can use them. */
    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.mipmap.app_default_icon)
            .showImageOnFail(R.mipmap.app_default_icon)
            .build();

    /** Display options with corners rounded by roundPx; images are cached in memory and on disk. */
    public static DisplayImageOptions getOpitons(int roundPx) {
        return new DisplayImageOptions.Builder()
                .cloneFrom(DEFAULT_OPTIONS)
                .displayer(new RoundedBitmapDisplayer(roundPx))
                .build();
    }

    public static ImageLoaderConfiguration getConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(DEFAULT_OPTIONS)
                .build();
    }

    /** Full-screen pager over remote images, opened at index; callers may pass the application context. */
    public static void imageBrower(Context context, int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putStringArrayListExtra(ImageBrowserActivity.EXTRA_URLS, urls);
        intent.putExtra(ImageBrowserActivity.EXTRA_INDEX, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
