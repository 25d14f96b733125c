/*
 * Loads a HotTag result from "hotsearch" for one type. perform adds the type after the base
 * perform, and processInBackground maps the reply's data JSON into a HotTag that becomes the
 * success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.HotTag;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 热门标签
 *
 */
public class HotTagRequest extends BaseRequest<HotTag> {

    public HotTagRequest(Context context, LoaderManager loaderManager, int loaderId,
                         AbstractApiCallbacks<HotTag> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "hotsearch";
    }

    @Override
    public void processInBackground(ApiResponse<HotTag> response) {
        Gson gson = new Gson();
        HotTag hotTag= gson.fromJson(response.getDataJsonObject(),
                HotTag.class);
        response.setSuccessObject(hotTag);
    }

    public void perform(String type) {
        super.perform();
        // The type is the only parameter this class adds, and it is sent with no check.
        getParams().setParameter("type", type);
    }
}
