/*
 * Resets a forgotten password by phone number through "forget". perform adds the number and the
 * new password after the base perform, and processInBackground maps the reply's data JSON to a
 * NoResult success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 忘记密码
 *
 */
public class ForgetRequest extends BaseRequest<NoResult> {

    public ForgetRequest(Context context, LoaderManager loaderManager, int loaderId,
                         AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "forget";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(),
                NoResult.class);
        response.setSuccessObject(result);

    }

    public void perform(String phone, String paw) {
        super.perform();
        // The phone goes out as "mobile" and the password as "newpwd"; neither is checked here.
        getParams().setParameter("mobile", phone);
        getParams().setParameter("newpwd", paw);
    }
}
