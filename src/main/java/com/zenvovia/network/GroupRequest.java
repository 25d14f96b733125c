/*
 * Fetches details for one group through "groupinfo". perform sets the group id as "gid" after the
 * base perform, and processInBackground maps the data JSON of the reply into a GroupInfo stored as
 * the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.GroupInfo;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 获取群信息
 *
 */
public class GroupRequest extends BaseRequest<GroupInfo> {

    public GroupRequest(Context context, LoaderManager loaderManager, int loaderId,
                           AbstractApiCallbacks<GroupInfo> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "groupinfo";
    }

    @Override
    public void processInBackground(ApiResponse<GroupInfo> response) {
        Gson gson = new Gson();
        GroupInfo groupInfo= gson.fromJson(response.getDataJsonObject(),
                GroupInfo.class);
        response.setSuccessObject(groupInfo);
    }

    public void perform(String gid) {
        super.perform();
        // The gid is passed as given, under the same key name the member-list request uses.
        getParams().setParameter("gid", gid);
    }
}
