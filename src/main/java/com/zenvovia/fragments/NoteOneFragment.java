/*
 * Shows the full detail of one listing and lets the user share it, call its contact, or apply for
 * it. onCreate restores the entry and the optional from string from the arguments. onCreateView
 * inflates the layout, binds views in initView, wires the clicks and then calls queryDetail, whose
 * callback fills the screen and sets index, tid and uid. The entry's subtype picks the server
 * action name and the labels and rows that are shown. Clicks that need index do nothing, or show a
 * toast, until the response has arrived.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.bean.Indexinfo;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.ApplicationNoticesRequest;
import com.zenvovia.network.IndexinfoRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.utils.Utils;
import com.zenvovia.views.ViewUtils;

import java.util.ArrayList;

/**
 * Detail screen for one entry. anolist must be set, through the "id" argument or setAnolist, before
 * onCreateView runs, because initView and queryDetail both read its subtype.
 */
public class NoteOneFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_theme;
    private TextView tv_offer;
    private TextView tv_type;
    private TextView tv_party_time;
    private TextView tv_solicitation_objects;
    private TextView tv_pay_form;
    private TextView tv_solicit_count;
    private TextView tv_email;
    private TextView tv_wei_xin;
    private TextView tv_deadline;
    private TextView tv_yy_detail;
    private TextView tv_number;
    private LinearLayout ll_anolist;
    private LinearLayout ll_tip_tip;
    private ImageView iv_tell;
    private ImageView iv_share;
    private Button btn_apply;
    private View view;
    /**
     * Set from the server record in queryDetail and empty until then.
     */
    public String tid = "";
    public String uid = "";
    private AnolistEntity anolist;
    private TextView tv_one_title;
    private TextView tv_two_title;
    /**
     * True whenever the fragment has arguments, which is the path show takes, and in that case
     * initView shows the action bar; a fragment given its entry only through setAnolist hides it.
     */
    private boolean isNotice = false;
    private TextView tv_soli_objects;
    private TextView pay_form;
    private TextView tv_ob_pen;
    private LinearLayout ll;
    private LinearLayout ll_a;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private LinearLayout ll_xi;
    /**
     * Full server record; null until queryDetail succeeds, and each click branch checks it before
     * use.
     */
    private Indexinfo index;

    /**
     * If the fragment also has arguments, a value set here before onCreate is replaced by the
     * entry read there.
     */
    public void setAnolist(AnolistEntity anolist) {
        this.anolist = anolist;
    }

    /**
     * @param from 值不为空时隐藏 ll_a 并显示 ll
     */
    public static void show(Activity context, AnolistEntity anolist, String from) {
        // Packs the entry as a Serializable under "id" together with from, so onCreate can restore
        // both, and hands the class and bundle to FragmentUtils to host the screen.
        Bundle loardBundle = new Bundle();
        loardBundle.putSerializable("id", anolist);
        loardBundle.putString("from", from);
        FragmentUtils.navigateToInNewBackActivity(context, NoteOneFragment.class, loardBundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the "id" key leaves anolist null, and the getSubtype calls in
            // initView and queryDetail would then throw NullPointerException.
            this.anolist = (AnolistEntity) bundle.getSerializable("id");
            isNotice = true;
            // show always stores from, possibly empty; initView uses it to choose between the ll
            // layout and the subtype-specific ll_a layout.
            from = bundle.getString("from");
        }
    }

    private String from;
    private LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        view = inflater.inflate(R.layout.fragment_detail_note_one, null);
        // Kept so the success callback can inflate one image row per picture after onCreateView
        // has returned.
        this.inflater = inflater;
        // initView must come first because setOnClickListener and the queryDetail callback use the
        // views it finds; the detail arrives later in a callback.
        initView();
        setOnClickListener();
        queryDetail();
        return view;
    }

    /**
     * Builds the request with a fresh generated id as its loader id, then chooses the action name
     * by subtype at the end; all UI updates happen in the callback.
     */
    public void queryDetail() {
        IndexinfoRequest indexinfo = new IndexinfoRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<Indexinfo>() {

                    @Override
                    protected void onSuccess(ApiResponse<Indexinfo> response) {
                        // A null or not-ok response is ignored, leaving the layout defaults on
                        // screen and index null.
                        if (response != null && response.isOk()) {
                            index = response.getSuccessObject();
                            tid = index.getId();
                            uid = index.getUid();
                            tv_theme.setText(index.getName());
                            tv_offer.setVisibility(View.VISIBLE);
                            String pro = index.getPro();
                            String city = index.getCity();
                            String address = index.getAddress();
                            // Province, city and address are joined with no separator, skipping
                            // empty parts; pro "A", empty city, address "B" gives "AB". When all
                            // three parts are empty, the text view keeps its layout value.
                            StringBuffer sb = new StringBuffer();
                            if (StringUtils.isNotEmpty(pro)) {
                                sb.append(pro);
                            }
                            if (StringUtils.isNotEmpty(city)) {
                                sb.append(city);
                            }
                            if (StringUtils.isNotEmpty(address)) {
                                sb.append(address);
                            }
                            if (StringUtils.isNotEmpty(sb.toString())) {
                                tv_solicitation_objects.setText(sb);
                            }
                            // The branch uses the subtype of the entry passed in, not of the
                            // fetched record. Subtype 1 shows lmoney-hmoney with a currency
                            // suffix, for example 100 and 300 give "100-300元". Subtype 3 shows
                            // lmoney followed by rongtype. Both show the record's subtype as the
                            // badge text.
                            String type = anolist.getSubtype();
                            if (type.equals("1")) {
                                tv_pay_form.setText(index.getLmoney() + "-" + index.getHmoney() + "元");
                                tv_offer.setText(index.getSubtype());
                                tv_offer.setBackgroundColor(Color.parseColor("#67D6D2"));
                            } else if (type.equals("3")) {
                                tv_pay_form.setText(index.getLmoney() + index.getRongtype());
                                tv_offer.setText(index.getSubtype());
                                tv_offer.setBackgroundColor(Color.parseColor("#67D6D2"));
                            } else {
                                // Any other subtype reads the record's subtype as a number from 1
                                // to 6 and maps it to an activity label; other numbers keep the
                                // default label, and a non-numeric value makes parseInt throw
                                // NumberFormatException inside the callback.
                                int stype = Integer.parseInt(index.getSubtype());
                                String yaoyue = "未知";
                                switch (stype) {
                                    case 1:
                                        yaoyue = "喝咖啡";
                                        break;
                                    case 2:
                                        yaoyue = "吃饭";
                                        break;
                                    case 3:
                                        yaoyue = "看电影";
                                        break;
                                    case 4:
                                        yaoyue = "唱歌";
                                        break;
                                    case 5:
                                        yaoyue = "运动";
                                        break;
                                    case 6:
                                        yaoyue = "见面聊";
                                        break;
                                    default:
                                        break;
                                }
                                // This branch uses a different badge color from the subtype 1 and
                                // 3 branches.
                                tv_offer.setBackgroundColor(Color.parseColor("#E26563"));
                                tv_offer.setText(yaoyue);
                                // Sex codes 1, 0 and 2 each map to a label; an empty or other code
                                // leaves tv_soli_objects unchanged. The paytype codes 1 to 3 below
                                // follow the same pattern.
                                if (StringUtils.isNotEmpty(index.getSex())) {
                                    if (index.getSex().equals("1")) {
                                        tv_soli_objects.setText("女");
                                    } else if (index.getSex().equals("0")) {
                                        tv_soli_objects.setText("男");
                                    } else if (index.getSex().equals("2")) {
                                        tv_soli_objects.setText("不限");
                                    }
                                }
                                String payType = index.getPaytype();
                                if (StringUtils.isNotEmpty(payType)) {
                                    if (payType.equals("1")) {
                                        pay_form.setText("我请客");
                                    } else if (payType.equals("2")) {
                                        pay_form.setText("AA");
                                    } else if (payType.equals("3")) {
                                        pay_form.setText("你请客");
                                    }
                                }
                                tv_ob_pen.setText(index.getNum());
                            }

                            // These fields are filled for every subtype.
                            tv_deadline.setText(index.getJtime());
                            tv_yy_detail.setText(index.getNote());
                            // Stored in a field so each image's click listener can pass the whole
                            // list to the image browser.
                            images = index.getImage();
                            if (images != null && images.size() != 0) {
                                // One inflated row per image is appended to ll_anolist. Every
                                // image gets 20px top and bottom margins, and every image except
                                // the first gets a 20px left margin, so they sit spaced in a row.
                                for (int i = 0; i < images.size(); i++) {
                                    View view = inflater.inflate(R.layout.image_view_notice, null);
                                    ImageView iv_notice_view = (ImageView) view.findViewById(R.id.iv_notice_view);
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_notice_view.getLayoutParams();
                                    if (i != 0) {
                                        lp.leftMargin = 20;
                                    }
                                    lp.topMargin = 20;
                                    lp.bottomMargin = 20;
                                    iv_notice_view.setLayoutParams(lp);
                                    BaseApplication.getImageLoader(images.get(i), iv_notice_view, 0);
                                    ll_anolist.addView(view);
                                    // The tag holds the list index, so the shared click handler
                                    // opens the browser at the tapped image; tapping the third
                                    // image passes 2.
                                    iv_notice_view.setTag(i);
                                    iv_notice_view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            int positon = (int) view.getTag();
                                            Utils.imageBrower(getActivity(), positon, images);
                                        }
                                    });
                                }
                            } else {
                                // With no images, the image section is hidden.
                                ll_tip_tip.setVisibility(View.GONE);
                            }
                            tv_email.setText(index.getEmail());
                            tv_number.setText(index.getMobile());
                            tv_wei_xin.setText(index.getWei());
                            // When the record belongs to the signed-in user, the apply button is
                            // relabelled to open the list of applications; onClick makes the same
                            // comparison to choose its action.
                            if (uid.equals(BaseApplication.getInstance().getUserInfo().getUid())) {
                                btn_apply.setText("查看申请列表");
                            }
                        }
                    }
                });
        // Subtypes 1 and 3 use action indexinfo1 and all other subtypes use indexinfo2; because
        // equals is called on the subtype, a null subtype throws here.
        String type = anolist.getSubtype();
        if (type.equals("1") || type.equals("3")) {
            indexinfo.perform(anolist.getId(), "indexinfo1");
        } else {
            indexinfo.perform(anolist.getId(), "indexinfo2");
        }
    }

    private ArrayList<String> images;
    private TextView btn_lock_notice;

    /**
     * Binds every view first, because the later branches and other methods use them. isNotice
     * decides whether the action bar shows, and from decides which layout shows. Only with an
     * empty from do subtypes 4, 3 and 1 change labels; other subtypes keep the layout defaults.
     */
    private void initView() {

        tv_theme = (TextView) view.findViewById(R.id.tv_theme);
        tv_offer = (TextView) view.findViewById(R.id.tv_offer);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_party_time = (TextView) view.findViewById(R.id.tv_party_time);
        tv_solicitation_objects = (TextView) view.findViewById(R.id.tv_solicitation_objects);
        tv_pay_form = (TextView) view.findViewById(R.id.tv_pay_form);
        tv_solicit_count = (TextView) view.findViewById(R.id.tv_solicit_count);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_wei_xin = (TextView) view.findViewById(R.id.tv_wei_xin);
        tv_deadline = (TextView) view.findViewById(R.id.tv_deadline);
        tv_yy_detail = (TextView) view.findViewById(R.id.tv_yy_detail);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        ll_anolist = (LinearLayout) view.findViewById(R.id.ll_anolist);
        ll_tip_tip = (LinearLayout) view.findViewById(R.id.ll_tip_tip);
        tv_one_title = (TextView) view.findViewById(R.id.tv_one_title);
        tv_two_title = (TextView) view.findViewById(R.id.tv_two_title);
        tv_soli_objects = (TextView) view.findViewById(R.id.tv_soli_objects);
        pay_form = (TextView) view.findViewById(R.id.pay_form);
        tv_ob_pen = (TextView) view.findViewById(R.id.tv_ob_pen);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        ll_a = (LinearLayout) view.findViewById(R.id.ll_a);
        ll_one = (LinearLayout) view.findViewById(R.id.ll_one);
        ll_two = (LinearLayout) view.findViewById(R.id.ll_two);
        ll_xi = (LinearLayout) view.findViewById(R.id.ll_xi);
        btn_lock_notice = (TextView) view.findViewById(R.id.btn_lock_notice);
        if (isNotice) {
            view.findViewById(R.id.actionbar).setVisibility(View.VISIBLE);
            initActionBar(view);
            // Clears the background resource of the action bar's right view.
            getActionbarRightView().setBackgroundResource(0);
        } else {
            view.findViewById(R.id.actionbar).setVisibility(View.GONE);
        }
        btn_apply = (Button) view.findViewById(R.id.btn_apply);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_tell = (ImageView) view.findViewById(R.id.iv_tell);
        setText(R.string.app_notice_detail);
        if (StringUtils.isNotEmpty(from)) {
            ll_a.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        } else {
            // Subtype 4 hides the second row and the price text and shows ll_xi; subtypes 3 and 1
            // only rename titles.
            String type = anolist.getSubtype();
            if (type.equals("4")) {
                tv_type.setText("邀约形式");
                ll_two.setVisibility(View.GONE);
                tv_pay_form.setVisibility(View.GONE);
                tv_one_title.setText("所在地区");
                tv_two_title.setText("聚会时间");
                ll_xi.setVisibility(View.VISIBLE);
            } else if (type.equals("3")) {
                tv_type.setText("技能类别");
                tv_one_title.setText("所在地区");
                tv_two_title.setText("价格");
            } else if (type.equals("1")) {
                tv_one_title.setText("工作地区");
                tv_type.setText("艺人类别");
            }
        }
    }

    private void setOnClickListener() {
        iv_tell.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        btn_lock_notice.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; every branch depends on index being loaded.
        switch (view.getId()) {
            case R.id.iv_share:
                if (index != null) {
                    // The share URL built from the entry id is passed twice. The first image, when
                    // present, is the share picture.
                    String url = ShareUtil.getNoticeShareUrl(anolist.getId());
                    String title = "通告:" + index.getName();
                    String shareImg = "";
                    if (index.getImage() != null && index.getImage().size() != 0) {
                        shareImg = index.getImage().get(0);
                    }
                    ShareUtil.share(getActivity(), url, title, url, shareImg);
                }
                break;
            case R.id.btn_apply:
                if (index != null) {
                    // The owner goes straight to the applications screen; anyone else must first
                    // confirm in a dialog titled with the record name.
                    if (uid.equals(BaseApplication.getInstance().getUserInfo().getUid())) {
                        MyNoticeDetailFragment.show(getActivity(), index.getId());
                    } else {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(String.format("你确定申请\"%s\"的角色吗？", index.getName()))
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Sends the application for the record id. Success shows a
                                        // toast, and failure runs the base handling and then shows
                                        // the server's error message.
                                        ApplicationNoticesRequest request = new ApplicationNoticesRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                                            @Override
                                            protected void onSuccess(ApiResponse<NoResult> response) {
                                                Toaster.shortToast(getActivity(), "申请成功");
                                            }

                                            @Override
                                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                                super.onRequestFail(response);
                                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                                            }
                                        });
                                        request.perform(index.getId());
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
                break;
            case R.id.iv_tell:
                if (index != null) {
                    // Final so the dialog and request callbacks can read it.
                    final String number = index.getMobile();
                    if (StringUtils.isNotEmpty(number)) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(number)
                                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The same application request is sent before dialing, and
                                        // the call intent starts only on success, so a failed
                                        // request places no call. ACTION_CALL dials at once and
                                        // needs the CALL_PHONE permission.
                                        ApplicationNoticesRequest request = new ApplicationNoticesRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                                            @Override
                                            protected void onSuccess(ApiResponse<NoResult> response) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                                startActivity(intent);
                                            }

                                            @Override
                                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                                super.onRequestFail(response);
                                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                                            }
                                        });
                                        request.perform(index.getId());
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

                    } else {
                        // The same toast is shown whether the number is empty or the record has
                        // not loaded yet.
                        Toaster.shortToast(getActivity(), "对方没有留下联系方式");
                    }
                } else {
                    Toaster.shortToast(getActivity(), "对方没有留下联系方式");
                }
                break;
            // Opens the applications screen for any user once the record has loaded, with no owner
            // check.
            case R.id.btn_lock_notice:
                if (index != null) {
                    MyNoticeDetailFragment.show(getActivity(), index.getId());
                }
                break;
        }
    }

}
