/*
 * Requests the "announcementedlist" path with a tid parameter, maps the data object of the reply
 * onto a Notice bean and stores that bean as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Notice;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class AnnounceListRequest extends BaseRequest<Notice> {

	public AnnounceListRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<Notice> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "announcementedlist";
	}

	@Override
	public void processInBackground(ApiResponse<Notice> response) {
		// A new Gson instance is made on each call, and it fills in the Notice fields that match
		// keys in the data JSON object.
		Notice bean = new Gson().fromJson(response.getDataJsonObject(),
				Notice.class);
		response.setSuccessObject(bean);
	}

	public void perform(String tid) {
		super.perform();
		getParams().setParameter("tid", tid);
	}

}
