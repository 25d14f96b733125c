/*
 * Shows the user's announcement list for one tab, loaded by MyAnnounceRequest. The tab number
 * comes from the arguments and is mapped to a request type string. onCreate reads mPage before any
 * request is made. Each response may clear the rows and then append the returned entries, and
 * paging is always turned off afterwards. Tapping a row opens DetailNoticeOneFragment with that
 * entry.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.bean.Notice;
import com.zenvovia.network.MyAnnounceRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.NoticeAdapter;

import java.util.List;

/**
 * 我的公告列表fragment
 */
public class MyNoticeOneFragment extends BaseListFragment<Notice> implements AdapterView.OnItemClickListener{

    /**
     * newInstance writes the tab number under this key and onCreate reads it back.
     */
    public static final String ARGS_PAGE = "args_page";

    private NoticeAdapter adapter;
    private int mPage;


    /**
     * Use this factory to create the fragment, because onCreate reads getArguments() without a
     * null check.
     */
    public static MyNoticeOneFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        MyNoticeOneFragment fragment = new MyNoticeOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.actionbar).setVisibility(View.GONE);
        // The list's item clicks go to onItemClick on this fragment.
        mXListView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARGS_PAGE);
        Log.i("nie", "mPage= " + mPage);
    }

    @Override
    protected NoticeAdapter getAdapter() {
        if (adapter == null) {
            adapter = new NoticeAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Notice> mackRequest(BaseApiCallBack apiCallBack) {
        MyAnnounceRequest myAnnounceRequest = new MyAnnounceRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // page 1..3 maps to request type "0".."2"
        if (mPage == 1) {
            myAnnounceRequest.perform("0");
        } else if (mPage == 2) {
            myAnnounceRequest.perform("1");
        } else if (mPage == 3) {
            myAnnounceRequest.perform("2");
        }
        return myAnnounceRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Notice> t) {
        // The clear runs before the ok check, so a refresh that fails still leaves the list empty.
        if(apiCallBack.isClearOnAdd()){
            getAdapter().clearItem();
        }
        if (t == null || !t.isOk()) return;
        List<AnolistEntity> anolist = t.getSuccessObject().getAno();
        if (anolist == null || anolist.size() == 0) {
            // Both branches turn paging off, because the full list comes back in one response.
            this.isPage = false;
        } else {
            this.isPage = false;
            getAdapter().addAllItem(anolist);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Looks the entry up by the row id cast to int, and passes that entry to the detail
        // screen.
        AnolistEntity anolistEntity = getAdapter().getItem((int) id);
        DetailNoticeOneFragment.show(getActivity(), anolistEntity);
    }


}
