/*
 * Shows the invitation-details form and publishes it as a new invitation. initView wires the views
 * and hands the time and place widgets to a CreateNoteManager, which owns the time picker, the
 * location values and activity results. The radio-group listeners keep the yaoyue, sex and paytype
 * fields current. Tapping release runs checkValue to fill a CreateParams and then sends it with
 * CreateSolicRequest. On success the fragment sets NoticeListFragment.isOnre and finishes its
 * activity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.CreateParams;
import com.zenvovia.bean.NoResult;
import com.zenvovia.managers.CreateNoteManager;
import com.zenvovia.network.CreateSolicRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.pickerview.TimePopupWindow;

import java.util.Calendar;
import java.util.Date;

//邀约详情
public class CreateNoteTwoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView finds every child view through it.
     */
    private View view;
    private LinearLayout include_five, include_two;
    private Button btn_release;
    private CreateNoteManager createManager;
    private EditText et_solicitation_count;
    /**
     * Defaults sent when the user never changes a group, because the listeners only write these
     * fields on a check change; sex 2 matches the rb_any case and paytype 1 matches the rb_i_treat
     * case.
     */
    private String yaoyue = "1";
    private int sex = 2;
    private int paytype = 1;
    private RadioGroup rg_content, rg_solicitation, rg_pay;
    private RadioButton rb_i_treat, rb_aa, rb_your_treat;
    private TextView tv_title_s;

    /**
     * Opens this fragment in a new activity with an empty bundle; the fragment reads no arguments.
     */
    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, CreateNoteTwoFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // resolved against the container.
        view = inflater.inflate(R.layout.fragment_note_two, null);
        initView();
        // Must run after initView, because it dereferences the buttons and radio groups that
        // initView assigns.
        setOnClickListener();
        return view;
    }

    private void initView() {
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_solicit);
        include_five = (LinearLayout) view.findViewById(R.id.include_five);
        include_two = (LinearLayout) view.findViewById(R.id.include_two);
        btn_release = (Button) view.findViewById(R.id.btn_release);//发布
        et_solicitation_count = (EditText) view.findViewById(R.id.et_solicitation_count);//邀约人数

        // The manager must exist before initTitle, setRange and the time calls below, which all go
        // through it.
        createManager = new CreateNoteManager(view, getActivity(), getLoaderManager());
        createManager.initTitle(include_five, "聚会时间", "选择时间");
        createManager.initTitle(include_two, "聚会地点", "聚会地点");

        rg_content = (RadioGroup) view.findViewById(R.id.rg_content);//内容
        rg_solicitation = (RadioGroup) view.findViewById(R.id.rg_solicitation);//性别
        rg_pay = (RadioGroup) view.findViewById(R.id.rg_pay);//付账
        rb_i_treat = (RadioButton) view.findViewById(R.id.rb_i_treat);
        rb_aa = (RadioButton) view.findViewById(R.id.rb_aa);
        rb_your_treat = (RadioButton) view.findViewById(R.id.rb_you_treat);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // The picker's year range runs from the current year to 50 years later.
        createManager.setRange(year, year + 50);
        // default time: one hour from now
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Default time is now plus one hour, for example 14:20 becomes 15:20.
        c.add(Calendar.HOUR, 1);
        createManager.setTimeValue(c.getTime());
        createManager.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // the selected time must be at least one hour from now
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.HOUR, 1);
                // The one-hour bound is recomputed when a time is confirmed, not when the form
                // opened. At 14:20, 15:19 is rejected, while 15:20 is accepted because the check
                // uses >=. A rejected pick leaves the time field unchanged and only shows a toast.
                if (date.getTime() >= c.getTimeInMillis()) {
                    // Writes the formatted date straight into the manager's public etTime field.
                    createManager.etTime.setText(CreateNoteManager.getTime(date));
                } else {
                    Toaster.shortToast(getActivity(), "聚会时间必须在1小时之后");
                }
            }
        });

        tv_title_s = (TextView) view.findViewById(R.id.tv_title_s);
        tv_title_s.setText("邀约详情");
    }

    private void setOnClickListener() {
        btn_release.setOnClickListener(this);
        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the six content buttons to the subtype strings "1" to "6"; any other id
                // leaves yaoyue as it was.
                switch (checkedId) {
                    case R.id.rb_one:
                        yaoyue = "1";
                        break;
                    case R.id.rb_two:
                        yaoyue = "2";
                        break;
                    case R.id.rb_three:
                        yaoyue = "3";
                        break;
                    case R.id.rb_four:
                        yaoyue = "4";
                        break;
                    case R.id.rb_five:
                        yaoyue = "5";
                        break;
                    case R.id.rb_six:
                        yaoyue = "6";
                        break;
                }
            }
        });

        rg_solicitation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Sex codes sent to the server: 1 for rb_girl, 0 for rb_male, 2 for rb_any.
                switch (checkedId) {
                    case R.id.rb_girl:
                        sex = 1;
                        break;
                    case R.id.rb_male:
                        sex = 0;
                        break;
                    case R.id.rb_any:
                        sex = 2;
                        break;
                }
            }
        });

        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case restyles all three buttons, so only the checked one gets a filled
                // background and white text while the others get an orange outline and orange
                // text. It then records paytype as 1, 2 or 3.
                switch (checkedId) {
                    case R.id.rb_i_treat:
                        rb_i_treat.setBackgroundResource(R.drawable.layer_left_full);
                        rb_aa.setBackgroundResource(R.drawable.shape_line_orange);
                        rb_your_treat.setBackgroundResource(R.drawable.layer_right_line);
                        rb_i_treat.setTextColor(getActivity().getResources().getColor(R.color.white));
                        rb_aa.setTextColor(getActivity().getResources().getColor(R.color.c_FF8308));
                        rb_your_treat.setTextColor(getActivity().getResources().getColor(R.color.c_FF8308));
                        paytype = 1;
                        break;
                    case R.id.rb_aa:
                        rb_i_treat.setBackgroundResource(R.drawable.layer_left_line);
                        rb_aa.setBackgroundResource(R.drawable.shape_full_orange);
                        rb_your_treat.setBackgroundResource(R.drawable.layer_right_line);
                        rb_i_treat.setTextColor(getActivity().getResources().getColor(R.color.c_FF8308));
                        rb_aa.setTextColor(getActivity().getResources().getColor(R.color.white));
                        rb_your_treat.setTextColor(getActivity().getResources().getColor(R.color.c_FF8308));
                        paytype = 2;
                        break;
                    case R.id.rb_you_treat:
                        rb_i_treat.setBackgroundResource(R.drawable.layer_left_line);
                        rb_aa.setBackgroundResource(R.drawable.shape_line_orange);
                        rb_your_treat.setBackgroundResource(R.drawable.layer_right_full);
                        rb_i_treat.setTextColor(getActivity().getResources().getColor(R.color.c_FF8308));
                        rb_aa.setTextColor(getActivity().getResources().getColor(R.color.c_FF8308));
                        rb_your_treat.setTextColor(getActivity().getResources().getColor(R.color.white));
                        paytype = 3;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the release button is registered with this listener.
        switch (view.getId()) {
            case R.id.btn_release:
                // A fresh CreateParams is built on each tap, and checkValue fills it.
                CreateParams params = new CreateParams();
                // When validation fails, checkValue has already shown a toast and no request is
                // sent.
                if (checkValue(params)) {
                    CreateSolicRequest solic = new CreateSolicRequest(getActivity(), getLoaderManager(),
                            ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            if (response != null && response.isOk()) {
                                Toaster.shortToast(getActivity(), "发布成功");
                                // Sets a static flag on NoticeListFragment before closing this
                                // screen.
                                NoticeListFragment.isOnre = true;
                                getActivity().finish();
                            } else {
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                            }
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            // The base callback runs first, then the server's error message is
                            // toasted.
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                    });
                    solic.perform(params);
                }
                break;
        }
    }

    /**
     * Validates the fields in a fixed order: time, place, then count. The first empty one shows
     * its toast and returns false, so later fields are not checked. For example, a form with a
     * time but no place toasts the place message and skips the count. Content, sex and pay type
     * are copied without a check. The final answer comes from createManager.getParams, which gets
     * the partly filled params last.
     */
    private boolean checkValue(CreateParams params) {
        boolean isCheck = false;
        String jtime = createManager.getTimeValue();
        if (StringUtils.isNotEmpty(jtime)) {
            params.setJtime(jtime);
        } else {
            Toaster.shortToast(getActivity(), "聚会时间不能为空");
            return isCheck;
        }
        if (StringUtils.isNotEmpty(createManager.getWorkValue())) {
            // Province and city ids are turned into strings by concatenation, although the check
            // above only looks at the place text.
            params.setPro(createManager.getProId() + "");
            params.setCity(createManager.getCityId() + "");
        } else {
            Toaster.shortToast(getActivity(), "聚会地点不能为空");
            return isCheck;
        }
        params.setSubtype(yaoyue);//内容
        params.setSex(sex);//性别
        params.setPaytype(paytype);//付账
        // The count is passed on as raw text; any non-empty input passes this step.
        String popCount = et_solicitation_count.getText().toString();
        if (StringUtils.isNotEmpty(popCount)) {
            params.setNum(popCount);
        } else {
            Toaster.shortToast(getActivity(), "邀约人数不能为空");
            return isCheck;
        }
        isCheck = createManager.getParams(params);
        return isCheck;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the manager; the fragment itself inspects no request
        // or result codes.
        createManager.getOnActivityResult(requestCode, resultCode, data);
    }
}
