/*
 * Fetches topics for a given tid from the "mytopiclist2" endpoint. perform() sets the parameters,
 * and processInBackground() uses Gson to parse the reply's data object into a Topic, which becomes
 * the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Topic;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class TaDynamicRequest extends BaseRequest<Topic> {
	public TaDynamicRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<Topic> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "mytopiclist2";
	}

	@Override
	public void processInBackground(ApiResponse<Topic> response) {
		Gson gosn = new Gson();
		Topic topic = gosn.fromJson(response.getDataJsonObject(), Topic.class);
		response.setSuccessObject(topic);

	}

	public void perform(String tid) {
		super.perform();
		// flag is always "1" for this request; only tid varies between calls.
		getParams().setParameter("flag", "1");
		getParams().setParameter("tid", tid);
	}
}
