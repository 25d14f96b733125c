/*
 * Shows one page of a topic list. Each page is built through newInstance with a page number stored
 * in its arguments. onCreate copies that number into the base class's mPage, and mackRequest turns
 * it into the "1" or "2" argument of a MyDynamicRequest. Results fill a lazily created
 * DynamicAdapter and set isPage to whether rows arrived. onResume checks a static flag on
 * DynamicFragment and refreshes every fragment of this type held by the fragment manager.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Topic;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.network.MyDynamicRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.DynamicAdapter;

import java.util.List;

public class MyDynamicDetFragment extends BaseListFragment<Topic> implements AdapterView.OnItemClickListener {
    public static final String ARGS_PAGE = "args_page";

    private DynamicAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * The page number travels in the arguments, so it survives recreation of the fragment.
     * onCreate reads it back.
     */
    public static MyDynamicDetFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        MyDynamicDetFragment fragment = new MyDynamicDetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // This fragment's own action bar is hidden. The padding and the divider height are given
        // in pixels.
        view.findViewById(R.id.actionbar).setVisibility(View.GONE);
        mXListView.setPadding(10, 0, 10, 10);
        mXListView.setDividerHeight(20);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, and newInstance always sets it.
        mPage = getArguments().getInt(ARGS_PAGE);
    }

    @Override
    protected DynamicAdapter getAdapter() {
        if (adapter == null) {
            adapter = new DynamicAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Topic> mackRequest(BaseListFragment<Topic>.BaseApiCallBack apiCallBack) {
        MyDynamicRequest myDynamicRequest = new MyDynamicRequest(getActivity(), getLoaderManager(),
                ViewUtils.generateViewId(), apiCallBack);
        // For a page other than 1 or 2, the request is returned without perform() being called on
        // it.
        if (mPage == 1) {
            myDynamicRequest.perform("1");
        } else if (mPage == 2) {
            myDynamicRequest.perform("2");
        }
        return myDynamicRequest;
    }

    @Override
    protected void onResponseSuccess(BaseListFragment<Topic>.BaseApiCallBack apiCallBack, ApiResponse<Topic> t) {
        if (t != null && t.isOk()) {
            // The rows are cleared before the data is checked, so a refresh that returns no topics
            // leaves the list empty.
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            List<TopicEntity> data = t.getSuccessObject().getTopic();
            if (data != null && data.size() != 0) {
                // isPage records whether this load returned rows, and an empty page sets it to
                // false.
                isPage = true;
                getAdapter().addAllItem(data);
                getAdapter().notifyDataSetChanged();
            } else {
                isPage = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shared static flag. Whichever page resumes first resets it and reloads every page of
        // the screen, the other one too.
        if (DynamicFragment.updataSwitch == 1) {
            DynamicFragment.updataSwitch = 0;
            for (Fragment page : getFragmentManager().getFragments()) {
                if (page instanceof MyDynamicDetFragment) {
                    ((MyDynamicDetFragment) page).onRefresh();
                }
            }
        }
    }
}
