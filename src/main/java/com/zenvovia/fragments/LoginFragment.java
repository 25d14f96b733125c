/*
 * Runs the phone-number login screen. When the view is built it prefills the last saved login
 * number and wires the click and text listeners. A click on btn_login runs isInputValid, which
 * stores the trimmed inputs in loginName and loginPsw, then runs login, which reads those fields.
 * On an ok response the returned User goes to LoginManager and the number is saved for the next
 * prefill. The clear icon follows whether the name field has text, and the other clicks open the
 * SendCodeFragment or ForgotPasswordFragment screens.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.User;
import com.zenvovia.managers.LoginManager;
import com.zenvovia.network.LoginRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.MySharedPreferences;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

/**
 * 登录Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root inflated in onCreateView; every findViewById in initView runs against it, so it must be
     * set first.
     */
    private View view;
    private TextView tv_content;
    private EditText et_loginname, et_loginpsw;
    private ImageView iv_left, iv_clean_mobile;
    private TextView tv_right;
    private Button btn_login;
    private TextView tv_forgetPsw;
    private TextView tv_sina, tv_weixin, tv_qq;
    /**
     * Trimmed inputs written by isInputValid and read by login and its success callback, so
     * validation has to run before each login.
     */
    private String loginName, loginPsw;

    /**
     * Opens this fragment in a new activity through FragmentUtils, with an empty argument bundle.
     */
    public static void show(Activity context) {
        Bundle args = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, LoginFragment.class, args);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        view = inflater.inflate(R.layout.fragment_login, null);
        // Order matters: the listener setup dereferences the views that initView assigns.
        initView();
        setOnClickListener();
        setChangeListener();
        return view;
    }


    private void initView() {

        initActionBar(view);
        setText(R.string.app_name);
        // A resource id of 0 removes the background of the action bar's right view.
        getActionbarRightView().setBackgroundResource(0);
        et_loginname = (EditText) view.findViewById(R.id.et_loginname);
        et_loginpsw = (EditText) view.findViewById(R.id.et_loginpsw);
        iv_clean_mobile = (ImageView) view.findViewById(R.id.iv_clean_mobile);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        tv_forgetPsw = (TextView) view.findViewById(R.id.tv_forgetPsw);
        tv_sina = (TextView) view.findViewById(R.id.tv_sina);
        tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        // Reads the number that the login success callback saved. The TextWatcher is attached only
        // afterwards, so this prefill doesn't toggle the clear icon.
        String call = MySharedPreferences.getInstance(BaseApplication.getContext()).getUserCall();
        if (!StringUtils.isEmpty(call)) {
            et_loginname.setText(call);
        }
    }


    private void setOnClickListener() {
        btn_login.setOnClickListener(this);
        // right_layout is inherited from BaseFragment and is routed into the same onClick switch
        // as the other views.
        right_layout.setOnClickListener(this);
        et_loginname.setOnClickListener(this);
        iv_clean_mobile.setOnClickListener(this);
        tv_forgetPsw.setOnClickListener(this);
    }


    private void setChangeListener() {
        et_loginname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible while the field holds at least one character. Deleting
                // the last character hides it.
                if (et_loginname.getText().length() > 0) {
                    iv_clean_mobile.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_mobile.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_layout:
                FragmentUtils.navigateToInNewBackActivity(getActivity(), SendCodeFragment.class, null);
                break;

            // Tapping the field brings back the clear icon when it already has text, as after a
            // prefill that bypassed the watcher.
            case R.id.et_loginname:
                if (et_loginname.getText().length() > 0) {
                    iv_clean_mobile.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_clean_mobile:
                // Emptying the text also fires the watcher, and the explicit GONE matches what the
                // watcher sets.
                et_loginname.setText("");
                iv_clean_mobile.setVisibility(View.GONE);
                break;

            case R.id.tv_forgetPsw:
                ForgotPasswordFragment.show(getActivity());
                break;

            case R.id.btn_login:

                // The request is only sent once all checks pass, and the check also refreshes
                // loginName and loginPsw.
                if (isInputValid()) {
                    login();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Checks run in order and stop at the first failure, with one toast each. For example, a name
     * of "  " trims to empty and gets the account toast. A password of only spaces also trims to
     * empty.
     */
    private boolean isInputValid() {
        boolean valid = false;

        loginName = et_loginname.getText().toString().trim();
        loginPsw = et_loginpsw.getText().toString().trim();

        if (TextUtils.isEmpty(loginName)) {
            Toaster.shortToast(getActivity(), R.string.app_account_not_empty);
        } else if (!StringUtils.isMobileNO(loginName)) {
            Toaster.shortToast(getActivity(), "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(loginPsw)) {
            Toaster.shortToast(getActivity(), R.string.app_password_not_empty);
        } else {
            valid = true;
        }
        return valid;
    }


    private void login() {
        // Uses the activity's support LoaderManager and a fresh id from ViewUtils.generateViewId
        // for each request.
        LoginRequest request = new LoginRequest(getActivity(), getActivity().getSupportLoaderManager(),
            ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {
            @Override
            protected void onSuccess(ApiResponse<User> response) {
                // Only a non-null, ok response logs in. Any other response reaching onSuccess
                // changes nothing on screen.
                if (response != null && response.isOk()) {

                    User user = response.getSuccessObject();
                    LoginManager.getInstance().login(user, getActivity());
                    // Saved only after a successful login, so initView's prefill shows the last
                    // number that worked.
                    MySharedPreferences.getInstance(BaseApplication.getContext()).saveUserCall(loginName);

                }
            }
            @Override
            protected void onRequestFail(ApiResponse<User> response) {
                super.onRequestFail(response);
                // The failure toast shows the response's own error message.
                Toaster.longToast(getActivity(), response.getErrorMessage());
            }


        });
        // Sends the values that isInputValid just validated.
        request.perform(loginName, loginPsw);
    }
}
