/*
 * Shows a paged list of work cases, either the user's own (FROM_MY) or another user's picked by
 * the "tid" argument (FROM_OTHER). Only FROM_MY shows the add button and opens an entry for
 * editing on tap. It hands the tapped entry to WorkAddFragment through the static caseEntity. In
 * onResume it checks that field and the static isEdit flag to decide whether to reload after the
 * form screen closes.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.CaseEntity;
import com.zenvovia.bean.Work;
import com.zenvovia.network.WorkListRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.WorkListAdapter;

import java.util.List;

public class WorkListFragment extends BaseListFragment<Work> implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Values for the "from" argument; anything other than FROM_MY is treated like FROM_OTHER in
     * initView and mackRequest.
     */
    public static final String FROM_MY = "from_my";
    public static final String FROM_OTHER = "from_other";

    /**
     * Set by WorkAddFragment after an edit or delete; onResume clears it and refreshes.
     */
    public static boolean isEdit =false;
    private String from;

    private String tid;

    public static void show(Activity context, String from, String tid) {
        final Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("tid", tid);
        FragmentUtils.navigateToInNewBackActivity(context, WorkListFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getArguments().getString("from");
        tid = getArguments().getString("tid");
    }


    @Override
    protected WorkListAdapter getAdapter() {
        // Built on first use with the "from" mode, so it depends on onCreate having already read
        // the arguments.
        if (workListAdapter == null) {
            workListAdapter = new WorkListAdapter(getActivity(), from);
        }
        return workListAdapter;
    }
    private WorkListAdapter workListAdapter;


    @Override
    protected void initView(View view) {
        super.initView(view);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(R.mipmap.ic_add);
        // Both branches set the same title; the only difference is that viewing someone else's
        // cases hides the add button.
        if (from.equals(FROM_MY)){
            setText(R.string.app_work_case);
        }else{
            setText(R.string.app_work_case);
            getActionbarRightView().setVisibility(View.GONE);
        }
        setOnClickListener();
    }

    private void setOnClickListener() {
        mXListView.setOnItemClickListener(this);
        getActionbarRightView().setOnClickListener(this);
    }

    @Override
    protected BaseRequest<Work> mackRequest(BaseApiCallBack apiCallBack) {
        // Own cases use "caselist" with no id, and another user's cases use "caselist2" with the
        // tid passed to show.
        WorkListRequest workListRequest = new WorkListRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        if (from.equals(FROM_MY)) {
            workListRequest.perform("caselist", null);
        }else {
            workListRequest.perform("caselist2", tid);
        }
        return workListRequest;

    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Work> t) {
        if (t != null && t.isOk()) {
            // A refresh drops the old rows before appending the new page, so results are not
            // duplicated.
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
                getAdapter().notifyDataSetChanged();
            }
            caseEntityList = t.getSuccessObject().getCaseX();
            if (caseEntityList != null) {
                // An empty or missing list clears isPage; a load-more keeps the current items.
                // Only a failed response hides the list.
                if (caseEntityList.size() == 0) {
                    isPage = false;
                } else {
                    isPage = true;
                    mXListView.setVisibility(View.VISIBLE);
                    getAdapter().addAllItem(caseEntityList);
                    getAdapter().notifyDataSetChanged();
                }
            } else {
                isPage = false;
            }
        } else {
            mXListView.setVisibility(View.GONE);
            getAdapter().clearItem();
            getAdapter().notifyDataSetChanged();
        }

    }

    private List<CaseEntity> caseEntityList;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.actionbar_right:
                WorkAddFragment.show(getActivity(), WorkAddFragment.FORM_ADD);
                break;
        }

    }

    /**
     * Shared with WorkAddFragment: set here to the tapped entry before editing, or set by
     * WorkAddFragment after an add.
     */
    public static CaseEntity caseEntity;
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Indexes the adapter by the item id rather than the raw position, and skips negative ids.
        int postion = (int) id;
        if (from.equals(FROM_MY)) {
            if (postion >= 0) {
                caseEntity = getAdapter().getItem((int) id);
                WorkAddFragment.show(getActivity(), WorkAddFragment.FORM_EDIT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null entry also remains when the user leaves the edit screen without saving, so
        // that case refreshes too; either path refreshes once and then resets its flag.
        if (caseEntity != null) {
            onRefresh();
            caseEntity = null;
        }
        if (isEdit){
            isEdit =false;
            onRefresh();
        }

    }
}
