/*
 * Fetches a Work result from an endpoint chosen per call. perform() stores the caller's path in
 * url, which getPath() returns, and adds tid only when it is present. processInBackground() uses
 * Gson to parse the reply's data object into a Work.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Work;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class WorkListRequest extends BaseRequest<Work> {
	// Endpoint path supplied by the caller of perform()
	private String url;

	public WorkListRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<Work> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {
		// Returns null until perform() has stored a path.
		return url;
	}

	@Override
	public void processInBackground(ApiResponse<Work> response) {
		Gson gosn = new Gson();
		Work work = gosn.fromJson(response.getDataJsonObject(), Work.class);
		response.setSuccessObject(work);

	}

	public void perform(String url, String tid) {
		super.perform();
		this.url = url;
		this.getPath();

		// tid is added only when StringUtils.isNotEmpty accepts it, so an empty tid sends no tid
		// key.
		if (StringUtils.isNotEmpty(tid)) {
			getParams().setParameter("tid", tid);
		}
	}
}
