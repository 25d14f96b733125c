/*
 * Loads one item from the "bidinfo" path by id, parses the reply's data object into a DetailTopic
 * bean and sets it as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.DetailTopic;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class BrokeDetailRequest extends BaseRequest<DetailTopic> {

	public BrokeDetailRequest(Context context, LoaderManager loadermanager,
                              int id, AbstractApiCallbacks<DetailTopic> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "bidinfo";
	}

	@Override
	public void processInBackground(ApiResponse<DetailTopic> response) {
		DetailTopic bean = new Gson().fromJson(response.getDataJsonObject(),
                DetailTopic.class);
		response.setSuccessObject(bean);
	}

	/**
	 * The item id is added as the id parameter after the base perform() runs, and it is the only
	 * parameter this class sets.
	 */
	public void perform(String id) {
		super.perform();
		getParams().setParameter("id", id);
	}

}
