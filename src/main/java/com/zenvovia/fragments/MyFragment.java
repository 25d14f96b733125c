/*
 * Shows the current user's profile as a header on a pull-to-refresh list with no rows. Taps on its
 * entries lead to other screens or to one of two CommonPopupWindow menus. addHeaderViews inflates
 * the header before initView looks up its views. onResume fills the header from the user held by
 * BaseApplication. onRefresh fetches the user's level, writes it into that user and the local
 * database, and then stops the list's loading states. A shared overlay, noneView, is shown while
 * either menu is open and makes onClick ignore taps.
 */
package com.zenvovia.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.User;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.managers.CommonPopupWindow;
import com.zenvovia.managers.MyLiteDbManager;
import com.zenvovia.network.OtherDetailRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.AbstractAdapter;

public class MyFragment extends BaseListFragment<NoResult> implements View.OnClickListener{
    private View view_head;
    private TextView mTitleView;
    private View actionbar_back;
    private ImageView iv_head;
    /**
     * noneView is an overlay inside the header. While it is visible, onClick ignores every tap.
     */
    private RelativeLayout rl_content,rl_dynamic, rl_broke, rl_once_contacts, rl_two_contacts, rl_invite_friend, rl_move_set,rl_personal_center,noneView;
    private TextView tv_name,tv_add_plus,tv_influence,tv_address,tv_post;
    /**
     * Set from BaseApplication in setTextValue. onClick reads its uid, so the personal-center
     * entry relies on it being non-null.
     */
    private User user;
    private CommonPopupWindow friendPopupWindow,jiaVPopupWindow;
    /**
     * Shared by both menus, so closing either one hides the overlay.
     */
    PopupWindow.OnDismissListener onDisMissListener=new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            noneView.setVisibility(View.GONE);
        }
    };
    /**
     * Cancel for the invite menu. It hides the overlay directly and also dismisses the menu.
     */
    View.OnClickListener cancleListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            noneView.setVisibility(View.GONE);
            friendPopupWindow.dismissPop();
        }
    };
    /**
     * Dismisses the invite menu first, then hands the invitation text to ShareUtil.sendSMS.
     */
    View.OnClickListener secondListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            friendPopupWindow.dismissPop();
            ShareUtil.sendSMS("您的朋友邀请您成为抓马成员", getActivity());
        }
    };
    View.OnClickListener thirdListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            friendPopupWindow.dismissPop();
            ShareUtil.shareWx(getActivity());
        }
    };
    /**
     * Cancel for the second menu. Like the invite cancel, it hides the overlay as well as
     * dismissing.
     */
    View.OnClickListener jiaCancleListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            noneView.setVisibility(View.GONE);
            jiaVPopupWindow.dismissPop();
        }
    };
    /**
     * Opens the next screen before dismissing the menu. The dismiss listener then hides the
     * overlay.
     */
    View.OnClickListener jiaSecondListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InviteFriendFragment.show(getActivity());
            jiaVPopupWindow.dismissPop();
        }
    };
    View.OnClickListener jiaThirdListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyAddPlusFragment.show(getActivity());
            jiaVPopupWindow.dismissPop();
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTitleView = (TextView) view.findViewById(R.id.actionbar_text);
        actionbar_back = view.findViewById(R.id.left_layout);
        view.findViewById(R.id.actionbar_right).setVisibility(View.GONE);
        // Relies on view_head having been inflated by addHeaderViews before initView runs.
        tv_name = (TextView) view_head.findViewById(R.id.tv_name);
        tv_address = (TextView) view_head.findViewById(R.id.tv_address);
        tv_influence = (TextView) view_head.findViewById(R.id.tv_influence);
        tv_add_plus = (TextView) view_head.findViewById(R.id.tv_add_plus);
        actionbar_back.setVisibility(View.GONE);
        rl_content = (RelativeLayout) view_head.findViewById(R.id.rl_content);
        rl_dynamic = (RelativeLayout) view_head.findViewById(R.id.rl_dynamic);
        tv_post = (TextView) view_head.findViewById(R.id.tv_post);
        rl_broke = (RelativeLayout) view_head.findViewById(R.id.rl_broke);
        rl_once_contacts = (RelativeLayout) view_head.findViewById(R.id.rl_once_contacts);
        rl_two_contacts = (RelativeLayout) view_head.findViewById(R.id.rl_two_contacts);
        rl_personal_center= (RelativeLayout) view_head.findViewById(R.id.rl_personal_center);
        rl_invite_friend = (RelativeLayout) view_head.findViewById(R.id.rl_invite_friend);
        rl_move_set = (RelativeLayout) view_head.findViewById(R.id.rl_move_set);
        iv_head = (ImageView) view_head.findViewById(R.id.iv_head);
        // The overlay belongs to the header view, not to the page root.
        noneView= (RelativeLayout) view_head.findViewById(R.id.noneview);
        // Each menu takes its cancel, second and third listeners in that order, and reports
        // closing through onDisMissListener.
        friendPopupWindow=new CommonPopupWindow(getActivity(), cancleListener,secondListener,thirdListener);
        friendPopupWindow.setFirstText("通过短信邀请好友");
        friendPopupWindow.setSecondText("通过微信邀请好友");
        friendPopupWindow.setFristDrawbleLeft(null);
        jiaVPopupWindow=new CommonPopupWindow(getActivity(), jiaCancleListener,jiaSecondListener,jiaThirdListener);
        jiaVPopupWindow.setFirstText("邀请好友加V");
        jiaVPopupWindow.setSecondText("上传身份证加V");
        jiaVPopupWindow.setFristDrawbleLeft(null);
        friendPopupWindow.setMyOnDisMissListener(onDisMissListener);
        jiaVPopupWindow.setMyOnDisMissListener(onDisMissListener);
        setOnClickListener();
        queryUsrInfo();
    }

    private void queryUsrInfo() {
    }

    private void setOnClickListener() {
        rl_content.setOnClickListener(this);
        rl_dynamic.setOnClickListener(this);
        rl_broke.setOnClickListener(this);
        rl_once_contacts.setOnClickListener(this);
        rl_two_contacts.setOnClickListener(this);
        rl_invite_friend.setOnClickListener(this);
        rl_move_set.setOnClickListener(this);
        rl_personal_center.setOnClickListener(this);
        tv_add_plus.setOnClickListener(this);
    }

    @Override
    protected void addHeaderViews(LayoutInflater inflater) {
        super.addHeaderViews(inflater);
        // Inflated without a parent and added as the list header. Load-more is turned off because
        // the list has no rows of its own.
        view_head = inflater.inflate(R.layout.my_head_view, null);
        mXListView.addHeaderView(view_head);
        mXListView.setPullLoadEnable(false);
        mXListView.stopLoadMore();

    }
    private void setTextValue(){
        mTitleView.setText(R.string.app_my);
        // Reads the application's user on each call, so a level written by onRefresh shows on the
        // next resume.
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        user = application.getUserInfo();
        if (user != null) {
            BaseApplication.getImageLoader(user.getFace(),iv_head,10);
            tv_name.setText(user.getName());
            // Level "1" shows the badge image as the background, with no text and no icon. Any
            // other level shows the plus text with a trailing icon. getLevel() must not be null.
            if(user.getLevel().equals("1")){//已加V
                tv_add_plus.setText("");
                tv_add_plus.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                tv_add_plus.setBackgroundResource(R.mipmap.app_add_v_p);
            }else{
                tv_add_plus.setText(R.string.app_my_plus);
                tv_add_plus.setText(R.string.app_my_plus);
                tv_add_plus.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.app_add_v_d,0);

            }

            tv_address.setText(user.getCity());
            // The influence line is formatted from getSource(). For example, source "12" gives
            // "影响力:12".
            tv_influence.setText(String.format("影响力:%s", user.getSource()));
            tv_post.setText(user.getType());
            // Sex "0" gets the man icon, and every other value gets the women icon. getSex() must
            // not be null.
            if(user.getSex().equals("0")){
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.man,0);
            }else{
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.women,0);
            }
        }
    }

    @Override
    protected AbstractAdapter<?> getAdapter() {
        return null;
    }

    @Override
    protected BaseRequest<NoResult> mackRequest(BaseListFragment<NoResult>.BaseApiCallBack apiCallBack) {
        return null;
    }

    @Override
    protected void onResponseSuccess(BaseListFragment<NoResult>.BaseApiCallBack apiCallBack, ApiResponse<NoResult> t) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The level fetched here updates the in-memory user and the database, but the header only
        // redraws on the next onResume.
        OtherDetailRequest detailRequest=new OtherDetailRequest(getActivity(),getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<UserDetailInfo>() {

            @Override
            protected void onSuccess(ApiResponse<UserDetailInfo> response) {
                if(response!=null&&response.isOk()){
                    //更新加V状态
                    BaseApplication.getInstance().getUserInfo().setLevel(response.getSuccessObject().getLevel());
                    MyLiteDbManager.getInstance().updataUser(BaseApplication.getInstance().getUserInfo());
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<UserDetailInfo> response) {
                super.onRequestFail(response);

            }
        });
        //获取加V状态
        detailRequest.perform(BaseApplication.getInstance().getUserInfo().getUid());
        // The refresh indicators stop right after the request is sent, not when it answers.
        mXListView.stopRefresh();
        mXListView.setPullLoadEnable(false);
        mXListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        // While a menu's overlay is shown, header taps are ignored, so a second menu cannot open
        // over the first.
        if(noneView.getVisibility() !=View.VISIBLE){

            switch (v.getId()) {
                case R.id.rl_personal_center:
                    //我的资料
                    MyPersonalFragment.show(getActivity(),user.getUid(),true);
                    break;
                case R.id.rl_dynamic://抓马页面
                    MyDynamicFragment.show(getActivity());
                    break;
                case R.id.tv_add_plus:
                    // The overlay is shown before the menu opens, so further header taps are
                    // blocked until the menu is dismissed.
                    noneView.setVisibility(View.VISIBLE);
                    jiaVPopupWindow.showEditPhone(v);
                    break;
                case R.id.rl_content://通知
                    MyNoticeFragment.show(getActivity());
                    break;
                case R.id.rl_broke://红娘
                    MyBrokeFragment.show(getActivity());
                    break;
                case R.id.rl_once_contacts://一度人脉
                    // Type "1" and type "2" pick the two degree lists. FROM_MYFRAGMENT makes row
                    // taps there open personal pages.
                    MyContactsFragment.show(getActivity(),"1",MyContactsFragment.FROM_MYFRAGMENT);

                    break;
                case R.id.rl_two_contacts://二度人脉
                    MyContactsFragment.show(getActivity(),"2",MyContactsFragment.FROM_MYFRAGMENT);
                    break;
                case R.id.rl_invite_friend://邀请好友
                    noneView.setVisibility(View.VISIBLE);
                    friendPopupWindow.showEditPhone(v);
                    break;
                case R.id.rl_move_set://设置
                    MySetFragment.show(getActivity());
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilled on every resume, so the header shows the application's current user.
        setTextValue();
    }
}
