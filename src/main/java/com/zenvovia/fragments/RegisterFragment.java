/*
 * Completes sign-up for the mobile number passed in the arguments. The user enters a code, a
 * password twice, a name, and at least one industry direction chosen on IndustryFragment. Pressing
 * register validates the input locally, then chains two requests: RightCodeRequest checks the
 * code, and only its success starts RegisterRequest, whose returned user is handed to
 * LoginManager. Industry choices travel through the static IndustryFragment.selectValue list,
 * which onCreate replaces and onResume reads back. A resend link requests a new code and drives a
 * 60-second countdown posted on a Handler.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.User;
import com.zenvovia.managers.LoginManager;
import com.zenvovia.network.RegisterRequest;
import com.zenvovia.network.RightCodeRequest;
import com.zenvovia.network.SendCodeRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_code, et_passwd, et_repasswd, et_name;
    private TextView tv_tag, tv_recode;
    private Button btn_register;
    private View view;
    private LinearLayout ll_industry_direction;
    /**
     * isInputValid fills these fields and the request methods read them; type holds the industry
     * choices as a JSON array string.
     */
    private String mobile, code, passwd, rePasswd, name, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fresh empty list drops choices from an earlier visit, so the user must pick again
        // before validation passes.
        IndustryFragment.selectValue = new ArrayList<>();
        // mobile is sent with every request on this screen.
        mobile = bundle.getString("mobile");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_register, null);
        init();
        setOnClickListener();
        return view;
    }

    private void init() {
        et_code = (EditText) view.findViewById(R.id.et_code);
        tv_recode = (TextView) view.findViewById(R.id.tv_recode);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        et_passwd = (EditText) view.findViewById(R.id.et_passwd);
        et_repasswd = (EditText) view.findViewById(R.id.et_repasswd);
        et_name = (EditText) view.findViewById(R.id.et_name);
        btn_register = (Button) view.findViewById(R.id.btn_register);
        ll_industry_direction = (LinearLayout) view.findViewById(R.id.ll_industry_direction);

        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_register);
    }

    private void setOnClickListener() {
        btn_register.setOnClickListener(this);
        tv_recode.setOnClickListener(this);
        ll_industry_direction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recode:
                reCode();
                break;
            case R.id.ll_industry_direction:
                IndustryFragment.show(getActivity());
                break;
            case R.id.btn_register:
                if (isInputValid()) {
                    // The code check runs only after every local check passes; registration itself
                    // waits for the code check to succeed.
                    checkRightCode();
                }
                break;
        }
    }

    /**
     * Seconds left in the resend countdown; it goes back to 60 when it runs out.
     */
    private int count = 60;
    /**
     * Bound to the looper of the thread that builds the fragment; handleMessage adds nothing, so
     * this handler only posts the countdown runnable.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    // Counts down the resend button once per second, then re-enables it
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: after a send, count is 60. One second later this run makes it 59 and shows
            // 59. On the 60th run count reaches 0, the link is re-enabled, count returns to 60 and
            // no further run is posted.
            count--;
            if (count == 0 || count < 0) {
                tv_recode.setText("重新获取");
                count = 60;
                tv_recode.setEnabled(true);
                return;
            }
            tv_recode.setText(count + "秒后重新获取");
            mHandler.postDelayed(this, 1000);
        }
    };

    private void reCode() {
        // Sends a code to mobile with "1" as the second argument. The link is disabled and the
        // countdown starts only on success, so a failed send leaves the link tappable.
        SendCodeRequest request = new SendCodeRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        tv_recode.setText(count + "秒后重新获取");
                        tv_recode.setEnabled(false);
                        mHandler.postDelayed(runnable, 1000);
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                    }
                });

        request.perform(mobile, "1");
    }

    private void checkRightCode() {
        // Checks the entered code for mobile; on failure the server message is shown and
        // registration never starts.
        RightCodeRequest request = new RightCodeRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        userRegist();
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.longToast(getActivity(), response.getErrorMessage());
                    }
                });

        request.perform(mobile, code);
    }


    private void userRegist() {
        RegisterRequest request = new RegisterRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<User>() {
                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        // Login runs only for an ok response that carries a user; otherwise
                        // nothing is shown.
                        if (response != null && response.isOk()) {
                            User user = response.getSuccessObject();
                            if (user != null) {
                                LoginManager.getInstance().login(user, getActivity());
                            }
                        }
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<User> response) {
                        super.onRequestFail(response);
                        Toaster.longToast(getActivity(), response.getErrorMessage());
                    }
                });
        // Argument order is mobile, password, name, code, then the industry JSON.
        request.perform(mobile, passwd, name, code, type);
    }

    /**
     * Checks the fields in order and stops at the first failure with its own toast: code, both
     * passwords present, both at least 6 characters after trimming, passwords equal, name, then
     * industry choices. For example, "abc12" in both password fields fails the length check. As a
     * side effect it stores code, passwd, name and type for the requests.
     */
    private boolean isInputValid() {
        boolean valid = false;
        code = et_code.getText().toString().trim();
        if (!StringUtils.isNotEmpty(code)) {
            Toaster.shortToast(getActivity(), R.string.app_code_not_empty);
            return valid;
        }
        passwd = et_passwd.getText().toString().trim();
        rePasswd = et_repasswd.getText().toString().trim();
        if (!StringUtils.isNotEmpty(passwd) || !StringUtils.isNotEmpty(rePasswd)) {
            Toaster.shortToast(getActivity(), R.string.app_password_not_empty);
            return valid;
        }
        if (passwd.length() < 6 || rePasswd.length() < 6) {
            Toaster.shortToast(getActivity(), R.string.app_password_length_not_enough);
            return valid;
        }
        if (!passwd.equals(rePasswd)) {
            Toaster.shortToast(getActivity(), R.string.app_passwd_not_equal);
            return valid;
        }
        name = et_name.getText().toString().trim();
        if (!StringUtils.isNotEmpty(name)) {
            Toaster.shortToast(getActivity(), R.string.app_name_not_empty);
            return valid;
        }
        // Each selected value becomes one JSON array element, so two choices give a two-element
        // array string.
        if (IndustryFragment.selectValue != null && IndustryFragment.selectValue.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < IndustryFragment.selectValue.size(); i++) {
                jsonArray.put(IndustryFragment.selectValue.get(i));
            }
            type = jsonArray.toString();
        } else {
            Toaster.shortToast(getActivity(), "行业方向不能为空");
            return valid;
        }
        valid = true;
        return valid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from IndustryFragment the chosen values are joined with no separator into the
        // tag label; with none chosen, the label keeps its text.
        if (IndustryFragment.selectValue != null && IndustryFragment.selectValue.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < IndustryFragment.selectValue.size(); i++) {
                sb.append(IndustryFragment.selectValue.get(i));
            }
            tv_tag.setText(sb.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The resend countdown ends with the screen.
        mHandler.removeCallbacks(runnable);
    }
}
