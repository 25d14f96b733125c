/*
 * Loads an Indexinfo for a given id from an endpoint the caller names on each call. perform runs
 * the base perform, sets the id, then stores the path in url for getPath. processInBackground maps
 * the reply's data JSON into an Indexinfo success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Indexinfo;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 获取用户信息
 *
 */
public class IndexinfoRequest extends BaseRequest<Indexinfo> {

    /**
     * Null until the first perform call; after that it keeps the most recent path.
     */
    private String url;

    public IndexinfoRequest(Context context, LoaderManager loaderManager, int loaderId, AbstractApiCallbacks<Indexinfo> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return url;
    }

    @Override
    public void processInBackground(ApiResponse<Indexinfo> response) {
        Gson gson = new Gson();
        Indexinfo index = gson.fromJson(response.getDataJsonObject(), Indexinfo.class);
        response.setSuccessObject(index);
    }

    /**
     * The path argument becomes the request path, so the caller picks the endpoint. The id is
     * added before the path is stored.
     */
    public void perform(String id, String path) {
        super.perform();
        getParams().setParameter("id", id);
        url = path;
        getPath();
    }
}
