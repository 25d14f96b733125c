/*
 * Sends a mobile number and a code to the "rightcode" endpoint. perform() fills both parameters
 * after super.perform(), and processInBackground() uses Gson to convert the data object of the
 * reply into a NoResult, which it sets as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class RightCodeRequest extends BaseRequest<NoResult> {

	public RightCodeRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "rightcode";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult noResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(noResult);

	}

	/**
	 * Neither value is trimmed or validated here.
	 */
	public void perform(String mobile, String code) {
		super.perform();
		getParams().setParameter("mobile", mobile);
		getParams().setParameter("code", code);
	}
}
