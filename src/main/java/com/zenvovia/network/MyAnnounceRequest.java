/*
 * Requests myannouncement with a caller flag plus the location held in BaseApplication.lat and
 * lng, and maps the reply to a Notice via Gson as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.Notice;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class MyAnnounceRequest extends BaseRequest<Notice> {

    public MyAnnounceRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<Notice> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "myannouncement";
    }
    @Override
    public void processInBackground(ApiResponse<Notice> response) {
        Notice notice = new Gson().fromJson(response.getDataJsonObject(), Notice.class);
        response.setSuccessObject(notice);
    }
    public void perform(String flag) {
        super.perform();
        getParams().setParameter("flag", flag);
        // Coordinates are read from BaseApplication's shared fields at call time, so whatever they
        // hold at that moment is sent, including their initial values if nothing has set them yet.
        getParams().setParameter("lat", BaseApplication.lat);
        getParams().setParameter("lng", BaseApplication.lng);
    }


}
