/*
 * Sends an action for the ids given in one string to "handlemark". perform adds the ids and a flag
 * after the base perform, and processInBackground maps the reply's data JSON into a NoResult set
 * as the success object.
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
 * 标记为已读或删除
 *
 */
public class HandLemarkRequest extends BaseRequest<NoResult> {

    public HandLemarkRequest(Context context, LoaderManager loaderManager, int loaderId,
                             AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "handlemark";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        // A new Gson is made for each response, and the parsed NoResult becomes the success object
        // on the next line.
        NoResult noresult=gson.fromJson(response.getDataJsonObject(),NoResult.class);
        response.setSuccessObject(noresult);

    }

    /**
     * ids and flag are sent as given. Neither value is checked.
     */
    public void perform(String ids,String flag) {
        super.perform();
        getParams().setParameter("ids", ids);
        getParams().setParameter("flag", flag);
    }
}
