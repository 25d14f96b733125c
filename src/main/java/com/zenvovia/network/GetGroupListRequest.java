/*
 * Declares a NoResult request on the shared base class. It forwards the constructor arguments
 * unchanged and declares no perform overload, so callers use the inherited perform, with no
 * parameters added here.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

/**
 * 获取群列表
 *
 */
public class GetGroupListRequest extends BaseRequest<NoResult> {

    public GetGroupListRequest(Context context, LoaderManager loaderManager, int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return null;
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {

    }
}
