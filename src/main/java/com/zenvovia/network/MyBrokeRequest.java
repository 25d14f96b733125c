/*
 * Requests mybaoliao with a single flag parameter and maps the response's data JSON to a Broken
 * object with Gson, which becomes the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Broken;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class MyBrokeRequest extends BaseRequest<Broken> {

    public MyBrokeRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<Broken> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }
    @Override
    protected String getPath() {
        return "mybaoliao";
    }
    @Override
    public void processInBackground(ApiResponse<Broken> response) {
        Broken broken = new Gson().fromJson(response.getDataJsonObject(), Broken.class);
        response.setSuccessObject(broken);
    }
    /**
     * The flag is sent as given; a null or empty value is passed straight to setParameter with no
     * check.
     */
    public void perform(String flag) {
        super.perform();
        getParams().setParameter("flag", flag);
    }
}
