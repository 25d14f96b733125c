/*
 * Loads the discovery content from "newindex" and turns the reply's data JSON into a Find stored
 * as the success object. No perform overload is declared, so the request carries only what the
 * base class adds.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Find;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 发现内容
 *
 */
public class FindRequest extends BaseRequest<Find> {

    public FindRequest(Context context, LoaderManager loaderManager, int loaderId,
                           AbstractApiCallbacks<Find> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "newindex";
    }

    @Override
    public void processInBackground(ApiResponse<Find> response) {
        Gson gson = new Gson();
        // A new Gson is built each time a response is processed.
        Find find= gson.fromJson(response.getDataJsonObject(),
                Find.class);
        response.setSuccessObject(find);
    }


}
