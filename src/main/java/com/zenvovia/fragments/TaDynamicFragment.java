/*
 * Shows a paged list of topics posted by the user whose id is given to show(), with
 * TaDynamicRequest fetching each page and DynamicAdapter drawing the rows. onCreate reads the id,
 * mackRequest sends it, and onResponseSuccess appends each page, switching to the no_result text
 * only when an empty page arrives and the adapter holds nothing yet.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Topic;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.network.TaDynamicRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.DynamicAdapter;

import java.util.List;

public class TaDynamicFragment extends BaseListFragment<Topic> {


    private String id;

    private DynamicAdapter adapter;
    private TextView noData;

    public static void show(Activity context, String id) {
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back with getString under the same key, which works
        // because String is Serializable.
        bundle.putSerializable("id", id);
        FragmentUtils.navigateToInNewBackActivity(context, TaDynamicFragment.class, bundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initActionBar(view);
        getActionbarRightView().setBackgroundColor(Color.TRANSPARENT);
        noData  = (TextView)view.findViewById(R.id.no_result);
        setText("Ta"+"的动态");
        // setPadding and setDividerHeight take raw pixels, not dp.
        mXListView.setPadding(10,0,10,10);
        mXListView.setDividerHeight(20);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // id has to be set before mackRequest runs, since every page request sends it.
        id = getArguments().getString("id");
    }
    @Override
    protected DynamicAdapter getAdapter() {
        if (adapter == null) {
            adapter = new DynamicAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Topic> mackRequest(BaseApiCallBack apiCallBack) {
        TaDynamicRequest request = new TaDynamicRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        request.perform(id);
        return request;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Topic> response) {
        if (response != null && response.isOk()) {
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            List<TopicEntity> data = response.getSuccessObject().getTopic();
            // A non-empty page keeps paging on through isPage and makes sure the list, not the
            // empty text, is visible.
            if (data != null&&data.size()!=0) {
                isPage = true;
                mXListView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                getAdapter().addAllItem(data);
                getAdapter().notifyDataSetChanged();
            }else{
                // An empty page ends paging; the empty message replaces the list only when nothing
                // was loaded before, so an empty later page leaves earlier items on screen.
                isPage = false;
                if(getAdapter().getAllList()==null||getAdapter().getAllList().size()==0) {
                    noData.setText("Ta还没有发布动态");
                    noData.setVisibility(View.VISIBLE);
                    mXListView.setVisibility(View.GONE);
                }
            }
        }

    }
}
