/*
 * Loads a user's details from the "userinfo" endpoint. perform() sends the tid and aid values, and
 * processInBackground() uses Gson to parse the reply's data object into a UserDetailInfo and
 * stores it as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class UserinfoRequest extends BaseRequest<UserDetailInfo> {

	public UserinfoRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<UserDetailInfo> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "userinfo";
	}

	@Override
	public void processInBackground(ApiResponse<UserDetailInfo> response) {
		Gson gosn = new Gson();
		UserDetailInfo info = gosn.fromJson(response.getDataJsonObject(),
				UserDetailInfo.class);
		response.setSuccessObject(info);

	}

	/**
	 * The arguments come in the order (aid, tid), and each value goes out under the key of the
	 * same name.
	 */
	public void perform(String aid, String tid) {
		super.perform();
		getParams().setParameter("tid", tid);
		getParams().setParameter("aid", aid);
	}
}
