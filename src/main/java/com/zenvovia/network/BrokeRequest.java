/*
 * Fetches a list from the "baoliaolist" path, maps the reply's data object onto a Broken bean and
 * stores it as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Broken;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class BrokeRequest extends BaseRequest<Broken> {

	public BrokeRequest(Context context, LoaderManager loadermanager, int id,
			AbstractApiCallbacks<Broken> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "baoliaolist";
	}

	@Override
	public void processInBackground(ApiResponse<Broken> response) {
		Broken bean = new Gson().fromJson(response.getDataJsonObject(),
                Broken.class);
		response.setSuccessObject(bean);
	}

	public void perform(String where) {
		super.perform();
		// The where filter is optional: it is added only when StringUtils.isNotEmpty(where) is
		// true, and otherwise the request carries no where parameter at all.
		if (StringUtils.isNotEmpty(where)) {
			getParams().setParameter("where", where);
		}

	}

}
