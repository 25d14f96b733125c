/*
 * Base for one API call run through a support LoaderManager. The constructor registers a loader
 * under the given id, and perform restarts that id with BaseApiLoaderCallbacks. On a background
 * thread, those callbacks read this request's path, method, params and cache settings. Subclasses
 * supply getPath, getMethod and processInBackground, which runs on the parsed response before any
 * API callback fires.
 */
package com.zenvovia.network.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zenvovia.base.BaseApplication;

public abstract class AbstractRequest<T> {

	public static class PreProcessException extends Exception {
		private static final long serialVersionUID = 7931249828735794298L;

	}

	private final LoaderManager mLoaderManager;
	private final HttpParams mParams;
	private final int mLoaderId;
	/**
	 * Handed to each BaseApiLoaderCallbacks; when null, finished loads reach no listener.
	 */
	protected final AbstractApiCallbacks<T> mApiCallbacks;
	protected Context mContext;
	private boolean mReadCache;
	private boolean mClearAndClear;

	public AbstractRequest(final Context context,
			final LoaderManager loaderManager, final int loaderId,
			final AbstractApiCallbacks<T> apiCallbacks) {
		mParams = new HttpParams();

		// Keeps the application context, falling back to the global one when null is passed, so a
		// caller's activity context is not held here.
		mContext = context != null ? context.getApplicationContext()
				: BaseApplication.getContext();
		mLoaderManager = loaderManager;
		mLoaderId = loaderId;
		mApiCallbacks = apiCallbacks;
		// register runs inside the constructor, so a subclass overriding it sees its own fields
		// still unset.
		register();
	}

	public boolean isClearAndClear() {
		return mClearAndClear;
	}

	public void setClearAndClear(boolean clearAndClear) {
		mClearAndClear = clearAndClear;
	}

	public boolean isNeedReadCache() {
		return mReadCache;
	}
	/**
	 * Null by default, which leaves the loader without a cache path, so every load goes to the
	 * network; subclasses return a path to enable cache reads.
	 */
	public String getCacheFile(){
		return null;
	}

	/**
	 * The loader clears this flag at the start of each load, so it affects only the next perform.
	 */
	public void setNeedReadCache(boolean readcache) {
		mReadCache = readcache;
	}

	protected BaseApiLoaderCallbacks<T> constructLoaderCallbacks() {
		return new BaseApiLoaderCallbacks<T>(mApiCallbacks, mContext, this);
	}

	public Context getContext() {
		return mContext;
	}

	public int getLoaderId() {
		return mLoaderId;
	}

	public LoaderManager getLoaderManager() {
		return mLoaderManager;
	}

	public HttpParams getParams() {
		return mParams;
	}

	protected abstract String getPath();

	protected boolean isSecure() {
		return Boolean.FALSE;
	}

	public abstract void processInBackground(final ApiResponse<T> response);

	public abstract HttpMethod getMethod();

	public void perform() {
		// restartLoader drops any loader under this id and builds a new one from fresh callbacks,
		// so each call starts a new load.
		mLoaderManager
				.restartLoader(mLoaderId, null, constructLoaderCallbacks());
	}

	protected void register() {
		// The callbacks given here ignore the result, so this only claims the id until perform
		// replaces the loader.
		mLoaderManager.initLoader(mLoaderId, null, new LoaderCallback());
	}

	public boolean shouldShowAlertForRequest(final ApiResponse<T> apiResponse) {
		return Boolean.FALSE;
	}
	
	/**
	 * Placeholder callbacks for register: they create a loader but discard its result and its
	 * reset.
	 */
	private class LoaderCallback implements LoaderManager.LoaderCallbacks<ApiResponse<T>> {

		@Override
		public Loader<ApiResponse<T>> onCreateLoader(int id, Bundle args) {
			return new AsyncTaskDataLoader<ApiResponse<T>>(mContext);
		}

		@Override
		public void onLoadFinished(Loader<ApiResponse<T>> loader,
				ApiResponse<T> data) {
		}

		@Override
		public void onLoaderReset(Loader<ApiResponse<T>> loader) {
		}

	}

}
