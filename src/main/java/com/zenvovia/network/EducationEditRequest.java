/*
 * Changes an existing education or work entry through "updateedu". perform sends the same six
 * fields as the add request plus the entry's id, and processInBackground maps the reply's data
 * JSON to a NoResult set as the success object.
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
 * 修改教育经历
 *
 */
public class EducationEditRequest extends BaseRequest<NoResult> {

    public EducationEditRequest(Context context, LoaderManager loaderManager, int loaderId,
                                AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "updateedu";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(), NoResult.class);
        response.setSuccessObject(result);

    }

    public void perform(String company,String post,String edu,String content,String stime,String etime,String id) {
        super.perform();
        getParams().setParameter("company", company);
        getParams().setParameter("post", post);
        getParams().setParameter("edu", edu);
        // As in the add request, the content argument travels under "text".
        getParams().setParameter("text", content);
        getParams().setParameter("stime", stime);
        getParams().setParameter("etime", etime);
        // The id is set last, with no check; the other six keys match the add request.
        getParams().setParameter("id", id);
    }
}
