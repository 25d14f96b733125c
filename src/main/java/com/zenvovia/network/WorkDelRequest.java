/*
 * Sends a work entry's id to the "canclework" endpoint. perform() sets that single parameter, and
 * processInBackground() uses Gson to map the reply's data object into a NoResult, which becomes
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

public class WorkDelRequest extends BaseRequest<NoResult> {
	public WorkDelRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "canclework";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult noResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(noResult);

	}

	public void perform(String id) {
		super.perform();

		// WorkEditRequest uses the same "id" key to carry the entry identifier.
		getParams().setParameter("id", id);

	}
}
