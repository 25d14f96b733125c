/*
 * A main-screen tab that lists the Broken entries returned by BrokeRequest. The left action-bar
 * button opens SearchBrokFragment, and the right one opens SendDynamicFragment tagged
 * "BrokeFragment". The base list fragment calls mackRequest to load pages and hands results to
 * onResponseSuccess. A public static switch lets any code ask for a refresh the next time this tab
 * resumes.
 */
package com.zenvovia.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Broken;
import com.zenvovia.network.BrokeRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.BrokenAdapter;

public class BrokeFragment extends BaseListFragment<Broken> implements View.OnClickListener{

    /**
     * If this is 1 at onResume, it is reset to 0 and the list refreshes once; 0 means no refresh
     * is pending.
     */
    public static int updataSwitch=0;

    /** A tab of the main screen: the bar's left side is the search button, not back. */
    @Override
    public boolean useBackActionbar() {
        return false;
    }
    private TextView mTitleView;
    private TextView mActionbarRight;
    private TextView actionbar_back;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTitleView = (TextView) view.findViewById(R.id.actionbar_text);
        mActionbarRight = (TextView) view.findViewById(R.id.actionbar_right);
        actionbar_back = (TextView) view.findViewById(R.id.actionbar_back);
        // Listeners and values are set only after the three action-bar views are found, because
        // both steps use those fields.
        setOnClickListener();
        setValue();
    }

    private void setValue(){
        mTitleView.setText(R.string.app_broke);
        actionbar_back.setBackgroundResource(R.mipmap.app_search);
        mActionbarRight.setBackgroundResource(R.mipmap.app_edit);
        mActionbarRight.setText("");

        mXListView.setBackgroundColor(Color.parseColor("#f2f2f2"));//转化为颜色

    }

    private void setOnClickListener(){
        mActionbarRight.setOnClickListener(this);
        actionbar_back.setOnClickListener(this);
    }

    private BrokenAdapter adapter;
    @Override
    protected BrokenAdapter getAdapter() {
        if (adapter==null)
            adapter=new BrokenAdapter(getActivity(),getLoaderManager());
        return adapter;
    }

    @Override
    protected BaseRequest<Broken> mackRequest(BaseApiCallBack apiCallBack) {
        // The request is started here, before it is handed back to the base class.
        BrokeRequest broken=new BrokeRequest(getActivity(),getLoaderManager(), ViewUtils.generateViewId(),apiCallBack);
        broken.perform();
        return broken;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Broken> t) {
        if(t != null && t.isOk()){
            Broken broken = t.getSuccessObject();
            // A null or empty list leaves the current rows in place and only sets isPage to false.
            if(broken != null && broken.getBaoliao() != null && broken.getBaoliao().size() != 0){
                // Clearing waits until new rows exist, so a refresh that returns nothing does not
                // empty the screen.
                if(apiCallBack.isClearOnAdd())
                    getAdapter().clearItem();
                isPage = true;
				getAdapter().addAllItem(broken.getBaoliao());
                getAdapter().notifyDataSetChanged();
            }else {
                isPage = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.actionbar_back:
                SearchBrokFragment.show(getActivity());
                break;
            case R.id.actionbar_right:
                SendDynamicFragment.show(getActivity(),"BrokeFragment");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before onRefresh, so one setting of the flag yields exactly one
        // refresh.
        if(updataSwitch==1){
            updataSwitch=0;
            onRefresh();
        }
    }
}
