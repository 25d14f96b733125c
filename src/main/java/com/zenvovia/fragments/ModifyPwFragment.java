/*
 * Changes the password in two server calls with ModifyPwdRequest. The OK button requires all three
 * fields to be non-empty, then sends "pwdiftrue" with the old password. Only that call's success
 * runs modeifyPwdSend. modeifyPwdSend compares the new and confirmation values and, when they
 * match, sends "updatepwd" with the new password. A successful update shows a toast and signs the
 * user out through LoginManager. Any failure shows the response's error message.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.managers.LoginManager;
import com.zenvovia.network.ModifyPwdRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

/**
 * @description 修改密码
 */
public class ModifyPwFragment extends BaseFragment {

    private Button btn_ok;
    private EditText et_old_pwd, et_new_pwd, et_confirm_pwd;

    /**
     * 展示界面
     *
     * @param context
     */
    public static void show(Activity context) {

        // Opens in a new activity through navigateToInNewBackActivity, with empty arguments.
        Bundle args = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, ModifyPwFragment.class, args);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the container without attaching, so the layout params come from the
        // container.
        return inflater.inflate(R.layout.fragment_modify_password, container, false);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view lookups happen here because the view returned by onCreateView already exists at
        // this point.
        et_old_pwd = (EditText) view.findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) view.findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) view.findViewById(R.id.et_confirm_pwd);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);

        initActionBar(view);
        // Removes the background of the action bar's right view.
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_modify_password);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values are read as typed, without trimming.
                String oldPwd = et_old_pwd.getText().toString();
                String newPwd = et_new_pwd.getText().toString();
                String confirmPwd = et_confirm_pwd.getText().toString();

                // When any field is empty, the else-if chain toasts only the first empty one, in
                // the order old, new, confirm.
                if (StringUtils.isNotEmpty(oldPwd) && StringUtils.isNotEmpty(newPwd) && StringUtils.isNotEmpty(confirmPwd)) {
                    // newPwd and confirmPwd are captured by the callback for use in the second
                    // step.
                    ModifyPwdRequest request = new ModifyPwdRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                            new AbstractApiCallbacks<NoResult>() {

                                @Override
                                protected void onSuccess(ApiResponse<NoResult> response) {
                                    // The new and confirmation values are compared only here,
                                    // after the first call has succeeded.
                                    modeifyPwdSend(newPwd, confirmPwd);
                                }

                                @Override
                                protected void onRequestFail(ApiResponse<NoResult> response) {
                                    super.onRequestFail(response);
                                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                                }
                            });
                    // The first call carries only the old password.
                    request.perform("pwdiftrue", oldPwd);

                } else if (!StringUtils.isNotEmpty(oldPwd)) {
                    Toaster.shortToast(getActivity(), "旧密码不能为空");
                } else if (!StringUtils.isNotEmpty(newPwd)) {
                    Toaster.shortToast(getActivity(), "新密码不能为空");
                } else if (!StringUtils.isNotEmpty(confirmPwd)) {
                    Toaster.shortToast(getActivity(), "确认密码不能为空");
                }
            }
        });


    }


    // 修改密码
    private void modeifyPwdSend(String newPwd, String confirmPwd) {
        // An exact, case-sensitive comparison, so "abc" and "abc " count as different and get the
        // mismatch toast.
        if (newPwd.equals(confirmPwd)) {
            ModifyPwdRequest request = new ModifyPwdRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                    new AbstractApiCallbacks<NoResult>() {

                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            Toaster.shortToast(getActivity(), "修改成功");
                            // Signs out through LoginManager right after the success toast.
                            LoginManager.getInstance().signOut(getActivity());
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                    });
            // Only the new password is sent, since the confirmation was already compared above.
            request.perform("updatepwd", newPwd);
        } else {
            Toaster.shortToast(getActivity(), "新密码不一致");
        }

    }


}
