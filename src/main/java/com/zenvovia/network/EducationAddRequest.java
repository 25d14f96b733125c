/*
 * Adds one education or work entry through "createedu". perform copies six caller strings into
 * request parameters after the base perform, and processInBackground maps the reply's data JSON to
 * a NoResult stored as the success object.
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
 * 添加教育经历
 *
 */
public class EducationAddRequest extends BaseRequest<NoResult> {

    public EducationAddRequest(Context context, LoaderManager loaderManager, int loaderId,
                               AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "createedu";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(), NoResult.class);
        response.setSuccessObject(result);

    }

    public void perform(String company,String post,String edu,String content,String stime,String etime) {
        super.perform();
        // Every field is set without a condition, so nothing is left out for null or empty input.
        getParams().setParameter("company", company);
        getParams().setParameter("post", post);
        getParams().setParameter("edu", edu);
        // The description argument is sent under the key "text", not "content".
        getParams().setParameter("text", content);
        getParams().setParameter("stime", stime);
        getParams().setParameter("etime", etime);
    }
}
