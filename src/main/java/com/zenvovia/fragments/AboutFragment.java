/*
 * Opens the About page in a new activity with a back action. The show helper passes no arguments,
 * and onCreateView inflates the static layout and sets the action bar title.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.utils.FragmentUtils;

/**
 * 关于我们: a plain text page.
 */
public class AboutFragment extends BaseFragment {

    public static void show(Activity activity) {
        FragmentUtils.navigateToInNewBackActivity(activity, AboutFragment.class, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initActionBar(view);
        setText("关于我们");
        return view;
    }
}
