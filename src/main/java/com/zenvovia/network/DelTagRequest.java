/*
 * Deletes one of the user's tags by its text. perform sends it as "tag" to the "cancletag2"
 * endpoint, and processInBackground maps the data JSON of the reply to a NoResult set as the
 * response's success object.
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
 * 删除我的标签
 *
 */
public class DelTagRequest extends BaseRequest<NoResult> {

    public DelTagRequest(Context context, LoaderManager loaderManager, int loaderId,
                         AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "cancletag2";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(),
                NoResult.class);
        response.setSuccessObject(result);

    }

    public void perform(String tag) {
        super.perform();
        // The tag string is set as given; an empty tag is not filtered here.
        getParams().setParameter("tag", tag);
    }
}
