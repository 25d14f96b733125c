/*
 * Builds the indexlist query from a NoticeParams object and maps the reply to a Notice via Gson.
 * city, type, subtype and pro are always sent, while where, order, lat and lng are added only when
 * set.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.Notice;
import com.zenvovia.bean.NoticeParams;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.StringUtils;
import com.google.gson.Gson;

public class NoticeRequest extends BaseRequest<Notice> {

    public NoticeRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<Notice> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "indexlist";
    }

    @Override
    public void processInBackground(ApiResponse<Notice> response) {

        Notice notic = new Gson().fromJson(response.getDataJsonObject(), Notice.class);
        response.setSuccessObject(notic);

    }


    /**
     * noticeParams must not be null, since each of its getters is called on it directly.
     */
    public void perform(NoticeParams noticeParams) {
        super.perform();


        getParams().setParameter("city", noticeParams.getCity());
        getParams().setParameter("type", noticeParams.getType());
        getParams().setParameter("subtype", noticeParams.getSubtype());
        if(StringUtils.isNotEmpty(noticeParams.getWhere()))
        {
            getParams().setParameter("where",noticeParams.getWhere());
        }

        // An order of 0 means no ordering is sent; any other value, such as 2, is passed as
        // order=2.
        if(noticeParams.getOrder()!=0) {
            getParams().setParameter("order", noticeParams.getOrder());
        }
        // a non-zero lat/lng in the params only switches on sending the app's current location
        if(noticeParams.getLat()!=0d) {
            // The value sent is BaseApplication.lat turned into a string, not the lat from
            // noticeParams: params lat 1.0 with app lat 30.5 sends "30.5".
            getParams().setParameter("lat", BaseApplication.lat+"");
        }
        if(noticeParams.getLng()!=0d)
        {
            getParams().setParameter("lng", BaseApplication.lng+"");
        }

        getParams().setParameter("pro",noticeParams.getPro());

    }


}
