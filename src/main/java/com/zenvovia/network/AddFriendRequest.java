/*
 * Builds a request for the "addfriends" path that carries one tid parameter, and turns the data
 * object of its reply into a NoResult success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class AddFriendRequest extends BaseRequest<NoResult> {

	public AddFriendRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "addfriends";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(bean);
	}

	public void perform(String tid) {
		// The base perform() runs first, and the tid parameter is set on getParams() only after it
		// returns.
		super.perform();
		getParams().setParameter("tid", tid);
	}

}
