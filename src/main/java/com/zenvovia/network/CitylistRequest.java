/*
 * Fetches the "citylist" path for one pid, parses the reply's data object into a CityList bean and
 * stores it as the response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.CityList;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * Description:查询列表(列表)
 *
 */
public class CitylistRequest extends BaseRequest<CityList> {

	public CitylistRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<CityList> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "citylist";
	}

	@Override
	public void processInBackground(ApiResponse<CityList> response) {
		CityList bean = new Gson().fromJson(response.getDataJsonObject(),
                CityList.class);
		response.setSuccessObject(bean);
	}

	/**
	 * The pid argument is the only parameter this class adds, and it is set after the base
	 * perform() has run.
	 */
	public void perform(String pid) {
		super.perform();
		getParams().setParameter("pid", pid);
	}

}
