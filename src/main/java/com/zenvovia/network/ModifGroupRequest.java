/*
 * Sends an update to updategroupinfo for the group identified by gid, carrying an optional flag
 * and new name, and reads the reply into a NoResult via Gson as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class ModifGroupRequest extends BaseRequest<NoResult> {

    public ModifGroupRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "updategroupinfo";
    }
    @Override
    public void processInBackground(ApiResponse<NoResult> response) {
        NoResult noResult = new Gson().fromJson(response.getDataJsonObject(), NoResult.class);
        response.setSuccessObject(noResult);
    }
    /**
     * Each argument is added only when StringUtils.isNotEmpty passes, so a null or empty value
     * leaves that key out instead of sending a blank; for example perform(null, "12", "") sends
     * only gid=12.
     */
    public void perform(String flag, String gid, String name) {
        super.perform();
        if(StringUtils.isNotEmpty(flag)){ getParams().setParameter("flag", flag); }
        if(StringUtils.isNotEmpty(gid)){ getParams().setParameter("gid", gid); }
        if(StringUtils.isNotEmpty(name)){ getParams().setParameter("name", name); }
    }
}
