/*
 * Second step of password recovery: takes a new password twice for the phone number passed on by
 * the first step and submits it. show puts the number in the arguments under "phone", and onCreate
 * copies it into mobile. The done button validates both fields before performing ForgetRequest
 * with that number and the password. On success the user is signed out and the activity is
 * finished.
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
import com.zenvovia.network.ForgetRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

public class ForgotPassWordTwoFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_done;//返回登录
    private EditText et_pwd, et_again_pwd;
    /**
     * Phone number from the first step; it is not shown on this screen, only forwarded with the
     * request.
     */
    private String mobile;

    public static void show(Activity activity, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        FragmentUtils.navigateToInNewBackActivity(activity, ForgotPassWordTwoFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments from show; the number is read once and reused for every submit.
        mobile = getArguments().getString("phone");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fro_pwd_two_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_done = (Button) view.findViewById(R.id.btn_done);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        et_again_pwd = (EditText) view.findViewById(R.id.et_again_pwd);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setOnClickListener();
    }

    private void setOnClickListener() {
        btn_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                String pwdTwo = et_again_pwd.getText().toString();
                String pwd = et_pwd.getText().toString();
                // Both fields are checked for emptiness first, so an empty field gives the
                // empty-password toast even when the two differ; for example, "abc" and "" give
                // the empty message.
                if (StringUtils.isNotEmpty(pwd) && StringUtils.isNotEmpty(pwdTwo)) {
                    // The comparison is exact and case-sensitive, so "Abc" and "abc" are rejected
                    // as a mismatch.
                    if (pwd.equals(pwdTwo))  {
                        ForgetRequest forgetRequest = new ForgetRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {
                                Toaster.shortToast(getActivity(), "修改成功");
                                // Signing out drops the current session, and finishing then closes
                                // this screen.
                                LoginManager.getInstance().signOut(getActivity());
                                getActivity().finish();
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                            }
                        });
                        // Only the first field is sent; at this point it equals the second.
                        forgetRequest.perform(mobile, pwd);
                    }else{
                        Toaster.shortToast(getActivity(), "两次输入密码不一致");
                    }
                } else {
                    Toaster.shortToast(getActivity(), "密码不能为空");
                }
                break;
        }
    }
}
