/*
 * Requests the marklist endpoint with an id and a flag, and maps the response data to a Mark
 * through Gson, storing it on the response as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Mark;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class MarkListRequest extends BaseRequest<Mark> {

    public MarkListRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<Mark> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "marklist";
    }
    @Override
    public void processInBackground(ApiResponse<Mark> response) {
        Mark mark = new Gson().fromJson(response.getDataJsonObject(), Mark.class);
        response.setSuccessObject(mark);
    }
    /**
     * Both values are set exactly as given, with no empty check, unlike the optional fields in
     * ModifGroupRequest.
     */
    public void perform(String flag, String id) {
        super.perform();
        getParams().setParameter("id", id);
        getParams().setParameter("flag", flag);
    }
}
