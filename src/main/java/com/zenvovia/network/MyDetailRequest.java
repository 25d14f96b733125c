/*
 * Fetches userinfo2 for the user id given as tid and turns the data JSON into a UserDetailInfo
 * with Gson, set as the success object; OtherDetailRequest calls the same path with the same
 * parameter.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class MyDetailRequest extends BaseRequest<UserDetailInfo> {

    public MyDetailRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<UserDetailInfo> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }
    @Override
    protected String getPath() {
        return "userinfo2";
    }
    @Override
    public void processInBackground(ApiResponse<UserDetailInfo> response) {
        Gson gson = new Gson();
        UserDetailInfo userInfo = gson.fromJson(response.getDataJsonObject(), UserDetailInfo.class);
        response.setSuccessObject(userInfo);
    }
    /**
     * tid is the only parameter, and it is sent even when null or empty.
     */
    public void perform(String tid) {
        super.perform();
        getParams().setParameter("tid", tid);
    }
}
