/*
 * Fetches a list of choices from the "choiselist2" endpoint. It takes no parameters, and
 * processInBackground() uses Gson to turn the reply's data object into a ChoiseList, which becomes
 * the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.ChoiseList;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class UserCategoryRequest extends BaseRequest<ChoiseList> {

	public UserCategoryRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<ChoiseList> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "choiselist2";
	}

	@Override
	public void processInBackground(ApiResponse<ChoiseList> response) {
		Gson gosn = new Gson();
		ChoiseList info = gosn.fromJson(response.getDataJsonObject(),
				ChoiseList.class);
		response.setSuccessObject(info);

	}

	/**
	 * The override only delegates to super.perform() and adds no parameters of its own.
	 */
	@Override
	public void perform() {
		super.perform();
	}
}
