/*
 * Sends a reply to a group message through "handlegroupmsg", carrying four values that perform
 * adds after the base perform. processInBackground has no body, so this class stores nothing from
 * the reply on the response.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

/**
 * 处理邀请或申请
 *
 */
public class HandleGroupRequest extends BaseRequest<NoResult> {

    public HandleGroupRequest(Context context, LoaderManager loaderManager, int loaderId,
                                AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "handlegroupmsg";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {

    }

    /**
     * The sender's id goes out as "targetids"; id, gid and type keep their names.
     */
    public void perform(String senderId,String id,String gid,String type) {
        super.perform();
        // All four parameters are set without a condition, so a null argument is not left out
        // here.
        getParams().setParameter("targetids", senderId);
        getParams().setParameter("id", id);
        getParams().setParameter("gid", gid);
        getParams().setParameter("type", type);
    }
}
