/*
 * Fixes the method to POST, so the loader calls ApiClient.post for every subclass that does not
 * override getMethod again; subclasses still supply the path and background processing.
 */
package com.zenvovia.network.base;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public abstract class BaseRequest<T> extends AbstractRequest<T> {

	public BaseRequest(Context context, LoaderManager loaderManager,
			int loaderId, AbstractApiCallbacks<T> apiCallBack) {
		super(context, loaderManager, loaderId, apiCallBack);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}
	
}
