/*
 * Combined search screen with two tag groups and a free-text box, each sending SearchRequest with
 * its own subtype. One hot-tag request fills both groups: the type list goes to flow_layout_office
 * and the tag list to mFlowLayout. Tapping either kind of tag, or pressing search, sets where and
 * subtype, clears mBaseRequest and calls onRefresh, and mackRequest sends both values. A good
 * response hides the tag area ll_tag and shows the user list, while a failed one hides and empties
 * the list. Tapping a user opens that user's personal page.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.HotTag;
import com.zenvovia.bean.Search;
import com.zenvovia.network.HotTagRequest;
import com.zenvovia.network.SearchRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.SearchAdapter;
import com.zenvovia.views.widgets.XCFlowLayout;

import java.util.List;

public class SearchFragment extends BaseListFragment<Search> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout left_layout;
    private RelativeLayout right_layout;
    private EditText et_search;
    private XCFlowLayout mFlowLayout;
    private XCFlowLayout flow_layout_office;
    /**
     * Set just before each search to the value tied to its source: "1" for the search box, "2" for
     * a type tag, "3" for a hot tag.
     */
    private String subtype;
    private String where;
    private LinearLayout ll_tag;
    private SearchAdapter searchAdapter;

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, SearchFragment.class, bundle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initActionBar(view);
        et_search = (EditText) view.findViewById(R.id.et_search);
        left_layout = (RelativeLayout) view.findViewById(R.id.left_layout);
        right_layout = (RelativeLayout) view.findViewById(R.id.right_layout);
        mFlowLayout = (XCFlowLayout) view.findViewById(R.id.flowlayout);
        flow_layout_office = (XCFlowLayout) view.findViewById(R.id.flow_layout_office);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        // User rows are handled by onItemClick, which opens the tapped user's page.
        mXListView.setOnItemClickListener(this);
        queryHotTag();
        setOnClickListener();
    }

    private void setOnClickListener() {
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
    }

    private void queryHotTag() {
        new HotTagRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<HotTag>() {
            @Override
            protected void onSuccess(ApiResponse<HotTag> response) {
                // Only an OK response builds tags. The type list is laid out only when non-null,
                // while the tag list is always passed to initHotTag.
                if (response != null && response.isOk()) {
                    HotTag hotTagItme = response.getSuccessObject();
                    List<String> type = hotTagItme.getType();
                    if (type != null) {
                        initChildViews(type);
                    }
                    initHotTag(hotTagItme.getTag());
                }
            }
        }).perform("1");
    }

    @Override
    protected SearchAdapter getAdapter() {
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(getActivity());
        }
        return searchAdapter;
    }

    @Override
    protected BaseRequest<Search> mackRequest(BaseApiCallBack apiCallBack) {
        // Unlike the other search fragments, this always builds and performs a request, sending
        // where and subtype exactly as they currently stand.
        SearchRequest searchRequest = new SearchRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        searchRequest.perform(where, subtype);
        return searchRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Search> t) {
        if (t != null && t.isOk()) {
            // A failure takes the else branch, which hides the list and empties the adapter, so
            // stale users never stay on screen after an error.
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            ll_tag.setVisibility(View.GONE);
            mXListView.setVisibility(View.VISIBLE);
            List<Search.UserEntity> data = t.getSuccessObject().getUser();
            // All returned users are appended to the shared adapter, on top of what is already
            // there unless clearOnAdd caused a clear.
            getAdapter().addAllItem(data);
            getAdapter().notifyDataSetChanged();
        } else {
            mXListView.setVisibility(View.GONE);
            getAdapter().clearItem();
            getAdapter().notifyDataSetChanged();
        }
        showNoResult();
    }

    /**
     * Builds one 14 sp text tag per type entry in flow_layout_office, using a shared 10 px margin.
     * A tap searches with subtype "2".
     */
    private void initChildViews(List<String> type) {
        XCFlowLayout.MarginLayoutParams lp = new XCFlowLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = 10;

        for (int i = 0; i < type.size(); i++) {
            TextView view = new TextView(getActivity());
            view.setText(type.get(i));
            view.setTextColor(Color.parseColor("#fdae6f"));
            view.setTextSize(14);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
            flow_layout_office.addView(view, lp);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subtype = "2";
                    searchList((TextView) v);
                }
            });
        }

    }

    /**
     * Same as initChildViews but for the hot tag list in mFlowLayout, with 13 sp text, and a tap
     * searches with subtype "3".
     */
    private void initHotTag(List<String> tag) {
        XCFlowLayout.MarginLayoutParams lp = new XCFlowLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = 10;

        for (int i = 0; i < tag.size(); i++) {
            TextView view = new TextView(getActivity());
            view.setText(tag.get(i));
            view.setTextColor(Color.parseColor("#fdae6f"));
            view.setTextSize(13);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
            mFlowLayout.addView(view, lp);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subtype = "3";
                    searchList((TextView) v);
                }
            });
        }

    }

    /**
     * Shared by both tag groups; the caller sets subtype before this runs. Clearing mBaseRequest
     * and then calling onRefresh makes the tag text the new search term.
     */
    private void searchList(TextView v) {
        mBaseRequest = null;
        where = v.getText().toString();
        et_search.setText(where);
        // Moves the cursor to the end of the copied text, e.g. a five-letter tag puts it at
        // position 5.
        et_search.setSelection(et_search.getText().length());
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                getActivity().finish();
                break;
            case R.id.right_layout:
                where = et_search.getText().toString();
                // A blank box only shows a toast. A non-empty one searches with subtype "1" and
                // clears mBaseRequest first.
                if (StringUtils.isNotEmpty(where)) {
                    mBaseRequest = null;
                    subtype = "1";
                    onRefresh();
                } else {
                    Toaster.shortToast(getActivity(), R.string.app_serach_no_empty);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is used as the adapter index. The user's id is then passed on
        // with the flag true.
        Search.UserEntity user = getAdapter().getItem((int) id);
        MyPersonalFragment.show(getActivity(), user.getId(), true);
    }
}
