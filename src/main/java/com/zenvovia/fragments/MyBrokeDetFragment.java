/*
 * Shows one page of Broken items as a list on top of BaseListFragment. The page number from
 * newInstance becomes mPage, which chooses the argument MyBrokeRequest sends. Responses refill or
 * extend BrokenAdapter and set isPage. onResume watches the static BrokeFragment.updataSwitch so
 * another screen can ask every page to reload.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Broken;
import com.zenvovia.network.MyBrokeRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.BrokenAdapter;

/**
 * describe: 爆料
 */

public class MyBrokeDetFragment extends BaseListFragment<Broken> implements AdapterView.OnItemClickListener {

    public static final String ARGS_PAGE = "args_page";
    private BrokenAdapter adapter;

    /**
     * Stored under ARGS_PAGE and read back into mPage in onCreate.
     */
    public static MyBrokeDetFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        MyBrokeDetFragment fragment = new MyBrokeDetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hides the action bar included in the list layout.
        view.findViewById(R.id.actionbar).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPage is inherited from BaseListFragment and must be set before mackRequest runs.
        mPage = getArguments().getInt(ARGS_PAGE);
    }

    @Override
    protected BrokenAdapter getAdapter() {
        if (adapter == null)
        {
            // Created once, so refreshes and load-mores work on the same adapter.
            adapter = new BrokenAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Broken> mackRequest(BaseApiCallBack apiCallBack) {
        MyBrokeRequest brokeRequest = new MyBrokeRequest(getActivity(),
                getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // Page 1 sends "1" and page 2 sends "2". Any other page returns the request without
        // calling perform.
        if (mPage == 1) {
            brokeRequest.perform("1");
        } else if (mPage == 2) {
            brokeRequest.perform("2");
        }
        return brokeRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Broken> response) {
        if (response != null && response.isOk()) {
            Broken broken = response.getSuccessObject();
            // An empty result empties the list on a refresh and keeps it on a load-more. isPage
            // becomes false.
            if (broken == null || broken.getBaoliao() == null || broken.getBaoliao().size() == 0) {
                if (apiCallBack.isClearOnAdd()) {
                    getAdapter().clearItem();
                    getAdapter().notifyDataSetChanged();
                }
                isPage = false;
            } else {
                // A refresh replaces the rows, and a load-more appends to them.
                if (apiCallBack.isClearOnAdd()) {
                    getAdapter().clearItem();
                }
                isPage = true;
                getAdapter().addAllItem(broken.getBaoliao());
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is reset before refreshing. The first page resumed after it is set to 1
        // reloads every page of the screen.
        if (BrokeFragment.updataSwitch == 1){
            BrokeFragment.updataSwitch = 0;
            // Looks through the fragments held by this fragment's manager, this page included, and
            // refreshes every MyBrokeDetFragment among them.
            for (Fragment page : getFragmentManager().getFragments()) {
                if (page instanceof MyBrokeDetFragment) {
                    ((MyBrokeDetFragment) page).onRefresh();
                }
            }
        }
    }
}
