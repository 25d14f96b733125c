/*
 * Posts a type and a tid to the "approval" path, parses the reply's data object into NoResult and
 * sets it as the success object.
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
 * Title:ApprovalRequest
 *
 * Description:审批Request
 *
 */
public class ApprovalRequest extends BaseRequest<NoResult> {

	public ApprovalRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "approval";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(bean);
	}

	/**
	 * Both values are passed on as given, with no empty check, type first and then tid, after the
	 * base perform() returns.
	 */
	public void perform(String type,String tid) {
		super.perform();
		getParams().setParameter("type", type);
		getParams().setParameter("tid", tid);
	}

}
