/*
 * Serves several endpoints whose path the caller supplies: perform stores url for getPath and adds
 * whichever of state, id, tid and type are non-empty. processInBackground parses the reply into a
 * NoResult via Gson.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class NoReturnRequest extends BaseRequest<NoResult> {
    /**
     * Endpoint path from the most recent perform; null before the first call.
     */
    private String url;

    public NoReturnRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return url;
    }
    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        NoResult noResult = new Gson().fromJson(response.getDataJsonObject(), NoResult.class);
        response.setSuccessObject(noResult);
    }
    public void perform(String id,String state, String tid, String type,String url) {
        super.perform();
        this.url = url;
        getPath();
        // Each parameter is optional; for example perform("5", "", null, "2", path) sends only
        // id=5 and type=2.
        if(StringUtils.isNotEmpty(state)){ getParams().setParameter("state", state);}
        if(StringUtils.isNotEmpty(id)){ getParams().setParameter("id", id);}
        if(StringUtils.isNotEmpty(tid)){getParams().setParameter("tid", tid);}
        if(StringUtils.isNotEmpty(type)){getParams().setParameter("type", type);}
    }

}
