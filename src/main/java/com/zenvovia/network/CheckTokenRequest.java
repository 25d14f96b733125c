/*
 * Calls the "validToken" path with four fixed parameters set in perform(). Its processInBackground
 * does nothing, so no success object is stored on the response.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

/**
 * Description: token检验
 *
 */
public class CheckTokenRequest extends BaseRequest<NoResult> {

	public CheckTokenRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "validToken";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {

	}

	@Override
	public void perform() {
		// token, uid, ver and dtype are literal values that are the same on every call, and
		// nothing is taken from the caller.
		super.perform();
		getParams().setParameter("token", "");
		getParams().setParameter("uid", "");
		getParams().setParameter("ver", "122");
		getParams().setParameter("dtype", "ddd");

	}



}
