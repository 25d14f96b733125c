/*
 * Sends a "cancleself" call with a type and an id, then parses the reply's data JSON into a
 * NoResult and stores it on the response as the success object. The caller's type and id are set
 * in that order, once the base perform has run.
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
 * 删除已读
 *
 */
public class DelCanLeselfRequest extends BaseRequest<NoResult> {

    public DelCanLeselfRequest(Context context, LoaderManager loaderManager, int loaderId,
                               AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "cancleself";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(),
                NoResult.class);
        response.setSuccessObject(result);
    }

    public void perform(String type,String id) {
        super.perform();
        // No value here is checked before it is set.
        getParams().setParameter("type", type);
        getParams().setParameter("id", id);
    }
}
