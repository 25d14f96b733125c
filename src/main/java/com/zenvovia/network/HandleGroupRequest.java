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
     * Argument names differ from the keys sent. zid goes out as "targetids", ztid as "id" and flag
     * as "type", while gid keeps its name.
     */
    public void perform(String zid,String ztid,String gid,String flag) {
        super.perform();
        getParams().setParameter("targetids", zid);
        getParams().setParameter("id", ztid);
        getParams().setParameter("gid", gid);
        getParams().setParameter("type", flag);
    }
}
