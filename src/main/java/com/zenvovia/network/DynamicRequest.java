/*
 * Loads a Topic from the "topiclist" endpoint, optionally narrowed by a where filter. The caller
 * runs perform, which calls the base perform and then may add the filter. Later,
 * processInBackground turns the data JSON of the reply into a Topic and stores it as the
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

/**
 * 获取广场动态
 *
 */
public class DynamicRequest extends BaseRequest<Topic> {

    public DynamicRequest(Context context, LoaderManager loaderManager, int loaderId,
                          AbstractApiCallbacks<Topic> apiCallBack) {
        super(context, loaderManager, loaderId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "topiclist";
    }

    @Override
    public void processInBackground(ApiResponse<Topic> response) {
        Gson gson = new Gson();
        // The whole data object is parsed as one Topic by a Gson built for this call alone.
        Topic topic= gson.fromJson(response.getDataJsonObject(),
                Topic.class);
        response.setSuccessObject(topic);
    }

    /**
     * The "where" filter is added only when where is non-empty, so a null or empty where leaves
     * the request without that key.
     */
    public void perform(String where) {
        super.perform();
        if (StringUtils.isNotEmpty(where)) {
            getParams().setParameter("where", where);
        }
    }
}
