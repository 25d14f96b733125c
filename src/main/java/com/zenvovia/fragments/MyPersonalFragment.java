/*
 * Shows one user's profile page, and lets the viewer edit their own or interact with someone
 * else's. show() passes the viewed user's id and a scroll flag, which onCreate reads.
 * onViewCreated binds the views, builds a reusable comment popup, then chooses own-profile or
 * other-profile controls by comparing that id with the logged-in uid. Every onResume calls
 * queryUserInfo, whose success stores the response in userInfo and fills each section from it in
 * turn; a successful praise reloads the same way. Comments, friend requests and tag praises go out
 * as separate requests whose callbacks update the views directly, and the tag-praise callback is
 * registered with the TagManager singleton and cleared in onPause.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.ApprovalEntity;
import com.zenvovia.bean.CaseEntity;
import com.zenvovia.bean.CommentsEntity;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.StudyEntity;
import com.zenvovia.bean.TagsEntity;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.huanxin.chatuidemo.DemoHelper;
import com.zenvovia.managers.MyLiteDbManager;
import com.zenvovia.managers.TagManager;
import com.zenvovia.network.AddFriendRequest;
import com.zenvovia.network.ApprovalRequest;
import com.zenvovia.network.ComPersionRequest;
import com.zenvovia.network.CreateTagRequest;
import com.zenvovia.network.OtherDetailRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.utils.Utils;
import com.zenvovia.views.ListViewForScrollView;
import com.zenvovia.views.MyGridView;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.CommentAdapter;
import com.zenvovia.views.adapters.PraiseAdapter;
import com.zenvovia.views.widgets.XCFlowLayout;
import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页面
 *
 */
public class MyPersonalFragment extends BaseFragment implements View.OnClickListener,TagManager.OnPraiseTag{

    /**
     * Id of the profile being viewed, read from the "id" argument in onCreate. Compared with
     * persionUid to decide own versus other profile, and sent with the detail, comment, friend and
     * praise requests.
     */
    private String uid;
    /**
     * Latest profile from queryUserInfo, null until the first successful load. The section setters
     * all read this field, so it must be assigned before they run, and click handlers that need it
     * check for null first.
     */
    private UserDetailInfo userInfo;
    /**
     *姓名
     */
    private TextView tv_name;

    /**
     * Filled with the same type value that also feeds the industry row.
     */
    private TextView tv_remark;

    /**
     * 身份
     */
    private TextView tv_post;

    /**
     *地址
     */
    private TextView tv_address;

    /**
     *影响力
     */
    private TextView tv_influence;

    /**
     *签名
     */
    private TextView tv_sign_desc;

    /**
     *头像
     */
    private ImageView iv_head;

    /**
     * 发信息
     */
    private Button btn_send_message;

    /**
     * 加好友
     */
    private Button btn_add_friend;

    /**
     * 照片墙
     */
    private HorizontalScrollView hs;

    /**
     * Row inside the horizontal scroller; setImages inflates one thumbnail per image URL into it.
     */
    private LinearLayout ll_hs_images;

    /**
     * 工作经历
     */
    private LinearLayout ll_work_case;

    /**
     * 教育经历
     */
    private LinearLayout ll_education;

    /**
     * 动态
     */
    private RelativeLayout rl_dynamic;

    /**
     * 动态条数
     */
    private TextView tv_topic_count;

    /**
     * 编辑
     */
    private TextView tv_personal_edit;

    /**
     * Opens the same profile editor as tv_personal_edit.
     */
    private TextView tv_basic_edit;

    /**
     * 编辑个人
     */
    private TextView tv_content_edit;

    private TextView tv_tag_edit;

    private TextView tv_work_edit;

    private TextView tv_education_edit;


    /**
     * 标签
     */

    private XCFlowLayout ll_tags;


    /**
     * Mobile number text; its ll_mobile row is hidden when the number is empty.
     */
    private TextView tv_mobile;

    /**
     * email
     */
    private TextView tv_email;

    /**
     * 微信
     */
    private TextView tv_weixin;

    private LinearLayout ll_mobile;

    private LinearLayout ll_email;

    private LinearLayout ll_wx;

    /**
     * 赞
     */
    private TextView tv_praise;

    /**
     * Comment counter; tapping it opens the comment popup, and a sent comment rewrites it with the
     * adapter row count.
     */
    private TextView tv_com;

    private TextView tv_share;

    /**
     * Comment list, fed by commentAdapter, which is set once in onViewCreated.
     */
    private ListViewForScrollView list_view;

    /**
     * Shown only when the loaded level equals "1".
     */
    private ImageView iv_plus;

    private TextView tv_birthday;

    private TextView tv_xingzuo;

    private TextView tv_home;

    private TextView tv_height;

    private TextView tv_weight;

