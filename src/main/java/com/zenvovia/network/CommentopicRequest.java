/*
 * Sends id, text and tid to the "commentopic" path, parses the reply's data object into NoResult
 * and sets it as the success object.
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
public class CommentopicRequest extends BaseRequest<NoResult> {

	public CommentopicRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "commentopic";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
                NoResult.class);
		response.setSuccessObject(bean);
	}

	/**
	 * None of the three arguments is checked, and each is set after the base perform() returns, in
	 * the order id, text, tid.
	 */
	public void perform(String id,String text ,String tid) {
		super.perform();
		getParams().setParameter("id", id);
		getParams().setParameter("text", text);
		getParams().setParameter("tid", tid);
	}

}
