/*
 * Settings screen that show() opens in a new back-enabled activity. onCreateView inflates the
 * layout, runs initView to look up three rows and an exit button, and then routes all their clicks
 * to a single onClick. Each row opens its own screen through that screen's show(). The exit button
 * asks for confirmation in an AlertDialog, and only the positive answer calls
 * LoginManager.signOut.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.managers.LoginManager;
import com.zenvovia.utils.FragmentUtils;

/**
 * 设置
 */

public class MySetFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rl_modify_password, rl_user_feedback, rl_about_us;
    private Button btn_exit_account;
    private View view;

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, MySetFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_set, null);
        initView();
        // Must come after initView, because the listeners are set on fields that initView assigns;
        // in the other order they would be null.
        setOnClickListener();
        return view;
    }

    private void setOnClickListener() {
        rl_modify_password.setOnClickListener(this);
        rl_user_feedback.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        btn_exit_account.setOnClickListener(this);
    }

    private void initView() {
        initActionBar(view);
        // Resource id 0 removes the right view's background instead of replacing it.
        getActionbarRightView().setBackgroundResource(0);
        rl_modify_password = (RelativeLayout) view.findViewById(R.id.rl_modify_password);
        rl_user_feedback = (RelativeLayout) view.findViewById(R.id.rl_user_feedback);
        rl_about_us = (RelativeLayout) view.findViewById(R.id.rl_about_us);
        btn_exit_account = (Button) view.findViewById(R.id.btn_exit_account);
        setText(R.string.app_set);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.rl_modify_password:
                ModifyPwFragment.show(getActivity());
                break;
            case R.id.rl_user_feedback:
                FeedBackFragment.show(getActivity());
                break;
            case R.id.rl_about_us:
                AboutFragment.show(getActivity());
                break;
            case R.id.btn_exit_account:
                // Only the positive button signs out; the negative button just closes the dialog
                // and leaves the session as it is.
                new AlertDialog.Builder(getActivity()).setTitle("确认退出登录?").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before signOut runs, while the activity that
                        // owns it still exists.
                        dialog.dismiss();
                        LoginManager.getInstance().signOut(getActivity());
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }
}
