/*
 * Requests mytopiclist with an optional flag and maps the reply to a Topic with Gson as the
 * response's success object.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.Topic;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class MyDynamicRequest extends BaseRequest<Topic> {

    public MyDynamicRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<Topic> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "mytopiclist";
    }
    @Override
    public void processInBackground(ApiResponse<Topic> response) {
        Topic topic = new Gson().fromJson(response.getDataJsonObject(), Topic.class);
        response.setSuccessObject(topic);
    }

    /**
     * A null or empty flag is left out of the parameters rather than sent blank, so perform("")
     * calls mytopiclist with no flag at all.
     */
    public void perform(String flag) {
        super.perform();
        if(StringUtils.isNotEmpty(flag)){ getParams().setParameter("flag", flag); }
    }


}
