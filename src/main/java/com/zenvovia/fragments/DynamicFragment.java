/*
 * Main-screen tab listing topics from DynamicRequest, with search on the bar's left and a compose
 * button on the right. The base list fragment calls mackRequest to send each load and
 * onResponseSuccess to fill the adapter. A response with no topics turns isPage off. The static
 * updataSwitch lets other code ask for a reload: when it is 1, the next onResume resets it to 0
 * and calls onRefresh.
 */
package com.zenvovia.fragments;

import android.view.View;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Topic;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.network.DynamicRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.DynamicAdapter;

import java.util.List;

/**
 * 动态界面
 */

public class DynamicFragment extends BaseListFragment<Topic> implements View.OnClickListener {

    private TextView mTitleView;
    private TextView mActionbarRight;
    private DynamicAdapter adapter;
    private TextView actionbar_back;
    /**
     * Public static flag shared by every instance, where 1 means reload on the next resume.
     * initView resets it to 0.
     */
    public static int updataSwitch=0;

    /** A tab of the main screen: the bar's left side is the search button, not back. */
    @Override
    public boolean useBackActionbar() {
        return false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTitleView = (TextView) view.findViewById(R.id.actionbar_text);
        mActionbarRight = (TextView) view.findViewById(R.id.actionbar_right);
        actionbar_back= (TextView) view.findViewById(R.id.actionbar_back);
        setTextValue();
        setOnClickListener();
        updataSwitch=0;
    }

    private void setOnClickListener() {
        actionbar_back.setOnClickListener(this);
        mActionbarRight.setOnClickListener(this);
    }

    private void setTextValue() {
        // Sets the title, puts the search icon on the left and the compose icon on the right with
        // its text cleared. The list gets padding of 10 px on the sides and bottom, and 20 px
        // between items.
        mTitleView.setText(R.string.app_dynamic);
        actionbar_back.setBackgroundResource(R.mipmap.app_search);
        mActionbarRight.setBackgroundResource(R.mipmap.app_edit);
        mActionbarRight.setText("");
        mXListView.setPadding(10, 0, 10, 10);
        mXListView.setDividerHeight(20);
    }

    @Override
    protected DynamicAdapter getAdapter() {
        if (adapter == null) {
            // The adapter is created once, receives the loader manager as well, and is reused
            // afterwards.
            adapter = new DynamicAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Topic> mackRequest(final BaseApiCallBack apiCallBack) {
        // Each load sends a new request with a fresh loader id and no arguments.
        DynamicRequest dynamicRequest = new DynamicRequest(getActivity(), getLoaderManager(),
                ViewUtils.generateViewId(), apiCallBack);
        dynamicRequest.perform();
        return dynamicRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Topic> t) {
        // The clear happens only for an OK response, so a failed refresh keeps the old list.
        if (t != null && t.isOk()) {
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            List<TopicEntity> data = t.getSuccessObject().getTopic();
            // An empty or missing topic list ends paging but keeps the items already shown.
            if (data != null && data.size() != 0) {
                isPage = true;
                getAdapter().addAllItem(data);
                getAdapter().notifyDataSetChanged();
            } else {
                isPage = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                SearchDynamicFragment.show(getActivity());
                break;
            case R.id.actionbar_right:
                // The compose screen receives "DynamicFragment" as the caller tag.
                SendDynamicFragment.show(getActivity(),"DynamicFragment");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reset comes first, so one request to reload causes exactly one refresh.
        if (updataSwitch==1) {
            updataSwitch=0;
            onRefresh();
        }
    }
}
