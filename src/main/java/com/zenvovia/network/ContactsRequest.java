/*
 * Requests the "conanctlist" path for a given type, maps the reply's data object onto a
 * ContactList bean and stores it as the success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.ContactList;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

/**
 * Description:获取通讯录
 *
 */
public class ContactsRequest extends BaseRequest<ContactList> {

	public ContactsRequest(Context context, LoaderManager loadermanager,
			int id, AbstractApiCallbacks<ContactList> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "conanctlist";
	}

	@Override
	public void processInBackground(ApiResponse<ContactList> response) {
		ContactList bean = new Gson().fromJson(response.getDataJsonObject(),
                ContactList.class);
		response.setSuccessObject(bean);
	}


	/**
	 * type is set with no check after the base perform(), and it is the one parameter this class
	 * adds.
	 */
	public void perform(String type) {
		super.perform();
		getParams().setParameter("type", type);
	}

}
