/*
 * Requests mymessagelist with a flag and a type, and maps the data JSON to a MyMessage through
 * Gson, stored on the response as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.MyMessage;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class MyMessageRequest extends BaseRequest<MyMessage> {

    public MyMessageRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<MyMessage> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "mymessagelist";
    }
    @Override
    public void processInBackground(ApiResponse<MyMessage> response) {
        MyMessage message = new Gson().fromJson(response.getDataJsonObject(), MyMessage.class);
        response.setSuccessObject(message);
    }
    /**
     * Both flag and type are sent unconditionally, null or empty included; compare the guarded
     * parameters in NoReturnRequest.
     */
    public void perform(String flag,String type) {
        super.perform();
        getParams().setParameter("flag", flag);
        getParams().setParameter("type", type);
    }


}
