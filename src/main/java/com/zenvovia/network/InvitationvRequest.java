/*
 * Sends an invitation for the given ids to the "invitationv" endpoint. The only parameter this
 * class adds is "ids", and processInBackground has no body, so this class stores nothing from the
 * reply on the response.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

/**
 * 邀请入群
 *
 */
public class InvitationvRequest extends BaseRequest<NoResult> {

    public InvitationvRequest(Context context, LoaderManager loaderManager, int loaderId,
                              AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        // Fixed endpoint name, unlike the invite request that takes its path from the caller.
        return "invitationv";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {

    }

    /**
     * The parent perform runs first, then ids (the invited ids as one string) is added.
     */
    public void perform(String ids) {
        super.perform();
        getParams().setParameter("ids", ids);
    }

}
