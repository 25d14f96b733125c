/*
 * Builds the discovery tab. It is a list whose header holds three category shortcuts, an
 * auto-scrolling artist carousel and two containers filled from a Find response; a search button
 * is found in the fragment's own view. The list request comes from mackRequest, and its result
 * lands in onResponseSuccess, which rebuilds the header containers through FindManager. The
 * carousel is loaded separately by queryArtList, on first show and on every refresh. The inflater
 * stored by addHeaderViews is used by initView and by the response handling, so it must be set
 * before onViewCreated calls initView.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.ArtList;
import com.zenvovia.bean.Find;
import com.zenvovia.bean.WebViewEntity;
import com.zenvovia.managers.FindManager;
import com.zenvovia.network.ArtListRequest;
import com.zenvovia.network.FindRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.FindAdapter;
import com.zenvovia.views.widgets.AutoScrollViewPager;

import java.util.List;

/**
 * 发现页
 */
public class FindFragment extends BaseListFragment<Find> implements View.OnClickListener {
    private LinearLayout ll_anolist;//上部标题
    private TextView tv_artist, tv_solicit, tv_skill;//标题的点击事件
    private LinearLayout ll_other;//消息List
    private FindAdapter adapter;
    private View headView;
    private LayoutInflater inflater;
    private AutoScrollViewPager view_pager;
    private Button et_search;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find;
    }


    @Override
    protected void addHeaderViews(LayoutInflater inflater) {
        super.addHeaderViews(inflater);
        // Kept so that later header inflation and FindManager rendering use the inflater passed
        // here.
        this.inflater = inflater;
    }

    private void setOnClickListener() {
        tv_artist.setOnClickListener(this);
        tv_solicit.setOnClickListener(this);
        tv_skill.setOnClickListener(this);
        et_search.setOnClickListener(this);
    }

    /**
     * 查询明星
     */
    private void queryArtList() {
        ArtListRequest artListRequest = new ArtListRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<ArtList>() {
            @Override
            protected void onSuccess(ApiResponse<ArtList> response) {
                if (response != null && response.isOk() && response.getSuccessObject() != null) {
                    List<WebViewEntity> list = response.getSuccessObject().getArt();
                    if (list != null && list.size() != 0) {
                        // The carousel is filled only when the list has at least one entry; an
                        // empty or missing list leaves the pager as it was.
                        FindManager.getInstance().initStar(list, getActivity(), view_pager);
                    }
                }

            }
        });
        artListRequest.perform();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflated with no parent, so the header has no layout params until onViewCreated adds it
        // to the list.
        headView = inflater.inflate(R.layout.hv_find, null);
        ll_anolist = (LinearLayout) headView.findViewById(R.id.ll_anolist);
        ll_other = (LinearLayout) headView.findViewById(R.id.ll_other);
        view_pager = (AutoScrollViewPager) headView.findViewById(R.id.view_pager);
        // Load-more is turned off and any pending load is stopped, so the list is not extended
        // page by page.
        mXListView.setPullLoadEnable(false);
        mXListView.stopLoadMore();
        mXListView.setPadding(0, -3, 0, 0);
        tv_artist = (TextView) headView.findViewById(R.id.tv_artist);
        tv_solicit = (TextView) headView.findViewById(R.id.tv_solicit);
        tv_skill = (TextView) headView.findViewById(R.id.tv_skill);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_search = (Button) view.findViewById(R.id.et_search);
        initView();
        setOnClickListener();
        // headView is created only in initView, so this call must come after it.
        mXListView.addHeaderView(headView);
        queryArtList();
    }

    @Override
    protected FindAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FindAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Find> mackRequest(BaseApiCallBack apiCallBack) {
        return new FindRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Find> t) {
        if (t != null && t.isOk()) {
            Find find = t.getSuccessObject();
            // isPage is cleared for every OK response, whether or not a Find object came back.
            isPage = false;
            if (find != null) {
                // On a clearing load both containers are emptied first, so a refresh replaces the
                // rows instead of appending a second copy.
                if (apiCallBack.isClearOnAdd()) {
                    if (ll_anolist != null) {
                        ll_anolist.removeAllViews();
                    }
                    if (ll_other != null) {
                        ll_other.removeAllViews();
                    }
                }
                FindManager.getInstance().setHeadValue(find, inflater, ll_anolist, getActivity());
                FindManager.getInstance().showOther(inflater, find.getOther(), ll_other, getActivity());
            }
        }
        // hideView runs for failed and empty responses as well, not only for successful ones.
        hideView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reloads the list through the base class and also re-queries the carousel,
        // which the list request does not cover.
        queryArtList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                SearchFragment.show(getActivity());
                break;
            case R.id.tv_artist:
                // The three shortcuts open the same notice list with different type codes: artist
                // 1, skill 3, solicit 4.
                NoticeListFragment.show(getActivity(), 1);
                break;
            case R.id.tv_solicit:
                NoticeListFragment.show(getActivity(), 4);
                break;
            case R.id.tv_skill:
                NoticeListFragment.show(getActivity(), 3);
                break;
        }
    }
}
