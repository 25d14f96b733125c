/*
 * Registers an account. perform() loads the sign-up fields and a push-device token into the
 * request parameters, and getPath() names the "basicregist" endpoint. processInBackground() uses
 * Gson to turn the response's data object into a User and stores it as the success object for the
 * callbacks.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import cn.jpush.android.api.JPushInterface;

import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.MySharedPreferences;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class RegisterRequest extends BaseRequest<User> {

	public RegisterRequest(Context context, LoaderManager mLoaderManager,
			int loaderId, AbstractApiCallbacks<User> apiCallBack) {
		super(context, mLoaderManager, loaderId, apiCallBack);

	}

	@Override
	protected String getPath() {

		return "basicregist";
	}

	@Override
	public void processInBackground(ApiResponse<User> response) {
		Gson gosn = new Gson();
		User user = gosn.fromJson(response.getDataJsonObject(), User.class);
		response.setSuccessObject(user);

	}

	/**
	 * All five arguments are passed through unchanged, and none is checked here. Parameters are
	 * added only after super.perform() returns.
	 */
	public void perform(String mobile, String pwd, String name, String code,
			String type) {
		super.perform();
		getParams().setParameter("mobile", mobile);
		getParams().setParameter("pwd", pwd);
		getParams().setParameter("name", name);
		getParams().setParameter("code", code);
		getParams().setParameter("type", type);
		// devicetoken is set on every call. The push id stored in MySharedPreferences wins, and
		// the push SDK is asked only when StringUtils.isNotEmpty rejects the stored value.
		String pushId = MySharedPreferences.getInstance(
				BaseApplication.getContext()).getPushRegisId();
		if (StringUtils.isNotEmpty(pushId)) {
			getParams().setParameter("devicetoken", pushId);

		} else {
			// No stored push id yet: ask the push SDK directly
			getParams().setParameter(
					"devicetoken",
					JPushInterface.getRegistrationID(BaseApplication
							.getContext()));
		}

	}
}
