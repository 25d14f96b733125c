/*
 * Builds the login call: perform starts the request through the base class, then adds the mobile
 * number, password and a device token to its parameters. processInBackground turns the response's
 * data JSON into a User with Gson and stores it as the success object. The token comes from saved
 * preferences when one is stored, otherwise straight from JPush.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.MySharedPreferences;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class LoginRequest extends BaseRequest<User> {

    public LoginRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<User> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "login";
    }
    @Override
    public void processInBackground(ApiResponse<User> response) {
        Gson gosn = new Gson();
        User login = gosn.fromJson(response.getDataJsonObject(), User.class);
        response.setSuccessObject(login);
    }
    public void perform(String loginName, String loginPwd) {
        super.perform();
        getParams().setParameter("mobile", loginName);
        getParams().setParameter("pwd", loginPwd);
        // prefer the stored push registration id, fall back to the one JPush reports
        String pushId = MySharedPreferences.getInstance(BaseApplication.getContext()).getPushRegisId();
        // isNotEmpty decides the branch, so a null or empty stored id falls through to JPush;
        // either way devicetoken is always set.
        if(StringUtils.isNotEmpty(pushId)){
            getParams().setParameter("devicetoken", pushId);
        }else {
            getParams().setParameter("devicetoken", JPushInterface.getRegistrationID(BaseApplication.getContext()));
        }
        // Logs the id JPush reports at this moment, which may differ from the stored one actually
        // sent.
        Log.i("nie","=== "+JPushInterface.getRegistrationID(BaseApplication.getContext()));
    }

}
