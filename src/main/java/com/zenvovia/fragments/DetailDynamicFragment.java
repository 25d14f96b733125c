/*
 * Shows one TopicEntity in detail. The avatar, name and type are first filled from the passed
 * entity and then overwritten when TopicinfoRequest returns a DetailTopic. That result also fills
 * DetailDynManager's views, the grid of praising users and the praise button. Praise and every
 * menu action use the passed entity or its id, so they work before the detail loads. A successful
 * praise reloads the whole detail instead of toggling it locally. onActivityResult hands results
 * to the UMSocialService SSO handler.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.ApprovalEntity;
import com.zenvovia.bean.DetailTopic;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.TopicEntity;
import com.zenvovia.managers.DetailDynManager;
import com.zenvovia.network.ApprovalRequest;
import com.zenvovia.network.DelCanLeselfRequest;
import com.zenvovia.network.TopicinfoRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.MyGridView;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.PraiseAdapter;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

/**
 * 动态详情
 */
public class DetailDynamicFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_head;
    private MyGridView grad_view;
    private TextView tv_name, tv_office, tv_praise;
    private DetailTopic detailTopic;
    private TopicEntity topic;
    /**
     * The passed topic's id, used by the detail, praise and delete requests.
     */
    private String id;
    private PraiseAdapter praiseAdapter;
    private DetailDynManager detailDynManager;
    private PopupMenu popupMenuH;
    /**
     * Container of the praise grid; setPiase shows it only when there are approvals.
     */
    private LinearLayout ll_praise;
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    public static void show(Activity context, TopicEntity topicEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", topicEntity);
        FragmentUtils.navigateToInNewBackActivity(context, DetailDynamicFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "id" argument that show puts there.
        topic = (TopicEntity) getArguments().get("id");
        id = topic.getId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_dynamic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        queryDetail();
    }

    protected void initView(View view) {
        initActionBar(view);
        setText(R.string.app_dynamic_detail);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_office = (TextView) view.findViewById(R.id.tv_office);
        tv_praise = (TextView) view.findViewById(R.id.tv_praise);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        // Fills the header from the passed entity so it is not empty while the detail loads.
        BaseApplication.getImageLoader(topic.getFace(), iv_head, 0);
        tv_name.setText(topic.getName());
        tv_office.setText(topic.getType());
        grad_view = (MyGridView) view.findViewById(R.id.grad_view);
        praiseAdapter = new PraiseAdapter(getActivity());
        // Here the manager binds into the fragment's own view, and false is passed where
        // DetailBrokeFragment passes true.
        detailDynManager = new DetailDynManager(view, getActivity(), getLoaderManager(), false);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the personal page for the passed topic's uid.
                MyPersonalFragment.show(getActivity(), topic.getUid(), true);
            }
        });
        ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
        getActionbarRightView().setBackgroundResource(R.mipmap.ic_message);
        tv_praise.setOnClickListener(this);
        right_layout.setOnClickListener(this);
    }

    public void showPopupH(View v) {
        if (popupMenuH == null) {
            popupMenuH = new PopupMenu(getActivity(), v);
            popupMenuH.getMenu().add("分享");
            // The owner check uses the passed topic, so the menu can be built before the detail
            // loads. The menu is built once and then reused.
            if (topic.getUid().equals(BaseApplication.getInstance().getUserInfo().getUid())) {//是自己
                popupMenuH.getMenu().add("删除");
            } else {
                popupMenuH.getMenu().add("举报");
            }
            popupMenuH.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals("分享")) {
                        ShareUtil.shareDynamic(topic, getActivity());
                    } else if (item.getTitle().equals("举报")) {
                        ReportFragment.show(getActivity(), topic.getId());
                    } else if (item.getTitle().equals("删除")) {
                        DelCanLeselfRequest request = new DelCanLeselfRequest(getActivity(), getLoaderManager(), ViewUtils
                                .generateViewId(), new AbstractApiCallbacks<NoResult>() {

                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {

                                // Sets the static DynamicFragment.updataSwitch to 1 before closing
                                // the hosting activity.
                                DynamicFragment.updataSwitch = 1;
                                getActivity().finish();
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                            }
                        });
                        request.perform("1", id);
                    }
                    return false;
                }
            });
        }
        popupMenuH.show();
    }


    private void queryDetail() {
        // Every call uses a freshly generated loader id. Only success is handled: the header,
        // praise grid, manager views and praise button are all refreshed from the result.
        TopicinfoRequest topicinfoRequest = new TopicinfoRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<DetailTopic>() {
            @Override
            protected void onSuccess(ApiResponse<DetailTopic> response) {
                if (response != null && response.isOk()) {
                    detailTopic = response.getSuccessObject();
                    BaseApplication.getImageLoader(detailTopic.getFace(), iv_head, 0);
                    tv_name.setText(detailTopic.getName());
                    //身份认证用户显示加V图标
                    if (detailTopic.getLevel().equals("1")) {
                        tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.app_add_v_p, 0);
                    }
                    tv_office.setText(detailTopic.getType());
                    // Rebuilds the grid of users who praised the topic.
                    setPiase(detailTopic.getApproval());
                    detailDynManager.setValue(detailTopic);
                    updatePraise(detailTopic);
                }
            }
        });
        topicinfoRequest.perform(id);
    }

    /**
     * Always clears the adapter first. A null or empty list hides ll_praise; otherwise the list is
     * added and the container shown. The adapter is set on the grid again on every call.
     */
    private void setPiase(List<ApprovalEntity> approvalEntities) {
        praiseAdapter.clearItem();

        if (approvalEntities != null && approvalEntities.size() != 0) {
            ll_praise.setVisibility(View.VISIBLE);
            praiseAdapter.addAllItem(approvalEntities);
        } else {
            ll_praise.setVisibility(View.GONE);

        }
        grad_view.setAdapter(praiseAdapter);
    }

    public void updatePraise(DetailTopic detailTopic) {
        // 点赞情况 1:已点赞0：未点赞
        int flag = detailTopic.getFlag();
        if (flag == 0) {
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_icon, 0, 0, 0);
        } else {
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_p_icon, 0, 0, 0);
        }
        // Unlike DetailBrokeFragment, the count shown here comes from getZnum.
        tv_praise.setText(detailTopic.getZnum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_layout:
                showPopupH(v);
                break;
            case R.id.tv_praise:
                ApprovalRequest approval = new ApprovalRequest(getActivity(), getLoaderManager(), ViewUtils
                        .generateViewId(), new AbstractApiCallbacks<NoResult>() {

                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        if (response != null && response.isOk()) {
                            // The request returns no result, so the detail is fetched again to get
                            // the new flag, count and praise list.
                            queryDetail();
                        } else {
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                    }
                });
                // Sends the passed topic's id, so it also works before the detail has loaded.
                approval.perform("3", id);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 将结果交给SSO授权回调处理
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // getSsoHandler gives null for request codes that belong to no SSO handler; those results
        // are skipped.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
