/*
 * Sends a gid, and optionally an adminid, to the "quitgroups" path, parses the reply's data object
 * as NoResult and stores it as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

/**
 * Title:AssignAdminRequest
 *
 * Description:加入管理员
 *
 */
public class AssignAdminRequest extends BaseRequest<NoResult> {

	public AssignAdminRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "quitgroups";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(bean);
	}

	public void perform(String adminid,String gid) {
		super.perform();
		getParams().setParameter("gid", gid);
		// adminid is added only when StringUtils.isNotEmpty(adminid) returns true, so the request
		// can go out with gid alone. gid itself is set with no check.
		if (StringUtils.isNotEmpty(adminid)) {
			getParams().setParameter("adminid", adminid);
		}

	}

}
