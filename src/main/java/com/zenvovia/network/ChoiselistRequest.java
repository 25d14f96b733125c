/*
 * Requests the "choiselist" path for a given type and parses the reply's data object into the Type
 * bean from com.zenvovia.bean, which is set as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Type;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

public class ChoiselistRequest extends BaseRequest<Type> {

	public ChoiselistRequest(Context context, LoaderManager loadermanager, int id,
			AbstractApiCallbacks<Type> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "choiselist";
	}

	@Override
	public void processInBackground(ApiResponse<Type> response) {
		Type bean = new Gson().fromJson(response.getDataJsonObject(),
                Type.class);
		response.setSuccessObject(bean);
	}

	public void perform(String type) {
		super.perform();
		// type is always added, even when null or empty, because there is no check before it is
		// set.
		getParams().setParameter("type", type);

	}

}
