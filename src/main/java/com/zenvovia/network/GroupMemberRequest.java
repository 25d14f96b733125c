/*
 * Fetches the member list of a group through "groupmember". perform adds the group id as "gid"
 * after the base perform, and processInBackground maps the reply's data JSON into a GroupMember
 * set on the response as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.GroupMember;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * 获取群成员列表
 *
 */
public class GroupMemberRequest extends BaseRequest<GroupMember> {

    public GroupMemberRequest(Context context, LoaderManager loaderManager, int loaderId,
                                     AbstractApiCallbacks<GroupMember> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "groupmember";
    }

    @Override
    public void processInBackground(ApiResponse<GroupMember> response) {
        Gson gson = new Gson();
        // A fresh Gson parses the data JSON as one GroupMember object.
        GroupMember result = gson.fromJson(response.getDataJsonObject(),GroupMember.class);
        response.setSuccessObject(result);
    }

    public void perform(String gid) {
        super.perform();
        getParams().setParameter("gid", gid);
    }
}
