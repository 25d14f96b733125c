/*
 * Updates a work entry through the "updatecase" endpoint. perform() sends the same five fields as
 * WorkAddRequest plus the entry's id, and processInBackground() uses Gson to decode the reply's
 * data object into a NoResult and stores it as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class WorkEditRequest extends BaseRequest<NoResult> {
	public WorkEditRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "updatecase";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult noResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(noResult);

	}

	/**
	 * id comes last, after the five fields in WorkAddRequest's order. None of the values is
	 * validated here.
	 */
	public void perform(String company, String post, String text, String stime,
			String etime, String id) {
		super.perform();
		getParams().setParameter("company", company);
		getParams().setParameter("post", post);
		getParams().setParameter("text", text);
		getParams().setParameter("stime", stime);
		getParams().setParameter("etime", etime);
		getParams().setParameter("id", id);
	}
}