    private TextView tv_xuexing;

    private TextView tv_ndustry_functions;

    private TextView tv_specialty_skills;

    private ImageView iv_sex;

    private LinearLayout ll_birthday;

    private LinearLayout ll_xingzuo;

    private LinearLayout ll_home;

    private LinearLayout ll_height;

    private LinearLayout ll_weight;

    private LinearLayout ll_xuexing;

    private LinearLayout ll_ndustry_functions;

    private LinearLayout ll_specialty_skills;



    /**
     * Container for the chat and add-friend buttons; hidden on one's own profile.
     */
    private LinearLayout ll_btn;

    /**
     * Inflater kept from onCreateView so that rows can be inflated later, inside network
     * callbacks, for photos, work and education entries.
     */
    private LayoutInflater inflater;

    /**
     * Single comment-input popup, built once in onViewCreated and shown again each time the
     * comment counter is tapped.
     */
    private PopupWindow popWindow;

    /**
     * Comment input inside the popup; cleared after a comment is sent successfully.
     */
    private EditText etCon;

    /**
     * 个人详细页
     */
    private ScrollView scrollView;


    /**
     * Send button inside the popup view, routed to this fragment's onClick like the page buttons.
     */
    private TextView btn_send;

    /**
     * 赞列表
     */
    private MyGridView grad_view;

    /**
     * Praise grid adapter; it is cleared and refilled on each load and set on grad_view again.
     */
    private PraiseAdapter praiseAdapter;

    /**
     * 评论列表
     */
    private CommentAdapter commentAdapter;

    /**
     * Root of the popup content; btn_send and etCon are looked up in it, not in the fragment view.
     */
    private View popView;

    /**
     * When true, the first completed load scrolls the page to the top and then clears the flag, so
     * later reloads keep the scroll position.
     */
    private boolean mIsMy;

    /**
     * 当前登录用户的uid
     **/
    public String persionUid;


    /**
     * 判断是否已经被修改
     */
    public static boolean isModeifContet = false;

    /**
     * Reads the arguments that show() puts in the bundle; getArguments() is assumed to be
     * non-null, which holds when the page is opened through show().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getArguments().getString("id");
        // Defaults to false when the caller did not pass the flag.
        mIsMy = getArguments().getBoolean("isMy", false);
    }

    /**
     * Inflates the page layout and keeps the inflater for later row inflation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savesdInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_pesonal,container, false);
    }

    /**
     * Binds every view, sets up the adapters, reads the logged-in uid, builds the comment popup,
     * then applies visibility and listeners. No data is loaded here; the first load comes from
     * onResume.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        /**从布局文件中获取到相应的资源*/
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        tv_post = (TextView) view.findViewById(R.id.tv_post);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_influence = (TextView) view.findViewById(R.id.tv_influence);
        tv_sign_desc = (TextView) view.findViewById(R.id.tv_sign_desc);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        // getView() already returns the inflated root at this point, so it finds the same buttons
        // that view would.
        btn_send_message = (Button) getView().findViewById(R.id.btn_send_message);
        btn_add_friend = (Button) getView().findViewById(R.id.btn_add_friend);
        hs = (HorizontalScrollView) view.findViewById(R.id.hs);
        ll_hs_images = (LinearLayout) view.findViewById(R.id.ll_hs_images);
        ll_work_case = (LinearLayout) view.findViewById(R.id.ll_work_case);
        ll_education = (LinearLayout) view.findViewById(R.id.ll_education);
        rl_dynamic = (RelativeLayout) view.findViewById(R.id.rl_dynamic);
        tv_topic_count = (TextView) view.findViewById(R.id.tv_topic_count);
        tv_personal_edit = (TextView) view.findViewById(R.id.tv_personal_edit);
        tv_basic_edit = (TextView) view.findViewById(R.id.tv_basic_edit);
        tv_content_edit = (TextView) view.findViewById(R.id.tv_content_edit);

        tv_tag_edit = (TextView) view.findViewById(R.id.tv_tag_edit);

        tv_work_edit = (TextView) view.findViewById(R.id.tv_work_edit);

