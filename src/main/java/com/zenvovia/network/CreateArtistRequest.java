/*
 * Sends one CreateParams record to the "careatenote1" path as fourteen parameters, including
 * upload_file, which is taken from getFile(). Its processInBackground is empty, so no success
 * object is stored on the response.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.CreateParams;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

/**
 * Description:增加通告帖
 *
 */
public class CreateArtistRequest extends BaseRequest<NoResult> {

	public CreateArtistRequest(Context context, LoaderManager loadermanager,int id, AbstractApiCallbacks<NoResult> apiCallBack) {
		super(context, loadermanager, id, apiCallBack);
	}

	@Override
	protected String getPath() {
		return "careatenote1";
	}

	@Override
	public void processInBackground(ApiResponse<NoResult> response) {
	}

	public void perform(CreateParams create) {
		// Each getter is called on create with no null check, so a null create throws
		// NullPointerException after the base perform() has already run.
		super.perform();
		// upload_file is the only key here whose name differs from its getter, and every other key
		// mirrors its getter name.
		getParams().setParameter("upload_file", create.getFile());
		getParams().setParameter("name", create.getName());
		getParams().setParameter("subtype", create.getSubtype());
		getParams().setParameter("lmoney", create.getLmoney());
		getParams().setParameter("hmoney", create.getHmoney());
		getParams().setParameter("pro", create.getPro());
		getParams().setParameter("city", create.getCity());
		getParams().setParameter("address", create.getAddress());
		getParams().setParameter("jtime", create.getJtime());
		getParams().setParameter("contact", create.getContact());
		getParams().setParameter("mobile", create.getMobile());
		getParams().setParameter("email", create.getEmail());
		getParams().setParameter("wei", create.getWei());
		getParams().setParameter("note", create.getNote());
	}

}
