/*
 * Registration step that checks a typed mobile number, asks the server to send a verification
 * code, and on success opens RegisterFragment with the number in a bundle under "mobile". The next
 * button stays disabled while the request is running, and both the success and failure callbacks
 * turn it back on and close the progress dialog. The agreement link opens AgreementFragment in a
 * new activity.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.SendCodeRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

/**
 * 用于发送验证码
 */
public class SendCodeFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText et_mobile;
    private TextView tv_agreement;
    private Button btn_next;
    /**
     * Trimmed number saved by isInputValid. SendCode and its success callback read it, so
     * validation must run first.
     */
    private String mobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_send_code, null);
        init();
        setOnClickListener();
        return view;
    }

    private void init() {
        initActionBar(view);

        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        tv_agreement = (TextView) view.findViewById(R.id.tv_agreement);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        initActionBar(view);
        //清除ActionBar右边按钮的背景
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_register);
    }

    private void setOnClickListener() {
        btn_next.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                FragmentUtils.navigateToInNewActivity(getActivity(), AgreementFragment.class, null);
                break;
            case R.id.btn_next:
                // The progress dialog is shown only for valid input; an invalid number just shows
                // the toast from isInputValid.
                if(isInputValid()){
                    showProgressDialog();
                    SendCode();
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void SendCode(){
        // Disabling the button blocks repeat taps until either callback turns it back on.
        btn_next.setClickable(false);
        new SendCodeRequest(getActivity(),getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
                dissProgressDialog();
                btn_next.setClickable(true);
                //发送验证码成功进入注册页面
                Bundle bundle = new Bundle();
                bundle.putString("mobile",mobile);
                FragmentUtils.navigateToInNewActivity(getActivity(),RegisterFragment.class,bundle);
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                dissProgressDialog();
                btn_next.setClickable(true);
                Toaster.longToast(getActivity(),response.getErrorMessage());
            }
        }).perform(mobile,"1");

    }

    /**
     * 信息合法性
     */
    private boolean isInputValid() {


        // Surrounding spaces are removed before the check, so the stored number is the one that
        // gets sent.
        mobile =  et_mobile.getText().toString().trim();

        if (!StringUtils.isMobileNO(mobile)) {
            Toaster.shortToast(getActivity(), "请输入正确的手机号码");
            return false;
        }

        return true;
    }
}
