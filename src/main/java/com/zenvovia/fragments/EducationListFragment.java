/*
 * Lists education entries through BaseListFragment: mackRequest builds the request, and
 * onResponseSuccess fills the adapter. With FROM_MY it loads the user's own list ("edulist"),
 * shows an add button and opens taps for editing. Any other source loads the list for tid
 * ("edulist2") read-only. It shares two static fields with EducationAddFragment. eduEntity is the
 * entry being edited or a fresh one for add. isEdit is the result code that screen leaves behind,
 * and onResume consumes it.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.EduEntity;
import com.zenvovia.bean.Education;
import com.zenvovia.network.EducationListRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.EducationListAdapter;

import java.util.List;

public class EducationListFragment extends BaseListFragment<Education> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Only FROM_MY is ever tested, so any other "from" value behaves like FROM_OTHER.
     */
    public static final String FROM_MY = "from_my", FROM_OTHER = "from_other";
    /**
     * Static so EducationAddFragment can read and change the selected entry without passing it
     * through arguments.
     */
    public static EduEntity eduEntity;
    private EducationListAdapter adapter;
    private String from;
    private String tid;
    /**
     * Static result code from EducationAddFragment: 0 means nothing to do, 1 edited, 2 added, 3
     * deleted.
     */
    public static int isEdit = 0;

    public static void show(Activity context, String form, String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("from", form);
        bundle.putString("tid", tid);
        FragmentUtils.navigateToInNewBackActivity(context, EducationListFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getArguments().getString("from");
        tid = getArguments().getString("tid");
        // Reset on creation so a code left by an earlier instance is not acted on by this one.
        isEdit = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        setText(R.string.app_education_experience);
        getActionbarRightView().setBackgroundResource(R.mipmap.ic_add);
        // The add icon is set for every source but hidden unless the list is the user's own.
        if (!from.equals(FROM_MY)) {
            getActionbarRightView().setVisibility(View.GONE);
        }
        setOnClickListener();
    }

    private void setOnClickListener() {
        mXListView.setOnItemClickListener(this);
        right_layout.setOnClickListener(this);
    }

    @Override
    protected EducationListAdapter getAdapter() {
        if (adapter == null) {
            // Created once and reused, receiving the same from value that drives this fragment.
            adapter = new EducationListAdapter(getActivity(), from);
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Education> mackRequest(BaseApiCallBack apiCallBack) {
        EducationListRequest educationListRequest = new EducationListRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // tid is sent only for another user's list; the user's own list passes null.
        if (from.equals(FROM_MY)) {
            educationListRequest.perform("edulist", null);
        } else {
            educationListRequest.perform("edulist2", tid);
        }
        return educationListRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Education> response) {
        if (response != null && response.isOk()) {
            // Clearing is followed by a redraw so stale rows disappear even when the new page is
            // empty.
            if (apiCallBack.isClearOnAdd()) getAdapter().clearItem();
            getAdapter().notifyDataSetChanged();
            List<EduEntity> data = response.getSuccessObject().getEdu();
            // isPage, from BaseListFragment, records whether the last page brought entries; a null
            // or empty list sets it false.
            if (data == null || data.size() == 0) {
                isPage = false;
            } else {
                isPage = true;
                getAdapter().addAllItem(data);
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_layout:
                // A fresh entity keeps the add screen from starting with the last tapped item.
                eduEntity = new EduEntity();
                EducationAddFragment.show(getActivity(), EducationAddFragment.FORM_ADD);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps on another user's list are ignored.
        if (from.equals(FROM_MY)) {
            // The entry is looked up by the row id cast to int, not by the position argument.
            eduEntity = getAdapter().getItem((int) id);
            EducationAddFragment.show(getActivity(), EducationAddFragment.FORM_EDIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each code is reset to 0 before acting so it is handled once. 1: the edited object is
        // already in the adapter, so redraw. 2 (added) and 3: reload everything, so a new entry
        // carries the id the server gave it.
        if (isEdit == 1) {
            isEdit = 0;
            getAdapter().notifyDataSetChanged();
        } else if (isEdit == 2) {
            isEdit = 0;
            onRefresh();
        } else if (isEdit == 3) {
            isEdit = 0;
            onRefresh();
        }
    }
}
