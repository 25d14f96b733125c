/*
 * Removes members from a group through the "removegroups" endpoint. perform() puts the member ids
 * and the group id into the parameters, and processInBackground() uses Gson to map the reply's
 * data object into a NoResult for the callbacks.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class RemoveGroupMemberRequest extends BaseRequest<NoResult> {
	public RemoveGroupMemberRequest(Context context,
			LoaderManager mLoaderManager, int loaderId,
			AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "removegroups";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult noResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(noResult);

	}

	/**
	 * ids is a single string sent unchanged. Joining several member ids into it is left to the
	 * caller.
	 */
	public void perform(String ids, String gid) {
		super.perform();
		getParams().setParameter("gid", gid);
		getParams().setParameter("ids", ids);
	}
}
