/*
 * Removes a note by id. perform adds the "id" parameter after the base perform, getPath names the
 * "cancleanote" endpoint, and processInBackground turns the response's data JSON into a NoResult
 * that it stores as the success object.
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
 * 删除提示
 *
 */
public class DelAnoteRequest extends BaseRequest<NoResult> {

    public DelAnoteRequest(Context context, LoaderManager loaderManager, int loaderId,
                           AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "cancleanote";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        // A fresh Gson is made on each call, and no instance is kept between responses.
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(),
                NoResult.class);
        response.setSuccessObject(result);
    }

    public void perform(String id) {
        super.perform();
        getParams().setParameter("id", id);
    }
}
