/*
 * Sends a tag-creation call through the shared BaseRequest machinery: getPath names the
 * "createtag" endpoint and perform fills the tag and tid parameters. This class parses nothing out
 * of the response, because its background step has no body.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;

/**
 * 添加标签
 *
 */
public class CreateTagRequest extends BaseRequest<NoResult> {

    public CreateTagRequest(Context context, LoaderManager loaderManager, int loaderId,
                            AbstractApiCallbacks<NoResult> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        // Relative endpoint name, read through getPath.
        return "createtag";
    }

    @Override
    public void processInBackground(ApiResponse<NoResult> response) {

    }

    /**
     * The parent perform runs first, then the tag text and the tid are added.
     */
    public void perform(String tag, String tid) {
        super.perform();
        getParams().setParameter("tag", tag);
        getParams().setParameter("tid", tid);
    }

}
