/*
 * Requests myannouncements with no flag: the no-argument perform override adds only the current
 * BaseApplication coordinates, and processInBackground maps the reply to a Notice through Gson as
 * the success object.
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

public class MyAnnouncesRequest extends BaseRequest<Notice> {

    public MyAnnouncesRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<Notice> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "myannouncements";
    }
    @Override
    public void processInBackground(ApiResponse<Notice> response) {
        Notice notice = new Gson().fromJson(response.getDataJsonObject(), Notice.class);
        response.setSuccessObject(notice);
    }
    @Override
    public void perform() {
        super.perform();
        getParams().setParameter("lat", BaseApplication.lat);
        getParams().setParameter("lng", BaseApplication.lng);

    }
}
