/*
 * Lists Personal entries loaded by MarkListRequest for one page number and tId, and lets the user
 * pick several and send an approve or refuse action through HandLemarkRequest. onCreate reads
 * args_page and tId from the arguments that newInstance set. The picked entries live in
 * selectValue: item clicks add or remove entries, and request() turns them into a JSON array of
 * ids. Both action buttons can only be clicked while selectValue holds at least one entry. After a
 * successful action the selection is cleared and onRefresh reloads the list.
 */
package com.zenvovia.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Mark;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.Personal;
import com.zenvovia.network.HandLemarkRequest;
import com.zenvovia.network.MarkListRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.NoticeListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 标记列表
 */

public class MyNoticeListFragment extends BaseListFragment<Mark> implements AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * newInstance writes the page under this key and onCreate reads it back.
     */
    public static final String ARGS_PAGE = "args_page";
    /**
     * Stays 0 until onCreate runs. Page 0 is also the only value that shows the button bar.
     */
    private int args_page = 0;
    private NoticeListAdapter adapter;
    private TextView btn_through, btn_refuse;
    /**
     * Holds the entries currently marked by onItemClick. It is cleared only after a successful
     * action, so a failed action keeps the selection for a retry.
     */
    private List<Personal> selectValue = new ArrayList<Personal>();
    private LinearLayout ll_buton;
    /**
     * Passed unchanged to MarkListRequest together with the page.
     */
    private String tId="";

    /**
     * Use this factory to create the fragment, because onCreate reads getArguments() without a
     * null check.
     */
    public static MyNoticeListFragment newInstance(int page,String tId) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putString("tId", tId);
        MyNoticeListFragment fragment = new MyNoticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notice_list_my;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.actionbar).setVisibility(View.GONE);

        ll_buton = (LinearLayout) view.findViewById(R.id.ll_buton);
        btn_through = (TextView) view.findViewById(R.id.btn_through);
        btn_refuse = (TextView) view.findViewById(R.id.btn_refuse);
        setOnClickListener();

        // Any page other than 0 leaves the button bar as the layout declares it.
        if (args_page == 0) {
            ll_buton.setVisibility(View.VISIBLE);
        }
    }

    private void setOnClickListener() {
        btn_through.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        // Nothing is selected yet.
        btn_through.setClickable(false);
        btn_refuse.setClickable(false);
        mXListView.setOnItemClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args_page = getArguments().getInt(ARGS_PAGE);
        tId = getArguments().getString("tId");
    }

    @Override
    protected NoticeListAdapter getAdapter() {
        if (adapter == null) {
            // Created once and then reused, so the list keeps the same adapter across calls. It
            // receives the page to decide how rows are drawn.
            adapter = new NoticeListAdapter(getActivity(), args_page);
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Mark> mackRequest(BaseApiCallBack apiCallBack) {
        MarkListRequest request = new MarkListRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // The page goes out as a decimal string, for example 0 becomes "0".
        request.perform(args_page + "",tId);
        return request;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Mark> t) {

        // A null or failed response leaves the current rows untouched.
        if (t == null || !t.isOk()) return;
        // When the callback asks for clearOnAdd, the old rows are dropped first so a refresh does
        // not duplicate them.
        if (apiCallBack.isClearOnAdd()) {
            getAdapter().clearItem();
        }
        // A null success object and an empty list are handled alike: nothing is added.
        List<Personal> data = t.getSuccessObject() == null ? null : t.getSuccessObject().getMark();
        if (data == null || data.size() == 0) {
        } else {
            getAdapter().addAllItem(data);
            getAdapter().notifyDataSetChanged();
        }
        // Every successful response turns paging off and disables pull-to-load, so the whole list
        // arrives in one response.
        this.isPage=false;
        mXListView.setPullLoadEnable(false);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Looks the entry up by the row id cast to int, not by position.
        Personal personal = getAdapter().getItem((int) id);
        // Flips the entry's isClick flag; notifyDataSetChanged then redraws the rows with the new
        // state.
        if (personal.isClick()) {
            personal.setIsClick(false);
        } else {
            personal.setIsClick(true);
        }
        getAdapter().notifyDataSetChanged();

        // Mirrors the new flag in selectValue. remove() matches by Personal.equals.
        if (personal.isClick()) {
            selectValue.add(personal);
        } else {
            selectValue.remove(personal);
        }
        // selectValue is set when the field is declared, so the size check decides: for example
        // one selected entry makes both buttons clickable, and zero makes both unclickable.
        if (selectValue == null || selectValue.size() == 0) {
            btn_through.setClickable(false);
            btn_refuse.setClickable(false);
        } else {
            btn_through.setClickable(true);
            btn_refuse.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_through:
                // The button chooses the flag sent with the ids: "1" for btn_through and "2" for
                // btn_refuse.
                request("1");
                break;
            case R.id.btn_refuse:
                request("2");
                break;
        }
    }

    private void request(String flag) {
        JSONArray jsonArray = new JSONArray();
        // Ids are added in the order the entries were selected.
        for (int i = 0; i < selectValue.size(); i++) {
            Personal personal = selectValue.get(i);
            jsonArray.put(personal.getId());
        }
        HandLemarkRequest request = new HandLemarkRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
                Toaster.shortToast(getActivity(), "操作成功");
                // On success the selection is dropped and the list reloads from the server.
                selectValue.clear();
                btn_through.setClickable(false);
                btn_refuse.setClickable(false);
                onRefresh();
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                // On failure the selection and the buttons stay as they were, and the server's
                // error message is shown.
                Toaster.shortToast(getActivity(), response.getErrorMessage());
            }
        });
        request.perform(jsonArray.toString(), flag);
    }

}
