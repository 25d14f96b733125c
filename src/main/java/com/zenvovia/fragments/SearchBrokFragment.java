/*
 * Search screen for Broken results. It first asks for hot keywords and shows them as tappable tags
 * in a flow layout; typing a term or tapping a tag then runs the search. The chosen term is kept
 * in where, mBaseRequest is cleared, and onRefresh is called, after which mackRequest builds a
 * BrokeRequest from where. A good response swaps the tag layout for the result frame fl, so the
 * two are shown one at a time, and the single adapter gathers BaoliaoEntity items page by page.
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
import com.zenvovia.bean.BaoliaoEntity;
import com.zenvovia.bean.Broken;
import com.zenvovia.bean.HotTag;
import com.zenvovia.network.BrokeRequest;
import com.zenvovia.network.HotTagRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.BrokenAdapter;
import com.zenvovia.views.widgets.XCFlowLayout;

import java.util.List;

public class SearchBrokFragment extends BaseListFragment<Broken> implements View.OnClickListener {

    private RelativeLayout right_layout;
    private RelativeLayout left_layout;
    private EditText et_search;
    private XCFlowLayout flow_layout;
    /**
     * Current search term, taken from a tapped tag or from the search box; while it is null or
     * empty, mackRequest sends nothing.
     */
    private String where;
    private BrokenAdapter adapter;
    private FrameLayout fl;

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, SearchBrokFragment.class, bundle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dynamic_search;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        flow_layout = (XCFlowLayout)view.findViewById(R.id.flow_layout);
        right_layout = (RelativeLayout) view.findViewById(R.id.right_layout);
        left_layout = (RelativeLayout) view.findViewById(R.id.left_layout);
        et_search = (EditText) view.findViewById(R.id.et_search);
        fl = (FrameLayout) view.findViewById(R.id.fl);

        setOnClickListener();
        queryHist();
    }

    private void setOnClickListener() {
        right_layout.setOnClickListener(this);
        left_layout.setOnClickListener(this);
    }

    @Override
    protected BrokenAdapter getAdapter() {
        // Created once and then reused, so clearItem and addAllItem in onResponseSuccess always
        // work on the same list across refreshes and pages.
        if (adapter == null) {
            adapter = new BrokenAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Broken> mackRequest(BaseApiCallBack apiCallBack) {
        BrokeRequest broken = null;
        // With no term yet (for example before any tag tap or search), no request is performed and
        // null is returned.
        if (StringUtils.isNotEmpty(where)) {
            broken = new BrokeRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
            broken.perform(where);
        }
        return broken;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Broken> t) {
        if(t!=null && t.isOk()){
            // The search button sets clearOnAdd to true, so a new term replaces the old list
            // instead of appending to it.
            if(apiCallBack.isClearOnAdd()){
                getAdapter().clearItem();
            }
            fl.setVisibility(View.VISIBLE);
            flow_layout.setVisibility(View.GONE);
            List<BaoliaoEntity> data = t.getSuccessObject().getBaoliao();
            // A page with items sets isPage to true and adds them. A null or empty list sets
            // isPage to false and shows the no-result view, so a term with zero matches after a
            // clear leaves an empty list.
            if(data!=null&&data.size()!=0){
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



    private void queryHist(){
        // Requests hot keywords with the argument "3". Only an OK response reaches initChildViews;
        // no other path here adds tags.
        new HotTagRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<HotTag>() {
            @Override
            protected void onSuccess(ApiResponse<HotTag> response) {
                if (response != null && response.isOk()) {
                    initChildViews(response.getSuccessObject().getHot());
                }
            }
        }).perform("3");
    }


    private void initChildViews(List<String> hot) {
        fl.setVisibility(View.GONE);
        flow_layout.setVisibility(View.VISIBLE);
        // One params object is shared by every tag view, giving each tag a 10 px margin on all
        // four sides.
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
            // A tag tap makes its text the term, copies it into the search box, and refreshes with
            // mBaseRequest cleared. Unlike the search button, it leaves the callback's clearOnAdd
            // flag unchanged.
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




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                getActivity().finish();
                break;
            case R.id.right_layout:
                getApiCallBacks().setClearOnAdd(true);
                where = et_search.getText().toString();
                // An empty box only shows a toast and keeps the current results. A term drops the
                // earlier request object before onRefresh runs.
                if (StringUtils.isNotEmpty(where)) {
                    mBaseRequest = null;
                    onRefresh();
                } else {
                    Toaster.shortToast(getActivity(),R.string.app_serach_no_empty);
                }
                break;
        }
    }
}
