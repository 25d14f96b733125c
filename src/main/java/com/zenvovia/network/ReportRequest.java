/*
 * Files a report against a target through the "reporterror" endpoint. perform() sends the report
 * type, target id and text, and processInBackground() uses Gson to decode the reply's data object
 * into a NoResult and hands it to the response as its success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class ReportRequest extends BaseRequest<NoResult> {
	public ReportRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "reporterror";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult noResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(noResult);

	}

	public void perform(String type, String tid, String text) {
		super.perform();
		getParams().setParameter("type", type);
		// The tid argument goes out under the key "targetid", not "tid".
		getParams().setParameter("targetid", tid);
		getParams().setParameter("text", text);
	}
}
