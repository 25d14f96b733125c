/*
 * Posts a name and an ids value to the "creategroup" path, parses the reply's data object into
 * NoResult and sets it as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * Description:创建群聊
 *
 */
public class CreateGroupRequest extends BaseRequest<NoResult> {

	public CreateGroupRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "creategroup";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
		NoResult bean = new Gson().fromJson(response.getDataJsonObject(),
				NoResult.class);
		response.setSuccessObject(bean);
	}

	/**
	 * ids arrives as a single String and is sent unchanged, and neither it nor name is checked
	 * before being set.
	 */
	public void perform(String name, String ids) {
		super.perform();
		getParams().setParameter("name", name);
		getParams().setParameter("ids", ids);
	}

}
