/*
 * Shows a list of group join requests and lets the user accept or reject each one. The base list
 * fragment loads pages through mackRequest and passes each result to onResponseSuccess, which
 * fills the adapter. Row buttons reach this fragment through a static listener on ApplyRowAdapter,
 * registered in initView. Each tap sends a HandleGroupRequest; on success the row at the tapped
 * position gets a new flag and the list redraws.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.ApplyGroup;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.ApplyGroupRequest;
import com.zenvovia.network.HandleGroupRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.ApplyGroupAdapter;
import com.zenvovia.views.adapters.row.ApplyRowAdapter;

public class ApplyGroupFragment extends BaseListFragment<ApplyGroup> implements ApplyRowAdapter.onClickCallBack {

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, ApplyGroupFragment.class, bundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initActionBar(view);
        setText("群消息通知");
        // The listener slot is static, so whichever instance of this fragment ran initView most
        // recently receives every row's accept and reject taps.
        ApplyRowAdapter.setOnClickListener(this);
    }

    private ApplyGroupAdapter adapter;

    @Override
    protected ApplyGroupAdapter getAdapter() {
        // Created lazily so the base class and this fragment work on one shared adapter instance.
        if (adapter == null)
            adapter = new ApplyGroupAdapter(getActivity());
        return adapter;
    }

    @Override
    protected BaseRequest<ApplyGroup> mackRequest(BaseApiCallBack apiCallBack) {
        return new ApplyGroupRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<ApplyGroup> t) {
        // Clearing happens before the response is checked, so on a refresh the old rows are
        // dropped whether or not the new page arrives.
        if (apiCallBack.isClearOnAdd())
            getAdapter().clearItem();
        if (t != null && t.isOk()) {
            ApplyGroup applyGroup = t.getSuccessObject();
            if (applyGroup != null) {
                isPage = true;
                getAdapter().addAllItem(applyGroup.getList());
                getAdapter().notifyDataSetChanged();
            } else {
                // A response whose success object is null ends paging, and pull-to-load-more is
                // switched off.
                isPage = false;
                mXListView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onClickOk(ApplyGroup.ListEntity entity, int positon) {
        sendClick(entity, "1", positon);
    }

    @Override
    public void onClickCancel(ApplyGroup.ListEntity entity, int positon) {
        sendClick(entity, "0", positon);
    }

    /**
     * The type is "1" for accept and "0" for reject. On success the row's flag becomes "1"
     * (accepted) or "2" (ignored).
     */
    private void sendClick(ApplyGroup.ListEntity entity, final String type, final int positon) {
        HandleGroupRequest handRequest = new HandleGroupRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> t) {
                // The row is looked up by position when the response arrives. The entity is
                // changed in place, so notifyDataSetChanged is enough to show the new flag.
                ApplyGroup.ListEntity entit = getAdapter().getItem(positon);
                if (type.equals("1")) {
                    entit.setFlag("1");
                } else {
                    entit.setFlag("2");
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> errorResult) {
                super.onRequestFail(errorResult);
                // On failure the row keeps its old flag and only the server's error message is
                // shown.
                Toaster.shortToast(getActivity(), errorResult.getErrorMessage());
            }
        });
        // Sends the applicant, the request id, the group id and the "1"/"0" decision.
        handRequest.perform(entity.getSender(), entity.getId(), entity.getGroupid(), type);
    }
}
