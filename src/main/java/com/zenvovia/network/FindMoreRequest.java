/*
 * Asks the "morerecoment" endpoint for more entries of one type and parses the reply. perform adds
 * the type after the base perform, and processInBackground maps the reply's data JSON into a
 * FindMore that is stored as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.FindMore;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 发现-更多同学或同事
 *
 */
public class FindMoreRequest extends BaseRequest<FindMore> {

    public FindMoreRequest(Context context, LoaderManager loaderManager, int loaderId,
                           AbstractApiCallbacks<FindMore> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "morerecoment";
    }

    @Override
    public void processInBackground(ApiResponse<FindMore> response) {
        Gson gson = new Gson();
        FindMore findMore= gson.fromJson(response.getDataJsonObject(),
                FindMore.class);
        response.setSuccessObject(findMore);
    }

    public void perform(String type) {
        super.perform();
        // The type is sent as given, with no check against a fixed set of values.
        getParams().setParameter("type", type);
    }
}
