/*
 * Sends the tid given to perform to the "createmark" path, parses the reply's data object as
 * NoResult and stores it as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class ApplicationNoticesRequest extends BaseRequest<NoResult> {

	public ApplicationNoticesRequest(Context context, LoaderManager loadermanager,
									 int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "createmark";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(bean);
	}

	public void perform(String tid) {
		super.perform();
		// tid is the one parameter this class adds, and it is set after the base perform() has
		// run.
		getParams().setParameter("tid", tid);
	}

}
