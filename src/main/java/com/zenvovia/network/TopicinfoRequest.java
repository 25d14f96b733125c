/*
 * Loads one topic's details from the "topicinfo" endpoint. perform() sends the id, and
 * processInBackground() uses Gson to convert the data object of the reply into a DetailTopic and
 * stores it as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.DetailTopic;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class TopicinfoRequest extends BaseRequest<DetailTopic> {
	public TopicinfoRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<DetailTopic> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "topicinfo";
	}

	@Override
	public void processInBackground(ApiResponse<DetailTopic> response) {
		Gson gosn = new Gson();
		DetailTopic topic = gosn.fromJson(response.getDataJsonObject(), DetailTopic.class);
		response.setSuccessObject(topic);

	}

	/**
	 * The id is sent as given; a null or empty id is not caught here.
	 */
	public void perform(String id) {
		super.perform();
		getParams().setParameter("id", id);
	}
}