        tv_education_edit = (TextView) view.findViewById(R.id.tv_education_edit);

        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);



        ll_tags = (XCFlowLayout) view.findViewById(R.id.ll_tags);

        ll_mobile = (LinearLayout) view.findViewById(R.id.ll_mobile);

        ll_email = (LinearLayout) view.findViewById(R.id.ll_email);

        ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);


        tv_praise = (TextView) view.findViewById(R.id.tv_praise);

        tv_com = (TextView) view.findViewById(R.id.tv_com);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        list_view = (ListViewForScrollView) view.findViewById(R.id.list_view);


        iv_plus = (ImageView) view.findViewById(R.id.iv_plus);

        tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);

        tv_xingzuo = (TextView) view.findViewById(R.id.tv_xingzuo);

        tv_home = (TextView) view.findViewById(R.id.tv_home);

        tv_height = (TextView) view.findViewById(R.id.tv_height);

        tv_weight = (TextView) view.findViewById(R.id.tv_weight);

        tv_xuexing = (TextView) view.findViewById(R.id.tv_xuexing);

        tv_ndustry_functions = (TextView) view.findViewById(R.id.tv_ndustry_functions);

        tv_specialty_skills = (TextView) view.findViewById(R.id.tv_specialty_skills);

        iv_sex = (ImageView) view.findViewById(R.id.iv_sex);

        ll_birthday = (LinearLayout) view.findViewById(R.id.ll_birthday);

        ll_xingzuo = (LinearLayout) view.findViewById(R.id.ll_xingzuo);

        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);

        ll_height = (LinearLayout) view.findViewById(R.id.ll_height);

        ll_weight = (LinearLayout) view.findViewById(R.id.ll_weight);

        ll_xuexing = (LinearLayout) view.findViewById(R.id.ll_xuexing);

        ll_ndustry_functions = (LinearLayout) view.findViewById(R.id.ll_ndustry_functions);

        ll_specialty_skills = (LinearLayout) view.findViewById(R.id.ll_specialty_skills);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        grad_view = (MyGridView) view.findViewById(R.id.grad_view);

        // Both adapters live for the whole view; later loads only refill them.
        praiseAdapter = new PraiseAdapter(getActivity());
        commentAdapter = new CommentAdapter(getActivity());

        list_view.setAdapter(commentAdapter);


        BaseApplication baseApplication = (BaseApplication) getActivity().getApplication();

        // Must be set before setViewHind below, which compares it with uid.
        persionUid = baseApplication.getUserInfo().getUid();

        /**初始化ActionBar*/
        initActionBar(view);

        ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
        // The right action-bar item is hidden on every profile.
        view.findViewById(R.id.actionbar_right).setVisibility(View.GONE);


        //从xml生成view
        popView = LayoutInflater.from(getContext()).inflate(R.layout.include_edit_text_persion, null);

         //生成一个popwindow，后一个是输入框与输入内容部分的全长，现在设置为全屏,后面是是否可以获取焦点
        popWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true);

        // Together with the focusable constructor argument, this lets the popup take key input so
        // the EditText can receive typing.
        popWindow.setFocusable(true);

        // A non-null background lets a focusable popup close on an outside touch or the back key
        // on older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        // Resizes the popup when the soft keyboard opens, so the input row stays above the
        // keyboard.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Looked up in popView because the send button and input field belong to the popup layout.
        btn_send = (TextView) popView.findViewById(R.id.btn_send);
        etCon = (EditText) popView.findViewById(R.id.et);

        // Depends on persionUid and ll_btn, both assigned above, so it cannot move earlier.
        setViewHind();

        // Listeners are attached only after all the fields they use are bound.
        setOnClickListener();


    }

    /**
     * Builds the bundle that onCreate reads ("id" and "isMy") and opens this fragment in a new
     * back-stack activity.
     */
    public static void show(Activity activity, String id, boolean isMy) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isMy", isMy);
        FragmentUtils.navigateToInNewBackActivity(activity, MyPersonalFragment.class, bundle);
    }


    /**
     * 设置点击事件
     */
    private void setOnClickListener() {

        btn_send_message.setOnClickListener(this);

        btn_add_friend.setOnClickListener(this);

        tv_personal_edit.setOnClickListener(this);

        tv_basic_edit.setOnClickListener(this);

        tv_content_edit.setOnClickListener(this);

        tv_work_edit.setOnClickListener(this);

        tv_education_edit.setOnClickListener(this);

        rl_dynamic.setOnClickListener(this);

        iv_head.setOnClickListener(this);

        tv_com.setOnClickListener(this);

        tv_share.setOnClickListener(this);

        tv_tag_edit.setOnClickListener(this);

        tv_praise.setOnClickListener(this);

        // The popup's send button shares this onClick and is told apart by its id R.id.btn_send.
        btn_send.setOnClickListener(this);

    }

    /**
     * 判断是否显示或隐藏
     */
    private void setViewHind() {
        // Own profile: the dynamic entry and the action buttons are hidden, and every edit link is
        // shown. Another user's profile: the reverse. For example, opening with an id equal to the
        // logged-in uid shows the six edit links.
        if(uid.equals(persionUid)) {

            rl_dynamic.setVisibility(View.GONE);

            tv_personal_edit.setVisibility(View.VISIBLE);
            tv_basic_edit.setVisibility(View.VISIBLE);
            tv_content_edit.setVisibility(View.VISIBLE);
            tv_tag_edit.setVisibility(View.VISIBLE);
            tv_work_edit.setVisibility(View.VISIBLE);
            tv_education_edit.setVisibility(View.VISIBLE);

            ll_btn.setVisibility(View.GONE);

            // The nullview spacer is hidden only on one's own profile, where the button row is
            // gone.
            getView().findViewById(R.id.nullview).setVisibility(View.GONE);


            // The title text depends on whether the profile is one's own.
            setText(R.string.app_personal_center);

        }else {

            rl_dynamic.setVisibility(View.VISIBLE);

            tv_personal_edit.setVisibility(View.GONE);
            tv_basic_edit.setVisibility(View.GONE);
            tv_content_edit.setVisibility(View.GONE);
            tv_tag_edit.setVisibility(View.GONE);
            tv_work_edit.setVisibility(View.GONE);
            tv_education_edit.setVisibility(View.GONE);

            ll_btn.setVisibility(View.VISIBLE);

            setText(R.string.app_connections);


        }

        // Routes tag-praise taps from TagManager to praiseTag; onResume registers it again and
        // onPause clears it.
        TagManager.getInstance().setOnPraiseTag(this);


    }


    /**
     * 查询用户信息根据uid
     */
    private void queryUserInfo() {
        // Each request gets a newly generated loader id and this fragment's loader manager; the
        // callback runs the whole refresh of the page.
        OtherDetailRequest detailRequest = new OtherDetailRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<UserDetailInfo>() {
            @Override
            protected void onSuccess(ApiResponse<UserDetailInfo> response) {
                // A null or non-ok response changes nothing, so the page keeps whatever the
                // previous load showed.
                if(response != null && response.isOk()) {
                    // The field is replaced before the setters run, since they all read userInfo
                    // rather than taking it as an argument.
                    userInfo = response.getSuccessObject();

                    // Sections are filled in a fixed order; setCom comes last so that the
                    // scroll-to-top happens after every section has its content.
                    if(userInfo != null) {

                        // On my own profile only, the level from the response is copied into the
                        // logged-in user and saved to the local database.
                        if (uid.equals(persionUid)) {
                        BaseApplication.getInstance().getUserInfo().setLevel(response.getSuccessObject().getLevel());

                        //修改数据库用户信息
                        MyLiteDbManager.getInstance().updataUser(BaseApplication.getInstance().getUserInfo());
                        }


                        /**设置基本信息*/
                        setUserInfo();

                        /**照片墙*/
                        setImages();

                        /**联系信息*/
                          setContact();

                        /**标签*/

                        TagManager.getInstance().setTagValue(userInfo, ll_tags, inflater, getActivity(), getLoaderManager());

                        //工作经历
                        setWorkCase();

                        /**教育经历*/
                        setStudyValue();

                        /**赞赏列表*/

                        setCom();

                    }
                }
            }

            // A failed load only runs the base handling; userInfo keeps its earlier value, or
            // stays null.
            @Override
            protected void onRequestFail(ApiResponse<UserDetailInfo> response) {
                super.onRequestFail(response);
            }
        });
        // Asks for the profile of the viewed id, not of the logged-in user.
        detailRequest.perform(uid);

    }

    /**
     * 赞赏列表
     */
    private void setCom() {
        //详情页几个条数的信息
        tv_com.setText(userInfo.getCnum());
        // Both counters come straight from the loaded profile; a sent comment later overwrites
        // tv_com locally.
        tv_praise.setText(userInfo.getAnum());
        List<ApprovalEntity> approva = userInfo.getApproval();

        // The praise adapter is always emptied first, so an empty or null list leaves the grid
        // with no items.
        praiseAdapter.clearItem();
        if(approva == null || approva.size() == 0) {

        }else {
            praiseAdapter.addAllItem(approva);
        }
        // The adapter is set on the grid again after each refill.
        grad_view.setAdapter(praiseAdapter);

        //评论列表
        List<CommentsEntity> commentsEntities = userInfo.getComments();


        // Unlike the praise grid, the comment adapter is replaced only when the response carries
        // comments; an empty or null list leaves its items as they were.
        if(commentsEntities == null || commentsEntities.size() == 0) {

        }else {
            commentAdapter.clearItem();
            commentAdapter.addAllItem(commentsEntities);
            commentAdapter.notifyDataSetChanged();
        }
        // A flag of 0 gives the plain praise icon; any other value gives the pressed icon.
        if(userInfo.getFlag() == 0) {                  //赞赏字体小手处于选中还是非选中状态
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_icon, 0, 0, 0);
        }else {
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_praise_p_icon, 0, 0, 0);
        }

        // Runs only on the first completed load when the page was opened with isMy true; the flag
        // is cleared so later reloads do not jump to the top.
        if(mIsMy)
        {
            mIsMy = false;
            scrollView.smoothScrollTo(0, 0);
        }

    }

    /**
     * 工作经历
     */
    private void setWorkCase() {
        // The response's work cases are drawn one row per entry.
        List<CaseEntity> caseEntities = userInfo.getCaseX();
        if(caseEntities == null || caseEntities.size() == 0) {
            // With no cases the method returns before removeAllViews, so rows drawn by an earlier
            // load stay in place.
            return;
        }

        // Clears earlier rows so a reload does not add them twice.
        ll_work_case.removeAllViews();
        for(int i = 0; i < caseEntities.size(); i++) {
            // Rows are inflated with a null parent and then added, so layout params come from
            // ll_work_case.
            View view = inflater.inflate(R.layout.include_work_itme, null);
            ll_work_case.addView(view);
            TextView tv_work_case = (TextView) view.findViewById(R.id.tv_work_case);
            // Shown as company and post joined by "--", e.g. company "Acme" and post "Designer"
            // give "Acme--Designer".
            tv_work_case.setText(caseEntities.get(i).getCompany() + "--" + caseEntities.get(i).getPost());
            // Each row reads uid and userInfo when tapped, so it uses the profile loaded most
            // recently.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Own profile opens the list in "from_my" mode with no id; another profile
                    // passes "from_other" and the loaded user's id.
                    if(uid.equals(persionUid)) {
                        WorkListFragment.show(getActivity(), "from_my", null);
                    }else {
                        WorkListFragment.show(getActivity(), "from_other", userInfo.getId());
                    }
                }
            });
        }
    }

    /**
     * 设置教育背景
     */
    private void setStudyValue() {
        // Like the work section, an empty or null list leaves the rows from an earlier load
        // untouched.
        List<StudyEntity> study = userInfo.getStudy();
        if(study == null || study.size() == 0) {

        }else {
            ll_education.removeAllViews();
            for(int i = 0; i < study.size(); i++) {
                // Reuses the work-row layout and its tv_work_case text view for education entries.
                View view = inflater.inflate(R.layout.include_work_itme, null);
                ll_education.addView(view);
                TextView tv_work_case = (TextView) view.findViewById(R.id.tv_work_case);

                StudyEntity itme = study.get(i);
                StringBuffer sb = new StringBuffer();
                sb.append(itme.getCompany()).append("--").append(itme.getPost());
                // The start date is split on "-" and its first two parts become year/month, e.g.
                // "2012-09-01" gives "2012/09~".
                String[] times = itme.getStartime().split("-");
                // Four spaces separate the school and major from the date range.
                sb.append("    ").append(times[0]).append("/").append(times[1]).append("~");

                // End date: the literal "至今" is appended unchanged; any other non-empty value is
                // shown as year/month the same way as the start date.
                String etime = itme.getEtime();
                if (StringUtils.isNotEmpty(etime)) {
                    if (etime.trim().equals("至今")) {
                        sb.append(etime);
                    }else {
                        // For example "2016-06" appends "2016/06", giving "School--Major
                        // 2012/09~2016/06".
                        String[] et = etime.split("-");
                        sb.append(et[0]).append("/").append(et[1]);
                    }

                }else {
                    // An empty end date shows "未知" after the tilde.
                    sb.append("未知");
                }

                tv_work_case.setText(sb.toString());
                // Taps go to the education list in the same from_my/from_other modes as the work
                // rows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(uid.equals(persionUid)) {
                            EducationListFragment.show(getActivity(), "from_my", null);
                        }else {
                            EducationListFragment.show(getActivity(), "from_other", userInfo.getId());
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置联系方式
     */
    private void setContact() {

        // Mobile, email and WeChat are each handled on their own: an empty value hides that whole
        // row, a non-empty value fills it and shows the row.
        String mobile = userInfo.getMobile();
        String email = userInfo.getEmail();
        String weix = userInfo.getWei();

        // The row is made visible again, since an earlier load may have hidden it.
        if(StringUtils.isEmpty(mobile)) {
            ll_mobile.setVisibility(View.GONE);
        }else {
            ll_mobile.setVisibility(View.VISIBLE);
            tv_mobile.setText(mobile);
        }

        if(StringUtils.isEmpty(email)) {
            ll_email.setVisibility(View.GONE);
        }else {
            tv_email.setText(email);
            ll_email.setVisibility(View.VISIBLE);
        }

        if(StringUtils.isEmpty(weix)) {
            ll_wx.setVisibility(View.GONE);
        }else {
            tv_weixin.setText(weix);
            ll_wx.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置照片墙
     */
    private void setImages() {

        // Final so the click listeners can pass this same list to the image browser.
        final ArrayList<String> images = userInfo.getImage();
        // With no images the whole horizontal scroller is hidden instead of showing an empty
        // strip.
        if(images == null || images.size() == 0) {
            hs.setVisibility(View.GONE);
        }else {
            hs.setVisibility(View.VISIBLE);
            // Earlier thumbnails are cleared before new ones are inflated.
            ll_hs_images.removeAllViews();

            for(int i = 0; i < images.size(); i++) {
                View v = inflater.inflate(R.layout.element_image, null);
                ll_hs_images.addView(v);
                ImageView iv_images = (ImageView) v.findViewById(R.id.iv_img);
                // The index is stored as the view tag so that the shared click code can find its
                // position, e.g. the third thumbnail carries 2.
                iv_images.setTag(i);
                BaseApplication.getImageLoader().displayImage(images.get(i), iv_images);
                iv_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the browser over the whole image list, starting at the tapped
                        // index.
                        int position = (int) v.getTag();
                        Utils.imageBrower(getActivity(), position, images);
                    }
                });
            }
        }

    }

    /**
     * 设置个人信息
     */
    private void setUserInfo() {

        // Fills the header texts, the detail rows and the badges from userInfo.
        tv_name.setText(userInfo.getName());
        // The remark line shows the type value, the same one used for the industry row below.
        tv_remark.setText(userInfo.getType());
        tv_address.setText(userInfo.getCity());

        // The label is prefixed to the source value, e.g. a source of 120 shows "影响力 :120".
        tv_influence.setText("影响力 :" + userInfo.getSource());

        // An empty signature shows the "未填写" placeholder as text, not as a hint.
        tv_sign_desc.setText(TextUtils.isEmpty(userInfo.getSign()) ? "未填写" : userInfo.getSign());

        BaseApplication.getImageLoader(userInfo.getFace(), iv_head,4);

        String birthday = userInfo.getBirthday();


        // Birthday and constellation treat both an empty value and "0" as missing, and then show
        // the "未填写" hint.
        if(!StringUtils.isEmpty(birthday) && !"0".equals(birthday)) {
            tv_birthday.setText(birthday);
        }else {
            tv_birthday.setHint("未填写");
        }


        String constell = userInfo.getConstellation();
        if(!StringUtils.isEmpty(constell) && !"0".equals(constell)) {
            tv_xingzuo.setText(constell);
        }else {
            tv_xingzuo.setHint("未填写");
        }


        String home = userInfo.getHome();
        // Home counts as missing only when empty; a "0" would be shown as text.
        if(StringUtils.isEmpty(home) || "".equals(home)) {
            tv_home.setHint("未填写");
        }else {
            tv_home.setText(home);

        }


        // Height, weight and xuex rows are hidden altogether when missing, through setViewContent.
        setViewContent(userInfo.getHeight(), tv_height, ll_height);

        setViewContent(userInfo.getWeight(), tv_weight, ll_weight);


        setViewContent(userInfo.getXuex(), tv_xuexing, ll_xuexing);

        // Type is treated like birthday: empty or "0" shows the placeholder hint, otherwise the
        // type text.
        String type = userInfo.getType();
        if(StringUtils.isEmpty(type) || "0".equals(type)) {
            tv_ndustry_functions.setHint("未填写");
        }else {
            tv_ndustry_functions.setText(type);
        }



        /**特长技能*/
        List<String> honny = userInfo.getHonny();
        // With no hobbies the whole skills row is hidden.
        if(honny == null || honny.size() == 0) {
            ll_specialty_skills.setVisibility(View.GONE);
        }else {
            ll_specialty_skills.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < honny.size(); i++) {
                String itme = honny.get(i);
                // Each item is followed by "/", and the last slash is removed below, e.g.
                // ["Go","Chess"] becomes "Go/Chess/" and then "Go/Chess".
                sb.append(itme).append("/");
            }
            // Safe here because the list has at least one item, so the buffer always ends in "/".
            sb.delete(sb.length() - 1, sb.length());
            setViewContent(sb.toString(), tv_specialty_skills, ll_specialty_skills);

        }

        /**微话题**/

        tv_topic_count.setText(userInfo.getTnum() + "条");

        // Only a level of exactly "1" shows the plus badge.
        if(userInfo.getLevel().equals("1")) {
            iv_plus.setVisibility(View.VISIBLE);
        }else {
            iv_plus.setVisibility(View.GONE);
        }

        // A flags value of 1 hides the add-friend button; any other value shows it.
        if(userInfo.getFlags() == 1) {
            btn_add_friend.setVisibility(View.GONE);
        }else {
            btn_add_friend.setVisibility(View.VISIBLE);
        }
        // "0" picks the man icon; every other value picks the women icon.
        if(userInfo.getSex().equals("0")) {
            iv_sex.setImageResource(R.mipmap.man);
        }else {
            iv_sex.setImageResource(R.mipmap.women);
        }

    }

    /**
     * 设置条目内容
     * @param value 内容
     * @param view 显示的view
     * @param group 所在的布局
     */
    private void setViewContent(String value, TextView view, LinearLayout group) {
        // Empty and "0" both count as no value and hide the whole row; otherwise the row is shown
        // and the text set.
        if(!StringUtils.isEmpty(value) && !"0".equals(value)) {
            group.setVisibility(View.VISIBLE);
            view.setText(value);
        }else {
            group.setVisibility(View.GONE);
        }
    }





    @Override
    public void onClick(View view) {
        // One handler serves the page buttons and the popup's send button, switching on the view
        // id.
        switch (view.getId()) {

            case R.id.btn_send:  //发送评论的
                // Captured as final so the success callback can add the same text to the list.
                final String content = etCon.getText().toString();

                if(StringUtils.isNotEmpty(content)) {
                    // The send button is disabled until the request finishes, so repeated taps
                    // cannot post the same comment twice.
                    btn_send.setClickable(false);
                    ComPersionRequest commentRequest = new ComPersionRequest(getContext(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {

                            // On success the popup closes first, then the new comment is added
                            // locally without reloading the profile.
                            popWindow.dismiss();

                                //加入listView
                                CommentsEntity com = new CommentsEntity();
                                // The local entry takes its name, type and avatar from the
                                // logged-in user held by BaseApplication.
                                com.setName(BaseApplication.getInstance().getUserInfo().getName());
                                // The time is the current epoch milliseconds written as a decimal
                                // string.
                                com.setTime(String.valueOf(System.currentTimeMillis()));
                                com.setType(BaseApplication.getInstance().getUserInfo().getType());
                                com.setFace(BaseApplication.getInstance().getUserInfo().getFace());
                                com.setText(content);
                                commentAdapter.addItem(com);
                                commentAdapter.notifyDataSetChanged();

                                btn_send.setClickable(true);

                                // Counter shows the adapter's row count, e.g. 4 rows plus the new
                                // one gives "5"; the "" prefix makes it a String, so setText does
                                // not treat the int as a resource id.
                                tv_com.setText("" + commentAdapter.getCount());
                                // The input is cleared only after success, so a failed send keeps
                                // the typed text for a retry.
                                etCon.setText("");


                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                            // After a failure the button is enabled again and the error text from
                            // the response is shown.
                            btn_send.setClickable(true);

                        }
                    });
                    // The comment is posted against the viewed user's id.
                    commentRequest.perform(uid, content);
                }else {
                    // Empty input sends nothing and shows a toast.
                    Toaster.shortToast(getActivity(), "评论不能为空");
                }
                break;

            case R.id.iv_head:
                // Does nothing until a profile with an avatar URL has loaded.
                if(userInfo == null || StringUtils.isEmpty(userInfo.getFace())) {
                    return;
                }
                ArrayList<String> face = new ArrayList<>();
                face.add(userInfo.getFace());
                // The browser gets a one-item list and starts at index 0.
                Utils.imageBrower(getActivity(), 0, face);

                break;

            case R.id.btn_send_message: //聊天

                if (userInfo != null) {
                    String formId = userInfo.getId();
                    String fromName = userInfo.getName();
                    String facelink = userInfo.getFace();

                    EaseUser easeUser = new EaseUser(formId);
                    easeUser.setNick(fromName);
                    easeUser.setAvatar(facelink);

                    // The viewed user is saved as a chat contact with nick and avatar before the
                    // chat screen opens.
                    DemoHelper.getInstance().saveContact(easeUser);


                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userInfo.getId());
                    // The chat is opened with the loaded user's id under the "userId" key.
                    FragmentUtils.enterCharDetail(getActivity(), bundle);

                }
                break;
            case R.id.tv_personal_edit:

                if(userInfo != null) {
                    EditProfileFragment.show(getActivity(), userInfo);
                }
                break;

            // Same destination as tv_personal_edit, with the loaded profile passed along.
            case R.id.tv_basic_edit:

                if (userInfo != null) {
                    EditProfileFragment.show(getActivity(), userInfo);
                }

                break;
            case R.id.tv_content_edit:

                if(userInfo != null) {

                    // Each editor needs the loaded profile, so a tap before the first load does
                    // nothing.
                    EditContentFragment.show(getActivity(), userInfo);
                }


                break;
            case R.id.tv_tag_edit:
                if (userInfo != null) {
                    TagManagerFragment.show(getActivity(), userInfo);
                }

                break;
            case R.id.tv_work_edit:
                // Work and education editors open in "from_my" mode and do not need userInfo.
                WorkListFragment.show(getActivity(), "from_my", null);
                break;
            case R.id.tv_education_edit:

                EducationListFragment.show(getActivity(), "from_my", null);
                break;

            case R.id.rl_dynamic:     //点击微话题就显示列表

                // The viewed user's id is known before the profile loads.
                TaDynamicFragment.show(getActivity(), uid);
                break;

            case R.id.btn_add_friend:                  //点击添加好友的时候

                // Toasts are the only feedback; the page is not reloaded after a friend request.
                AddFriendRequest adddFriend = new AddFriendRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        Toaster.shortToast(getActivity(), "申请加好友成功");
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(getActivity(), "添加失败");
                    }
                });
                // The request uses the viewed user's id, known before the profile loads.
                adddFriend.perform(uid);

                break;
            case R.id.tv_share:         //点击分享
                if (userInfo != null) {
                    // Sharing needs the loaded profile, so it is skipped until the first load.
                    ShareUtil.sharePersion(userInfo, getActivity());
                }
                break;

            case R.id.tv_com:

                //显示popWindow
                etCon.setFocusable(true);
                // The popup is anchored to the bottom of the window that holds the tapped view.
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                InputMethodManager imm = (InputMethodManager) etCon.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput brings the keyboard up for the popup input, since it is hidden
                // when the popup opens.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;

            case R.id.tv_praise:
                // Praise stays disabled until the request succeeds or fails, so one tap sends one
                // request.
                tv_praise.setClickable(false);
                //点击赞赏的时候：传来uid
                ApprovalRequest request = new ApprovalRequest(getActivity(),getLoaderManager(),ViewUtils.generateViewId(),new AbstractApiCallbacks<NoResult>(){

                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {


                        tv_praise.setClickable(true);
                        // Success reloads the full profile, so the praise count, icon and grid
                        // come back from the server.
                        queryUserInfo();

                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                        tv_praise.setClickable(true);
                    }
                });

                    // The first argument is sent as the literal "2", with the viewed user's id as
                    // target.
                    request.perform("2",uid);

                break;
        }

    }

    @Override
    public void onResume() {
        // Runs on the first show and on every return to this page, for example after an editor
        // closes.
        super.onResume();
        // The flag is cleared before use so the copy runs once per change. When it is set, the
        // email, WeChat id and avatar of the logged-in user overwrite the view and userInfo before
        // the reload below, once userInfo has loaded: the avatar may change before any profile
        // opens.
        if(isModeifContet && userInfo != null){
            isModeifContet = false;
            tv_email.setText(BaseApplication.getInstance().getUserInfo().getEmail());
            tv_weixin.setText(BaseApplication.getInstance().getUserInfo().getWei());
            userInfo.setEmail(BaseApplication.getInstance().getUserInfo().getEmail());
            userInfo.setWei(BaseApplication.getInstance().getUserInfo().getWei());
            BaseApplication.getImageLoader(BaseApplication.getInstance().getUserInfo().getFace(), iv_head,4);

        }
        // Reloads on every resume, so changes made in editors appear without manual refresh.
        queryUserInfo();

        TagManager.getInstance().setisDelete(false);
        // The page in front takes the tag praises again, after another profile had them.
        TagManager.getInstance().setOnPraiseTag(this);


    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume.
        super.onPause();
        // A page that is left or closed no longer takes tag praises, nor stays held by TagManager.
        TagManager.getInstance().setOnPraiseTag(null);
    }

    /**
     * 点赞标签
     */
    @Override
    public void praiseTag(final View view, TagsEntity tagsEntity) {

        // Called through TagManager with the tapped tag view and its entity; the view is changed
        // only after the server accepts the praise.
        CreateTagRequest request = new CreateTagRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {

                // Both labels are looked up inside the tapped tag view, not in the page layout.
                TextView tvtag = (TextView) view.findViewById(R.id.tv_tag);

                TextView tv_znum = (TextView) view.findViewById(R.id.tv_znum);

                // The tag and its counter are recolored with two fixed colors to mark the tag as
                // praised.
                tvtag.setBackgroundColor(Color.parseColor("#7A849d"));

                tv_znum.setBackgroundColor(Color.parseColor("#a7b0c1"));


                // The count is taken from the label's current text and increased by one, e.g. "3"
                // becomes "4"; the "" prefix below keeps setText on its String overload.
                int znum = Integer.valueOf(tv_znum.getText().toString());

                int newNum = znum + 1;

                tv_znum.setText("" + newNum);

                // The tag view stops taking taps, so the same tag cannot be praised twice from
                // this page.
                view.setClickable(false);

            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                // On failure the view is left unchanged and the response's error text is shown.
                Toaster.shortToast(getActivity(), response.getErrorMessage());


            }
        });

        // The praise is sent with the tag value and the loaded profile's id, so userInfo must
        // already be loaded.
        request.perform(tagsEntity.getTag(), userInfo.getId());



    }


}
