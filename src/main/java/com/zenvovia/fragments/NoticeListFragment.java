/*
 * Shows a paged list of notices of one type, filtered by region, subtype and sort order through
 * drop-down filters that a NoticeFilterManager supplies. show packs default filters and the type
 * into a NoticeParams under "value", and onCreate reads that object back. That one params object
 * is what mackRequest sends and what every filter callback edits. Each filter callback writes its
 * field, clears mBaseRequest and calls onRefresh; onResponseSuccess then empties the adapter when
 * the callback asks and appends the returned items. The type also picks the title, the subtype
 * source and which create screen the action-bar button opens.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.bean.Notice;
import com.zenvovia.bean.NoticeParams;
import com.zenvovia.interfaces.NoticeFilterListener;
import com.zenvovia.managers.NoticeFilterManager;
import com.zenvovia.network.NoticeRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.NoticeAdapter;

public class NoticeListFragment extends BaseListFragment<Notice> implements View.OnClickListener, NoticeFilterListener, AdapterView.OnItemClickListener {
    /**
     * When this is true on resume, the filters go back to their defaults and the list
     * reloads. The flag is cleared first, so the reload happens once.
     */
    public static boolean isOnre = false;
    private TextView tv_area, tv_type, tv_latest_release;
    private ImageView iv_area, iv_type, iv_latest_release;
    private RelativeLayout rl_area, rl_type, rl_latest_release;
    private NoticeFilterManager filterManager;
    /**
     * Shared query state, edited in place by the filter callbacks and onResume; it must be set
     * before initView runs, because initTitle reads its type.
     */
    public NoticeParams params;
    private NoticeAdapter adapter;
    private View view;


    /**
     * Opens this fragment in a new back-enabled activity with default filters: province, city and
     * subtype 0, order 4, an empty where, and the location last stored in BaseApplication. For
     * example, show(activity, 4) gives the solicitation title and the second create form.
     */
    public static void show(Activity context, int type) {
        Bundle bundle = new Bundle();
        NoticeParams params = new NoticeParams();
        params.setCity(0);
        params.setLat(BaseApplication.lat);
        params.setLng(BaseApplication.lng);
        params.setOrder(4);
        params.setPro(0);
        params.setSubtype(0);
        params.setType(type);
        params.setWhere("");
        bundle.putSerializable("value", params);
        FragmentUtils.navigateToInNewBackActivity(context, NoticeListFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // params is set only when arguments exist; show always supplies them under "value".
        if (getArguments() != null) {
            params = (NoticeParams) getArguments().get("value");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.view = view;
        initView();
        setOnClickListener();
    }

    private void initView() {
        initActionBar(view);
        // The right view's background is cleared here and set to the edit icon at the end of
        // initTitle.
        getActionbarRightView().setBackgroundResource(0);
        filterManager = new NoticeFilterManager(this);
        filterManager.setNoticeFilterListener(this);

        rl_area = (RelativeLayout) view.findViewById(R.id.rl_area);
        rl_type = (RelativeLayout) view.findViewById(R.id.rl_type);
        rl_latest_release = (RelativeLayout) view.findViewById(R.id.rl_latest_release);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_latest_release = (TextView) view.findViewById(R.id.tv_latest_release);
        iv_area = (ImageView) view.findViewById(R.id.iv_area);
        iv_type = (ImageView) view.findViewById(R.id.iv_type);
        iv_latest_release = (ImageView) view.findViewById(R.id.iv_latest_release);

        // Before any filter is opened, loads the city list and the cities under "0" through this
        // fragment's loader manager.
        filterManager.queryCityList(getActivity(), getLoaderManager());
        filterManager.queryCity("0", getActivity(), getLoaderManager());
        initTitle();
    }

    /**
     * Returns all three tab labels to the default grey; each tab tap and reset() call it, so at
     * most one tab stays highlighted.
     */
    private void resetTextColor() {
        tv_area.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        tv_latest_release.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        tv_type.setTextColor(getResources().getColor(R.color.c_4A4A4A));
    }

    private void resetImage() {
        iv_area.setImageResource(R.mipmap.ic_array_bottom_black);
        iv_latest_release.setImageResource(R.mipmap.ic_array_bottom_black);
        iv_type.setImageResource(R.mipmap.ic_array_bottom_black);
    }

    /**
     * Types 1, 3 and 4 each set a title and load subtype data: "6" and "5" go to queryTypeData for
     * 1 and 3, and lineSolicitation runs for 4. Any other type sets no title and loads no
     * subtypes.
     */
    private void initTitle() {
        if (params.getType() == 1) {
            setText(R.string.app_artist);
            filterManager.queryTypeData(getActivity(), getLoaderManager(), "6");
        } else if (params.getType() == 3) {
            setText(R.string.app_skill);
            filterManager.queryTypeData(getActivity(), getLoaderManager(), "5");
        } else if (params.getType() == 4) {
            setText(R.string.app_solicit);
            filterManager.lineSolicitation(getActivity());
        }
        getActionbarRightView().setBackgroundResource(R.mipmap.app_edit);
    }

    private void setOnClickListener() {
        right_layout.setOnClickListener(this);
        rl_area.setOnClickListener(this);
        rl_type.setOnClickListener(this);
        rl_latest_release.setOnClickListener(this);
        mXListView.setOnItemClickListener(this);
    }

    @Override
    protected NoticeAdapter getAdapter() {
        // Created lazily once, so the base class and the response and click handlers all share the
        // same adapter.
        if (adapter == null) {
            adapter = new NoticeAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Notice> mackRequest(BaseApiCallBack apiCallBack) {
        NoticeRequest notice = new NoticeRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        notice.perform(params);
        return notice;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Notice> t) {
        // isClearOnAdd is checked before the ok test, so a refresh whose response is null or not
        // ok still empties the list.
        if (apiCallBack.isClearOnAdd()) {
            getAdapter().clearItem();
        }
        if (t != null && t.isOk()) {
            getAdapter().addAllItem(t.getSuccessObject().getAnolist());
            getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_layout:
                // The type picks the create form: 1, 4 and 3 open the first, second and third note
                // screens; other types do nothing.
                int type = params.getType();
                if (type == 1) {
                    CreateNoteOneFragment.show(getActivity());
                } else if (type == 4) {
                    CreateNoteTwoFragment.show(getActivity());
                } else if (type == 3) {
                    CreateNoteThreeFragment.show(getActivity());
                }
                break;
            case R.id.rl_area:
                // Each tab first resets all three tabs, then highlights itself and shows its own
                // pop-up anchored at the tapped view.
                resetImage();
                resetTextColor();
                tv_area.setTextColor(Color.parseColor("#ff803c"));
                iv_area.setImageResource(R.mipmap.ic_array_top_orange);
                filterManager.showLocalFilter(v);
                break;
            case R.id.rl_type:
                resetImage();
                resetTextColor();
                tv_type.setTextColor(Color.parseColor("#ff803c"));
                iv_type.setImageResource(R.mipmap.ic_array_top_orange);
                filterManager.showTypeFilter(v);
                break;
            case R.id.rl_latest_release:
                resetImage();
                resetTextColor();
                tv_latest_release.setTextColor(Color.parseColor("#ff803c"));
                iv_latest_release.setImageResource(R.mipmap.ic_array_top_orange);
                filterManager.showReleaseFilter(v);
                break;
        }
    }

    @Override
    public void localFilter(int proId, int cityId, String value) {
        resetTextColor();
        params.setCity(cityId);
        params.setPro(proId);
        tv_area.setText(value);
        // Pop-ups 1, 2 and 3 belong to region, subtype and order, matching the three filter
        // callbacks.
        filterManager.dismissPop(1);
        mBaseRequest = null;
        onRefresh();
    }

    @Override
    public void typeFilter(String subtype, String value) {
        resetTextColor();
        filterManager.dismissPop(2);
        // Integer.valueOf throws NumberFormatException for a subtype that is not a whole number;
        // here that happens before the reload.
        params.setSubtype(Integer.valueOf(subtype));
        tv_type.setText(value);
        mBaseRequest = null;
        onRefresh();
    }

    @Override
    public void newFilter(int order, String value) {
        resetTextColor();
        filterManager.dismissPop(3);
        tv_latest_release.setText(value);
        params.setOrder(order);
        mBaseRequest = null;
        onRefresh();
    }

    @Override
    public void reset() {
        resetTextColor();
        resetImage();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the detail screen for the entry the adapter returns for the clicked row's id.
        AnolistEntity anolistEntity = getAdapter().getItem((int) id);
        DetailNoticeOneFragment.show(getActivity(), anolistEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOnre) {
            isOnre = false;
            // The region, order and kind filters and their tab labels are reset; where keeps its
            // last value.
            params.setCity(0);
            params.setPro(0);
            params.setOrder(4);
            params.setSubtype(0);
            tv_area.setText("地区");
            tv_type.setText("类别");
            tv_latest_release.setText("最新发布");
            mBaseRequest = null;
            onRefresh();
        }
    }
}
