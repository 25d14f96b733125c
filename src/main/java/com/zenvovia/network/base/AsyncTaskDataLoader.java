package com.zenvovia.network.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader whose work is onLoadInBackground. It starts itself: the load is posted to the main
 * thread, so a request's perform sets its parameters before the background call reads them.
 */
public class AsyncTaskDataLoader<D> extends AsyncTaskLoader<D> {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private D mData;

	public AsyncTaskDataLoader(Context context) {
		super(context);
	}

	protected D onLoadInBackground() {
		return null;
	}

	@Override
	public D loadInBackground() {
		return onLoadInBackground();
	}

	@Override
	public void deliverResult(D data) {
		mData = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (mData != null) {
			deliverResult(mData);
			return;
		}
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isStarted() && mData == null) {
					forceLoad();
				}
			}
		});
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		mData = null;
	}
}
