/*
 * Sends an id and a text to the "commenother" path, then sets the reply's data object, parsed as
 * NoResult, as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * Description:评论
 *
 */
public class ComPersionRequest extends BaseRequest<NoResult> {

	public ComPersionRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "commenother";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
                NoResult.class);
		response.setSuccessObject(bean);
	}

	/**
	 * Both arguments are set as given after the base perform() returns, and neither is checked for
	 * null or empty.
	 */
	public void perform(String id,String text) {
		super.perform();
		getParams().setParameter("id", id);
		getParams().setParameter("text", text);
	}

}
