/*
 * After Gson maps the searchgroups reply to SearchGroups, processInBackground rewrites its myself
 * list as the old myself entries followed by the other entries. Callers reading getMyself
 * therefore see both sets in one ordered list.
 */
package com.zenvovia.network;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.zenvovia.bean.MyselfEntity;
import com.zenvovia.bean.SearchGroups;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for "searchgroups" that returns SearchGroups.
 */
public class MyGroupListRequest extends BaseRequest<SearchGroups> {
    public MyGroupListRequest(Context context, LoaderManager loaderManager, int requestId, AbstractApiCallbacks<SearchGroups> apiCallBack) {
        super(context, loaderManager, requestId, apiCallBack);
    }

    @Override
    protected String getPath() {
        return "searchgroups";
    }

    @Override
    public void processInBackground(ApiResponse<SearchGroups> response) {
        SearchGroups search = new Gson().fromJson(response.getDataJsonObject(), SearchGroups.class);
        // merge own groups and other groups into a single "myself" list
        List<MyselfEntity> mysele = new ArrayList<MyselfEntity>();
        List<MyselfEntity> myentity = search.getMyself();
        List<MyselfEntity> myselOth = search.getOther();
        // Null and empty lists are skipped: myself with 2 groups and other null yields a merged
        // list of 2; with other holding 3 it yields 5, own groups first.
        if(myentity != null && myentity.size() != 0){
            mysele.addAll(myentity);
        }

        if(myselOth != null && myselOth.size() != 0){
            mysele.addAll(myselOth);
        }
        // getOther is left unchanged, so its entries now appear in both lists.
        search.setMyself(mysele);

        response.setSuccessObject(search);
    }
}
