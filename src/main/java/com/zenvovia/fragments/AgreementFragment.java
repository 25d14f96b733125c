/*
 * Shows the user agreement as a static layout with an action bar title. It has no static show
 * helper, so whoever displays it must navigate to this class directly.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;

/**
 * 用户协议: a plain text page, opened from the registration screen.
 */
public class AgreementFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agreement, container, false);
        initActionBar(view);
        setText("用户协议");
        return view;
    }
}
