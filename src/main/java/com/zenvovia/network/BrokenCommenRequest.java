/*
 * Sends an id and a text to the "commenbid" path, then parses the reply's data object into
 * NoResult and sets it as the success object.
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
public class BrokenCommenRequest extends BaseRequest<NoResult> {

	public BrokenCommenRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "commenbid";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
                NoResult.class);
		response.setSuccessObject(bean);
	}

	/**
	 * id and text are forwarded unchanged, with no null or empty check, once the base perform()
	 * call has returned.
	 */
	public void perform(String id, String text) {
		super.perform();
		getParams().setParameter("id", id);
		getParams().setParameter("text", text);
	}

}
