/*
 * Lets the user change the email and wei contact values in a profile, while the mobile number is
 * shown but cannot take focus. show() puts a UserDetailInfo into the arguments, and onCreate reads
 * it back. onViewCreated fills the fields and wires the action bar's right view as the save
 * button. Save checks the input with isCheck and sends a JSON body through EditProfileRequest. On
 * an OK response it writes the two values to the local User row, reloads the application's user,
 * sets MyPersonalFragment.isModeifContet and closes the activity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.User;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.network.EditProfileRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class EditContentFragment extends BaseFragment {
    /**
     * Comes from the arguments and may be null if the key is absent; the fields are filled only
     * when it is non-null.
     */
    private UserDetailInfo userInfo;
    private EditText et_weixin, et_email, et_mobile;

    public static void show(Activity context, UserDetailInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        FragmentUtils.navigateToInNewBackActivity(context, EditContentFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the "userInfo" key that show() writes.
        userInfo = (UserDetailInfo) getArguments().get("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_weixin = (EditText) view.findViewById(R.id.et_weixin);
        et_email = (EditText) view.findViewById(R.id.et_email);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        initActionBar(view);
        setText("修改联系方式");
        if (userInfo != null) {
            et_email.setText(userInfo.getEmail());
            // Mobile is made non-focusable so it cannot be edited here, and it is never put in the
            // request body.
            et_mobile.setFocusable(false);
            et_weixin.setText(userInfo.getWei());
            et_mobile.setText(userInfo.getMobile());
        }
        getActionbarRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are captured as finals so the success callback stores exactly the
                // strings that were sent, not whatever the fields hold when the response arrives.
                final String email = et_email.getText().toString();
                final String weixin = et_weixin.getText().toString();
                // On failure isCheck has already shown its own toast, and no request is made.
                if (isCheck(email, weixin)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("wei", weixin);
                        jsonObject.put("email", email);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EditProfileRequest editProfileRequest = new EditProfileRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {

                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            // A response that is null or not OK changes nothing locally, and the
                            // screen stays open.
                            if (response != null && response.isOk()) {
                                User user = new User();
                                user.setEmail(email);
                                user.setWei(weixin);
                                // Only email and wei are written to the local User row of this uid.
                                // That row is then reloaded into the application so the in-memory
                                // user matches what was stored.
                                user.updateAll("uid=?", userInfo.getUid());
                                BaseApplication.getInstance().setUserInfo(DataSupport.findFirst(User.class));
                                Toaster.shortToast(getActivity(), "修改成功");
                                MyPersonalFragment.isModeifContet = true;
                                hideKeyboard();
                                getActivity().finish();
                            }
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                    });
                    editProfileRequest.perform(null, jsonObject.toString(), null);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each call shows at most one
     * toast: an empty email gives the empty-email toast; an email that StringUtils.isEmail rejects
     * gives the format toast; a valid email with an empty weixin gives the weixin-empty toast.
     * Only a non-empty valid email together with a non-empty weixin returns true.
     */
    private boolean isCheck(String email, String weixin) {
        boolean isCheck = true;
        if (StringUtils.isNotEmpty(email)) {
            if (StringUtils.isEmail(email)) {
                if (!StringUtils.isNotEmpty(weixin)) {
                    Toaster.shortToast(getActivity(), "微信号不能为空");
                    isCheck = false;

                }
            } else {
                Toaster.shortToast(getActivity(), "邮箱格式不对");
                isCheck = false;

            }
        } else {
            Toaster.shortToast(getActivity(), "邮箱不能为空");
            isCheck = false;

        }
        return isCheck;
    }
}
