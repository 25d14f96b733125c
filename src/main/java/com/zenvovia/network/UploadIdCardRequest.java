/*
 * Submits an id value and a file to the "createv" endpoint. perform() fills the parameters, and
 * processInBackground() uses Gson to decode the reply's data object into a NoResult, which becomes
 * the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class UploadIdCardRequest extends BaseRequest<NoResult> {

	public UploadIdCardRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "createv";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult normalResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(normalResult);

	}

	public void perform(String icid, String upload_file) {
		super.perform();

		getParams().setParameter("icid", icid);

		// Unlike SendBrokRequest and SendDynamicRequest, this request sets upload_file without an
		// emptiness check.
		getParams().setParameter("upload_file", upload_file);

	}
}
