/*
 * Submits a free-text feedback message to the "fankui" endpoint. perform adds the text after the
 * base perform, and processInBackground maps the data JSON of the reply to a NoResult that becomes
 * the success object.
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
 * 用户反馈
 *
 */
public class FeedbackRequest extends BaseRequest<NoResult> {

    public FeedbackRequest(Context context, LoaderManager loaderManager, int loaderId,
                           AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "fankui";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(),
                NoResult.class);
        response.setSuccessObject(result);
    }

    public void perform(String content) {
        super.perform();
        // The message goes out under the key "text" and is not trimmed or checked for length or
        // emptiness.
        getParams().setParameter("text", content);
    }
}
