/*
 * Fetches from the "artlist" path and parses the reply's data object into an ArtList bean, which
 * becomes the success object. It has no perform overload, so it is started with the inherited
 * perform() and adds no parameters of its own.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.ArtList;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class ArtListRequest extends BaseRequest<ArtList> {

	public ArtListRequest(Context context, LoaderManager loadermanager,
                          int id, AbstractApiCallbacks<ArtList> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "artlist";
	}

	@Override
	public void processInBackground(ApiResponse<ArtList> response) {
		ArtList bean = new Gson().fromJson(response.getDataJsonObject(),
                ArtList.class);
		response.setSuccessObject(bean);
	}

}
