/*
 * Runs one request on a loader. The background loader answers from a cache file when the request
 * asks for one and it exists; otherwise it calls ApiClient with GET or POST, parses the reply and
 * lets the request post-process it. onLoadFinished then destroys the loader and passes the
 * response to the API callbacks. The request object is shared with the background thread, which
 * reads its path, params and method and clears its cache flag.
 */
package com.zenvovia.network.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.apache.http.HttpResponse;

public class BaseApiLoaderCallbacks<T> implements
		LoaderManager.LoaderCallbacks<ApiResponse<T>> {
	
	protected static final String TAG="BaseApiLoaderCallbacks";
  
	private final AbstractApiCallbacks<T> mApiCallbacks;
	protected final Context mContext;
	private AbstractRequest<T> mRequest;

	public BaseApiLoaderCallbacks(final AbstractApiCallbacks<T> apiCallbacks, Context context,AbstractRequest<T> request) {
		// context must be non-null here, unlike in AbstractRequest, which falls back to the global
		// context.
		mContext = context.getApplicationContext();
		mApiCallbacks = apiCallbacks;
		mRequest = request;
	}

	public static void handleRequestServerErrorMessage(String errCode, String serverMessage) {
	}

	public AbstractApiCallbacks<T> getApiCallbacks() {
		return mApiCallbacks;
	}

	public Context getContext() {
		return mContext;
	}

  	@Override
	public Loader<ApiResponse<T>> onCreateLoader(int loadId, Bundle bundle) {
		return new AsyncTaskDataLoader<ApiResponse<T>>(mContext) {
			@Override
			protected ApiResponse<T> onLoadInBackground() {
                final ApiResponse<T> apiResponse = new ApiResponse<T>();

                //cache data handler
                File cacheFile = null;
                // Both conditions are needed: the flag asks for the cache and getCacheFile
                // supplies its path; a null or empty path sends the call to the network.
                if(mRequest.isNeedReadCache()&&!TextUtils.isEmpty(mRequest.getCacheFile())){
                	cacheFile = new File(mRequest.getCacheFile()); 
                }
                // Cleared before loading, so only the first load after setNeedReadCache(true) may
                // read the cache, and later loads fetch fresh data.
                mRequest.setNeedReadCache(false);

                // A cache hit skips both the network and processInBackground and stores no status
                // line, so getResponseCode returns null.
                if(cacheFile!=null&&cacheFile.exists()){
                	apiResponse.parseFileCache(cacheFile);
                }else{
            		try {
        				HttpResponse httpResponse = null;
        				if(mRequest.getMethod()==HttpMethod.GET){
        					// The full URL is the base URL joined directly to the request path; no
        					// separator is added here.
        					httpResponse = ApiClient.get(ApiClient.getBaseUrl()+ mRequest.getPath(),mRequest.getParams());
        				}else{
        					httpResponse = ApiClient.post(ApiClient.getBaseUrl()+ mRequest.getPath(),mRequest.getParams());
        				}
        	            // A null HTTP response leaves a bare response: not ok and with no status
        	            // line, so its status reads as loading. An exception is kept as the error.
        	            if (httpResponse != null) {      
        					apiResponse.parseResponse(httpResponse,cacheFile);
        					// Runs on the loader's background thread after parsing, so any
        					// conversion of the JSON happens before the main thread sees the
        					// response.
        					mRequest.processInBackground(apiResponse);
        	            }
        			} catch (Exception e) {
        				Log.i(TAG, "onCreateLoader is error " + e.toString());
        				// An exception from processInBackground also lands here and overwrites any
        				// earlier message; when no status line was stored, the status then reads
        				// as Error rather than Loading.
        				apiResponse.setErrorMessage(e.getMessage());
        				apiResponse.setErrorStatusIfFailedToLoad();
        			}
                }
				return apiResponse;
			}
		};
	}


	@Override
	public void onLoadFinished(Loader<ApiResponse<T>> loader,
			ApiResponse<T> apiResponse) {
		
		// The loader is destroyed before the callbacks run, so this result is delivered once and
		// the next perform builds a new loader under the same id.
		mRequest.getLoaderManager().destroyLoader(mRequest.getLoaderId());
		
		if (mApiCallbacks != null) {
			// onRequestFinished always precedes the outcome callback, and a null response is
			// passed to onRequestFail as null.
			mApiCallbacks.onRequestFinished();
			if (apiResponse == null) {		
				mApiCallbacks.onRequestFail(apiResponse);
			}else if (apiResponse.isOk()) {
				mApiCallbacks.onSuccess(apiResponse);
			} else {
				mApiCallbacks.onRequestFail(apiResponse);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<ApiResponse<T>> loader) {

	}
	
}
