/*
 * Shows one BaoliaoEntity in detail, passed in through the fragment arguments. The screen has a
 * header view driven by DetailDynManager, a praise button, a comment list under the header and an
 * input for posting comments. onCreate reads the entity and onCreateView inflates the header.
 * onViewCreated then wires the views and starts queryDetail, whose success callback stores
 * detailTopic and refills the header, the praise state and the comments. Praise and the action-bar
 * menu do nothing until detailTopic has loaded, while posting a comment needs only the passed
 * entity's id. A successful praise also updates the matching row held in
 * BrokenRowAdapter.clickedHolder.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.BaoliaoEntity;
import com.zenvovia.bean.DetailTopic;
import com.zenvovia.bean.NoResult;
import com.zenvovia.managers.DetailDynManager;
import com.zenvovia.network.ApprovalRequest;
import com.zenvovia.network.BrokeDetailRequest;
import com.zenvovia.network.BrokenCommenRequest;
import com.zenvovia.network.DelCanLeselfRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ListViewForScrollView;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.CommentBokeAdapter;
import com.zenvovia.views.adapters.row.BrokenRowAdapter;

/**
 * 爆料详情
 */
public class DetailBrokeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Comment list; headView sits above the comment rows as the list's header.
     */
    private ListViewForScrollView list_view;
    private EditText et;
    private TextView btn_send, tv_praise, tv_com;
    private CommentBokeAdapter brokeAdapter;
    /**
     * Null until the first successful queryDetail; the praise and menu branches of onClick check
     * it before using it.
     */
    private DetailTopic detailTopic;
    /**
     * Read in onCreate from the "id" argument that show puts there.
     */
    private BaoliaoEntity broken;
    private DetailDynManager detailDynManager;
    private View headView;
    private LinearLayout ll_head_view;
    /**
     * Built on the first showPopupH call and reused, so its items reflect the state at that
     * moment.
     */
    private PopupMenu popupMenuH;

    /**
     * Stores the whole entity as a Serializable under "id" and opens this fragment in a new
     * activity through FragmentUtils.
     */
    public static void show(Activity context, BaoliaoEntity broken) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", broken);
        FragmentUtils.navigateToInNewBackActivity(context, DetailBrokeFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            broken = (BaoliaoEntity) getArguments().get("id");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent because initView adds it as a ListView header; it must exist
        // before initView runs from onViewCreated. tv_praise and tv_com are found here, inside the
        // header, not in the fragment layout.
        headView = inflater.inflate(R.layout.include_dyn_detail_hd_view, null);
        tv_praise = (TextView) headView.findViewById(R.id.tv_praise);
        tv_com = (TextView) headView.findViewById(R.id.tv_com);
        headView.findViewById(R.id.ll_praise).setVisibility(View.GONE);
        TextView textView = (TextView) headView.findViewById(R.id.tv_content);
        // Lets the content text grow to 100 lines.
        textView.setMaxLines(100);
        return inflater.inflate(R.layout.fragment_detail_broken, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it finds btn_send and builds brokeAdapter and detailDynManager,
        // which the listeners and queryDetail's callback use.
        initView(view);
        setOnClickListener();
        queryDetail();
    }

    private void setOnClickListener() {
        tv_praise.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        tv_com.setOnClickListener(this);
        // right_layout is inherited, not declared here.
        right_layout.setOnClickListener(this);
    }

    private void initView(View view) {

        initActionBar(view);
        setText(R.string.app_broke_detail);
        list_view = (ListViewForScrollView) view.findViewById(R.id.list_view);
        et = (EditText) view.findViewById(R.id.et);
        btn_send = (TextView) view.findViewById(R.id.btn_send);

        brokeAdapter = new CommentBokeAdapter(getActivity());
        // The header is added before setAdapter, which older ListView versions require.
        list_view.addHeaderView(headView);
        list_view.setAdapter(brokeAdapter);
        headView.findViewById(R.id.ll_head_view).setVisibility(View.GONE);
        // The manager binds detailTopic's fields into the header view; this screen passes true as
        // the last argument.
        detailDynManager = new DetailDynManager(headView, getActivity(), getLoaderManager(), true);
        getActionbarRightView().setBackgroundResource(R.mipmap.ic_message);
        view.findViewById(R.id.dynamicContent).setBackgroundColor(Color.parseColor("#f2f2f2"));
        view.findViewById(R.id.rootView).setBackgroundResource(R.color.white);
        view.findViewById(R.id.commen_root).setBackgroundResource(R.color.white);
    }

    //爆料详情列表
    private void queryDetail() {
        // Every call builds a new request with a freshly generated loader id. Only the success
        // path is handled; a failed or non-ok load leaves the screen as it was.
        BrokeDetailRequest brokenRequest = new BrokeDetailRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<DetailTopic>() {
            @Override
            protected void onSuccess(ApiResponse<DetailTopic> response) {
                if (response != null && response.isOk()) {
                    detailTopic = response.getSuccessObject();
                    detailDynManager.setValue(detailTopic);
                    updatePraise(detailTopic);
                    // Clearing first makes a reload replace the comments instead of appending
                    // duplicates.
                    brokeAdapter.clearItem();
                    brokeAdapter.addAllItem(detailTopic.getComments());
                    brokeAdapter.notifyDataSetChanged();

                }

            }

        });
        brokenRequest.perform(broken.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send: {//发布
                // Holds the comment text, not an Android context.
                String context = et.getText().toString();
                if (StringUtils.isNotEmpty(context)) {
                    // Send stays disabled while the request is in flight, so a second tap cannot
                    // post twice; both callbacks enable it again.
                    btn_send.setClickable(false);
                    BrokenCommenRequest commentRequest = new BrokenCommenRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            btn_send.setClickable(true);
                            if (response != null && response.isOk()) {
                                // Reloading the detail brings in the new comment. The input is
                                // cleared only on an ok response, so the text survives a rejected
                                // post.
                                queryDetail();
                                et.setText("");
                                hideKeyboard();

                            }
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);

                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                            btn_send.setClickable(true);
                        }
                    });
                    // Posts under the id of the tip this screen shows, so it also works before
                    // the detail has loaded.
                    commentRequest.perform(broken.getId(), context);
                } else {
                    Toaster.shortToast(getActivity(), "评论内容不能为空");
                }
                break;
            }
            case R.id.tv_com:
                // Tapping the comment counter only focuses the input and opens the keyboard.
                et.requestFocus();
                showKeyboard();
                break;
            case R.id.tv_praise:
                // The praise toggles the loaded detail's flag and count, so it waits for the detail.
                if (detailTopic == null) {
                    break;
                }
                ApprovalRequest approval = new ApprovalRequest(getActivity(), getLoaderManager(), ViewUtils
                        .generateViewId(), new AbstractApiCallbacks<NoResult>() {

                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        if (response != null && response.isOk()) {
                            // Toggles locally instead of reloading. For example flag 0 and anum
                            // "5" become flag 1 and "6", and flag 1 and "6" become 0 and "5". anum
                            // must be a decimal string for Integer.valueOf.
                            int flag = detailTopic.getFlag();
                            int anum = Integer.valueOf(detailTopic.getAnum());
                            if (flag == 0) {
                                detailTopic.setFlag(1);
                                anum++;
                            } else {
                                detailTopic.setFlag(0);
                                anum--;
                            }
                            detailTopic.setAnum(String.valueOf(anum));
                            updatePraise(detailTopic);

                            // Copies the new state onto the entity from the list and into
                            // BrokenRowAdapter.clickedHolder, so the list row matches without
                            // reloading.
                            BrokenRowAdapter.ViewHolder row = BrokenRowAdapter.clickedHolder;
                            // clickedHolder may be null or may point at a different row, and its
                            // tv_praise tag holds that row's entity. Comparing ids limits the
                            // update to the row of this same tip.
                            BaoliaoEntity shown = row == null ? null : (BaoliaoEntity) row.tv_praise.getTag();
                            if (shown != null && shown.getId().equals(broken.getId())) {
                                shown.setAnum(detailTopic.getAnum());
                                shown.setFlag(detailTopic.getFlag());
                                BrokenRowAdapter.setPraise(shown, row);
                            }
                        } else {
                            // An ok check that fails still reaches onSuccess, so the server's
                            // message is shown here.
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                    }
                });
                // Sends the loaded detail's id.
                approval.perform("4", detailTopic.getId());
                break;
            case R.id.right_layout:
                // The menu needs detailTopic for its owner check.
                if (detailTopic != null) {
                    showPopupH(v);
                }
                break;
        }
    }

    /**
     * On the first call it builds a menu with a share item, plus a delete item when detailTopic's
     * uid equals the logged-in user's uid, or a report item otherwise. Later calls only show the
     * cached menu. The click listener tells the items apart by their title text.
     */
    public void showPopupH(View v) {


        if (popupMenuH == null) {


            popupMenuH = new PopupMenu(getActivity(), v);
            popupMenuH.getMenu().add("分享");

            if (detailTopic.getUid().equals(BaseApplication.getInstance().getUserInfo().getUid())) {//是自己
                popupMenuH.getMenu().add("删除");
            } else {
                popupMenuH.getMenu().add("举报");

            }
            popupMenuH.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals("分享")) {
                        // Share and report use the passed entity, while delete uses the loaded
                        // detail's id.
                        ShareUtil.shareBroke(broken, getActivity());
                    } else if (item.getTitle().equals("举报")) {
                        ReportFragment.show(getActivity(), broken.getId());
                    } else if (item.getTitle().equals("删除")) {
                        DelCanLeselfRequest request = new DelCanLeselfRequest(getActivity(), getLoaderManager(), ViewUtils
                                .generateViewId(), new AbstractApiCallbacks<NoResult>() {

                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {

                                // Sets the static BrokeFragment.updataSwitch to 1 before closing
                                // the hosting activity.
                                BrokeFragment.updataSwitch = 1;
                                getActivity().finish();
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                            }
                        });
                        request.perform("2", detailTopic.getId());
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });


        }
        popupMenuH.show();
    }

    /**
     * A flag of 0 shows the plain icon, and any other value shows the pressed one. The text is
     * anum, the same count that the praise toggle in onClick changes.
     */
    public void updatePraise(DetailTopic detailTopic) {
        // 点赞情况 1:已点赞0：未点赞
        int flag = detailTopic.getFlag();
        if (flag == 0) {
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_icon, 0, 0, 0);
        } else {
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_p_icon, 0, 0, 0);
        }
        tv_praise.setText(detailTopic.getAnum());
    }
}
