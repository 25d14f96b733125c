/*
 * Asks the "invitalist" path for a list and parses the reply's data object into an ApplyGroup
 * bean. It overrides the no-argument perform(), so callers pass nothing and the type value is
 * fixed.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.ApplyGroup;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class ApplyGroupRequest extends BaseRequest<ApplyGroup> {

	public ApplyGroupRequest(Context context, LoaderManager loadermanager,
                             int id, AbstractApiCallbacks<ApplyGroup> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "invitalist";
	}

	@Override
	public void processInBackground(ApiResponse<ApplyGroup> response) {
		ApplyGroup bean = new Gson().fromJson(response.getDataJsonObject(),
                ApplyGroup.class);
		response.setSuccessObject(bean);
	}

	@Override
	public void perform() {
		super.perform();
		// The type parameter is hard-coded to the string "3" on every call of this request.
		getParams().setParameter("type", "3");
	}

}
