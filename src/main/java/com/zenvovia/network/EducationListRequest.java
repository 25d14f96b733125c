/*
 * Fetches an Education result from an endpoint that the caller chooses on each call. perform calls
 * the base perform, stores the path in url for getPath to return, and may add a tid filter.
 * processInBackground maps the reply's data JSON to one Education set as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Education;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

/**
 * 我的公司与同学
 *
 */
public class EducationListRequest extends BaseRequest<Education> {

    /**
     * Null until perform first runs, then holds the latest path passed in.
     */
    private String url;

    public EducationListRequest(Context context, LoaderManager loaderManager, int loaderId, AbstractApiCallbacks<Education> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        // Returns whatever perform last stored; this class has no fixed endpoint.
        return url;
    }

    @Override
    public void processInBackground(ApiResponse<Education> response) {
        Gson gson = new Gson();
        Education education = gson.fromJson(response.getDataJsonObject(), Education.class);
        response.setSuccessObject(education);
    }


    /**
     * The path argument becomes the request path, so the caller picks the endpoint. The "tid"
     * filter is added only for a non-empty tid.
     */
    public void perform(String path, String tid) {
        super.perform();
        url= path;
        getPath();
        if (StringUtils.isNotEmpty(tid)) {
            getParams().setParameter("tid", tid);
        }
    }
}
