/*
 * Asks the "sendcode" endpoint to send a code to a mobile number. perform() sets the mobile and
 * type parameters. processInBackground() does nothing, so no success object is decoded from the
 * reply.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

public class SendCodeRequest extends BaseRequest<NoResult> {

	public SendCodeRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "sendcode";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {

	}

	/**
	 * Unlike RegisterRequest, this request attaches no devicetoken.
	 */
	public void perform(String mobile,String type) {
		super.perform();
		getParams().setParameter("mobile", mobile);
		getParams().setParameter("type", type);
	}
}
