package com.zenvovia.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvovia.activitys.ChatActivity;
import com.zenvovia.base.ArbitraryFragmentBackActivity;

/**
 * Opens fragments in a new ArbitraryFragmentBackActivity, and the chat screen.
 */
public class FragmentUtils {

    /**
     * A screen pushed on the way in: its back key slides it out to the right, as the action bar's
     * back in BaseFragment does.
     */
    public static void navigateToInNewBackActivity(Activity activity, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = ArbitraryFragmentBackActivity.newIntent(activity, fragmentClass, args);
        intent.putExtra(ArbitraryFragmentBackActivity.EXTRA_SLIDE_BACK, true);
        activity.startActivity(intent);
    }

    /** The same host with the platform's back (login, register, agreement, group name). */
    public static void navigateToInNewActivity(Activity activity, Class fragmentClass, Bundle args) {
        activity.startActivity(ArbitraryFragmentBackActivity.newIntent(activity, fragmentClass, args));
    }

    /** Opens the chat; bundle holds "userId" and, for a group, "chatType". */
    public static void enterCharDetail(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtras(bundle));
    }
}
