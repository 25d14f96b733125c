/*
 * Creates a topic post on the "createtopic" endpoint from text and an optional file. perform()
 * builds the parameters, and processInBackground() uses Gson to decode the reply's data object
 * into a NoResult for the response.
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

public class SendDynamicRequest extends BaseRequest<NoResult> {

	public SendDynamicRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "createtopic";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult normalResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(normalResult);

	}

	public void perform(String text, String upload_file) {
		super.perform();
		// An upload_file value rejected by StringUtils.isNotEmpty is left out entirely, so a
		// text-only post sends no upload_file key.
		if (StringUtils.isNotEmpty(upload_file)) {
			getParams().setParameter("upload_file", upload_file);
		}

		getParams().setParameter("text", text);

	}
}
