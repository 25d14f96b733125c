/*
 * Search screen for Topic results, built the same way as the other search fragments. Hot keywords
 * are fetched as soon as the view is set up and laid out as tags. A tag tap or the search button
 * stores the term in where, clears mBaseRequest and calls onRefresh, and mackRequest turns where
 * into a DynamicRequest. Each good response hides the tag layout and shows the result frame fl,
 * adding the TopicEntity items to one lazily built DynamicAdapter and marking through isPage
 * whether the page held anything.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.HotTag;
import com.zenvovia.bean.Topic;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.network.DynamicRequest;
import com.zenvovia.network.HotTagRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.DynamicAdapter;
import com.zenvovia.views.widgets.XCFlowLayout;

import java.util.List;

public class SearchDynamicFragment extends BaseListFragment<Topic> implements View.OnClickListener {


    private RelativeLayout right_layout;
    private RelativeLayout left_layout;
    private EditText et_search;
    private XCFlowLayout flow_layout;
    /**
     * Term for the next request. It is filled only by a tag tap or the search button, and
     * mackRequest skips the request while it is blank.
     */
    private String where;
    private DynamicAdapter adapter;
    private FrameLayout fl;

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, SearchDynamicFragment.class, bundle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dynamic_search;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        flow_layout = (XCFlowLayout) view.findViewById(R.id.flow_layout);
        right_layout = (RelativeLayout) view.findViewById(R.id.right_layout);
        left_layout = (RelativeLayout) view.findViewById(R.id.left_layout);
        et_search = (EditText) view.findViewById(R.id.et_search);
        fl = (FrameLayout) view.findViewById(R.id.fl);
        // Gives the list 10 px of padding on the left, right and bottom, with 20 px gaps between
        // rows. The top stays at 0 so the first row sits flush under the header.
        mXListView.setPadding(10, 0, 10, 10);
        mXListView.setDividerHeight(20);
        setOnClickListener();
        queryHist();
    }



    /**
     * Sends the hot-keyword request with the argument "3" and lays out the returned hot list only
     * when the response is OK.
     */
    private void queryHist(){
        new HotTagRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<HotTag>() {
            @Override
            protected void onSuccess(ApiResponse<HotTag> response) {
                if (response != null && response.isOk()) {
                   initChildViews(response.getSuccessObject().getHot());
                }
            }
        }).perform("3");
    }

    private void setOnClickListener() {
        right_layout.setOnClickListener(this);
        left_layout.setOnClickListener(this);
    }

    @Override
    protected DynamicAdapter getAdapter() {
        // Lazy creation keeps one adapter for the fragment's lifetime, so refreshes clear and
        // refill it rather than replacing it.
        if (adapter == null) {
            adapter = new DynamicAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Topic> mackRequest(BaseApiCallBack apiCallBack) {
        DynamicRequest dynamicRequest = null;
        // Returns null without sending anything while where is null or empty. Otherwise the
        // request is performed with the term before being handed back.
        if (StringUtils.isNotEmpty(where)) {
            dynamicRequest = new DynamicRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
            dynamicRequest.perform(where);
        }
        return dynamicRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Topic> t) {
        if(t!=null && t.isOk()){
            // Old topics are cleared only when the callback's clearOnAdd flag is set, which the
            // search button does before each new search.
            if(apiCallBack.isClearOnAdd()){
                getAdapter().clearItem();
            }
            fl.setVisibility(View.VISIBLE);
            flow_layout.setVisibility(View.GONE);
            List<TopicEntity> data =  t.getSuccessObject().getTopic();
            // Any non-empty list sets isPage and is appended. An empty or null list sets isPage to
            // false and shows the no-result view instead.
            if(data!=null && data.size()!=0){
                isPage = true;
                getAdapter().addAllItem(data);
            }else{
                showNoResult();
                isPage = false;
            }
            getAdapter().notifyDataSetChanged();
        }
        showNoResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                getActivity().finish();
                break;
            case R.id.right_layout:
                getApiCallBacks().setClearOnAdd(true);
                where = et_search.getText().toString();
                // Blank input stops at a toast, so an empty box never sends a search. Otherwise
                // mBaseRequest is dropped so the refresh starts from the new term.
                if (StringUtils.isNotEmpty(where)) {
                    mBaseRequest = null;
                    onRefresh();
                } else {
                    Toaster.shortToast(getActivity(),R.string.app_serach_no_empty);
                }
                break;
        }
    }


    private void initChildViews(List<String> hot) {
        // Tags and results share the screen in turn: showing tags hides fl, and onResponseSuccess
        // does the reverse.
        fl.setVisibility(View.GONE);
        flow_layout.setVisibility(View.VISIBLE);
        XCFlowLayout.MarginLayoutParams lp = new XCFlowLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = 10;
        for (int i = 0; i < hot.size(); i++) {
            TextView view = new TextView(getActivity());
            view.setText(hot.get(i) );
            view.setTextColor(Color.parseColor("#fdae6f"));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
            flow_layout.addView(view, lp);
            // Each tag carries its own text as the term. A tap writes it into the box and
            // refreshes, but leaves clearOnAdd as it stood.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView)v;
                    where = tv.getText().toString();
                    mBaseRequest = null;
                    et_search.setText(where);
                    onRefresh();
                }
            });
        }

    }
}
