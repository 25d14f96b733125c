/*
 * First step of password recovery: requests a verification code for a phone number, then checks
 * the code before moving on. The get-code button validates the number, starts a 60-second
 * countdown on a main-thread handler, disables itself and performs SendCodeRequest. The post
 * button validates the number and the code and performs RightCodeRequest, whose success opens
 * ForgotPassWordTwoFragment with the number. mobile is shared by both paths and their callbacks,
 * and holds the last number read from the field.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.RightCodeRequest;
import com.zenvovia.network.SendCodeRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener{
    private Button btn_ge_ver;
    private Button btn_post;
    private EditText et_verification, et_phone;
    private String mobile;
    /**
     * Seconds left on the countdown. It is reset to 60 on each accepted request and decremented by
     * the handler.
     */
    private int time = 60;
    // Counts down the resend button once per second, then re-enables it
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The message code only needs to be positive, and each tick reposts the current time
            // as the next code. Trace: the first message, 20, posts 60, shows 60 and leaves 59.
            // The tick that shows 0 posts code 0, which no branch handles, sets time to -1 and
            // sends -1, which re-enables the button.
            if (msg.what > 0) {
                sendEmptyMessageDelayed(time, 1000);
                btn_ge_ver.setText("还剩" + time + "秒");
                time--;
                if (time == -1) {
                    sendEmptyMessage(-1);

                }
            } else if (msg.what == -1) {
                btn_ge_ver.setEnabled(true);
                btn_ge_ver.setText(R.string.app_again_ge);
            }
        }
    };

    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(activity, ForgotPasswordFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_verification = (EditText) view.findViewById(R.id.et_verification);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        btn_ge_ver = (Button) view.findViewById(R.id.btn_ge_ver);
        btn_post = (Button) view.findViewById(R.id.btn_post);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        this.setText("找回密码");
        setOnClickListener();

    }

    private void setOnClickListener() {
        btn_ge_ver.setOnClickListener(this);
        btn_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ge_ver:
                mobile = et_phone.getText().toString();
                if (StringUtils.isNotEmpty(mobile)) {
                    if (StringUtils.isMobileNO(mobile)) {
                        // time is set to 60 before the queued message is handled, because the
                        // handler runs it later on this same thread, so the first tick shows 60.
                        handler.sendEmptyMessage(20);
                        time = 60;
                        // The button stays disabled while counting, so a second tap cannot start
                        // another countdown alongside this one.
                        btn_ge_ver.setEnabled(false);
                        reCode();
                    } else {
                        Toaster.shortToast(getActivity(), "请输入正确的手机号码");
                    }
                } else {
                    Toaster.shortToast(getActivity(), "手机号码不能为空");
                }
                break;
            case R.id.btn_post:
                String ver = et_verification.getText().toString();
                mobile = et_phone.getText().toString();
                if (StringUtils.isNotEmpty(mobile) && StringUtils.isNotEmpty(ver)) {
                    if (StringUtils.isMobileNO(mobile)) {
                        checkRightCode(ver);
                    } else {
                        Toaster.shortToast(getActivity(), "请输入正确的手机号码");
                    }
                } else {
                    // The combined check only says that a field is empty; this picks which message
                    // to show, checking the phone first.
                    if (!StringUtils.isNotEmpty(mobile)){
                        Toaster.shortToast(getActivity(), "手机号不能为空");
                    }else if(!StringUtils.isNotEmpty(ver)){
                        Toaster.shortToast(getActivity(), "验证码不能为空");
                    }

                }
                break;
        }
    }

    private void checkRightCode(String code) {
        RightCodeRequest rightCodeRequest = new RightCodeRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
                // The number sent with the check is passed on, so the next screen resets the
                // password for that number.
                ForgotPassWordTwoFragment.show(getActivity(), mobile);
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                // On failure the user stays on this screen and sees the server's message in a long
                // toast.
                super.onRequestFail(response);
                Toaster.longToast(getActivity(), response.getErrorMessage());
            }

        });
        rightCodeRequest.perform(mobile, code);
    }

    private void reCode() {
        SendCodeRequest codeRequest = new SendCodeRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {

            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                Toaster.shortToast(getActivity(), response.getErrorMessage());
            }
        });
        // The second argument is a fixed value sent with every request from this screen. A failed
        // send only shows a toast, and the countdown keeps running.
        codeRequest.perform(mobile, "2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The resend countdown ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }
}
