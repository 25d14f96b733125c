/*
 * Adds a work entry through the "createcase" endpoint. perform() sends company, post, text, stime
 * and etime, and processInBackground() uses Gson to decode the reply's data object into a
 * NoResult, which becomes the success object. WorkEditRequest sends the same fields plus an id.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class WorkAddRequest extends BaseRequest<NoResult> {
	public WorkAddRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "createcase";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		Gson gosn = new Gson();
		NoResult noResult = gosn.fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(noResult);

	}

	/**
	 * Each argument maps, unchecked, to the parameter key of the same name. stime and etime are
	 * passed as strings in whatever format the caller provides.
	 */
	public void perform(String company, String post, String text, String stime,
			String etime) {
		super.perform();
		getParams().setParameter("company", company);
		getParams().setParameter("post", post);
		getParams().setParameter("text", text);
		getParams().setParameter("stime", stime);
		getParams().setParameter("etime", etime);

	}
}
