/*
 * Runs a search through the "search" endpoint. perform() sends the where argument together with a
 * subtype, and processInBackground() uses Gson to parse the data object of the reply into a Search
 * and stores it as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Search;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class SearchRequest extends BaseRequest<Search> {
	public SearchRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<Search> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "search";
	}

	@Override
	public void processInBackground(ApiResponse<Search> response) {
		Gson gosn = new Gson();
		Search search = gosn.fromJson(response.getDataJsonObject(), Search.class);
		response.setSuccessObject(search);

	}

	/**
	 * Both arguments go to setParameter unchecked.
	 */
	public void perform(String where, String subtype) {
		super.perform();
		getParams().setParameter("where", where);
		getParams().setParameter("subtype", subtype);
	}
}
