/*
 * Invites users into a group through an endpoint the caller supplies. perform runs the base
 * perform, stores the path in url for getPath, then adds the ids and the group id.
 * processInBackground maps the reply's data JSON into a NoResult set as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 邀请入群
 *
 */
public class InvitaGroupRequest extends BaseRequest<NoResult> {

    /**
     * Holds the endpoint from the last perform call and stays null before the first one.
     */
    private String url;

    public InvitaGroupRequest(Context context, LoaderManager loaderManager, int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return url;
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        Gson gson = new Gson();
        NoResult result = gson.fromJson(response.getDataJsonObject(), NoResult.class);
        response.setSuccessObject(result);
    }

    /**
     * The path argument becomes the request path. The ids and group id follow as "ids" and "gid",
     * with no check.
     */
    public void perform(String ids, String groupId, String path) {
        super.perform();
        url = path;
        getPath();
        getParams().setParameter("ids", ids);
        getParams().setParameter("gid", groupId);
    }
}
