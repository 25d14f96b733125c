/*
 * Sends a password to an endpoint path chosen by the caller and parses the reply into a NoResult
 * with Gson; the path passed to perform is kept in the url field and returned by getPath.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class ModifyPwdRequest extends BaseRequest<NoResult> {
    /**
     * Holds the path from the latest perform call; it stays null until perform runs.
     */
    private String url;
    public ModifyPwdRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return url;
    }
    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        NoResult noResult = new Gson().fromJson(response.getDataJsonObject(), NoResult.class);
        response.setSuccessObject(noResult);
    }
    public void perform(String url,String pwd) {
        super.perform();
        this.url= url;
        // A null or empty pwd is not sent at all, so the call then carries no pwd key.
        if(StringUtils.isNotEmpty(pwd)){
            getParams().setParameter("pwd", pwd);
        }
    }

}
