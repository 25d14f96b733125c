/*
 * Adds, edits or deletes one education entry. FORM_EDIT prefills the form from the static
 * EducationListFragment.eduEntity and shows the delete button; any other "form" value works as add
 * mode. Dates come from two TimePopupWindow pickers and are written as yyyy-MM-dd text, and the
 * degree comes from a popup menu. Save validates with isCheck and sends either
 * EducationEditRequest or EducationAddRequest. Each successful request sets
 * EducationListFragment.isEdit to 1 (edit), 2 (add) or 3 (delete) and finishes, so the list can
 * react when it resumes.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.EducationAddRequest;
import com.zenvovia.network.EducationEditRequest;
import com.zenvovia.network.WorkDelRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.TimeHandle;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EducationAddFragment extends BaseFragment implements View.OnClickListener {
    /**
     * setTextValue and onClick test only for FORM_EDIT, so FORM_ADD, or any other string, takes
     * the add path.
     */
    public static final String FORM_ADD = "form_add";
    public static final String FORM_EDIT = "form_edit";
    private String form;
    /**
     * One picker per date text view, so each keeps its own last picked date.
     */
    private TimePopupWindow pwTime, pwEndTime;
    private TextView tv_start_time, tv_end_time, tv_educational_background, btn_del_edu;
    private EditText et_schools, et_edpartments, et_more_desc;
    /**
     * Built lazily on the first tap and reused on every later tap.
     */
    private PopupMenu popupMenu;

    public static void show(Activity context, String form) {
        Bundle bundle = new Bundle();
        bundle.putString("form", form);
        FragmentUtils.navigateToInNewBackActivity(context, EducationAddFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = getArguments().getString("form");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_education_add, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_educational_background = (TextView) view.findViewById(R.id.tv_educational_background);
        et_schools = (EditText) view.findViewById(R.id.et_schools);
        et_edpartments = (EditText) view.findViewById(R.id.et_edpartments);
        et_more_desc = (EditText) view.findViewById(R.id.et_more_desc);
        btn_del_edu = (TextView) view.findViewById(R.id.btn_del_edu);
        pwTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwEndTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Both pickers open at the current date; this sets no text, so a date counts as given only
        // after it has been picked, or prefilled in edit mode.
        pwTime.setTime(new Date());
        pwEndTime.setTime(new Date());
        initActionBar(view);
        setText(R.string.app_education_experience);
        setOnClickListener();
        setTextValue();

    }

    private void setOnClickListener() {
        // right_layout is the action bar save area inherited from BaseFragment, and its id matches
        // the R.id.right_layout case in onClick.
        right_layout.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        btn_del_edu.setOnClickListener(this);
        tv_educational_background.setOnClickListener(this);
        // Picked dates reach the text views in the yyyy-MM-dd form from getTime, and isCheck
        // passes those texts to TimeHandle.compare_date.
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_start_time.setText(getTime(date));
            }
        });
        pwEndTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_end_time.setText(getTime(date));
            }
        });

    }

    private void setTextValue() {
        // Edit mode maps the entity onto the form: company to school, post to department, edu to
        // degree and text to description. INVISIBLE in add mode hides the delete button but keeps
        // its layout space.
        if (form.equals(FORM_EDIT)) {
            et_schools.setText(EducationListFragment.eduEntity.getCompany());
            et_edpartments.setText(EducationListFragment.eduEntity.getPost());
            tv_educational_background.setText(EducationListFragment.eduEntity.getEdu());
            tv_start_time.setText(EducationListFragment.eduEntity.getStartime());
            tv_end_time.setText(EducationListFragment.eduEntity.getEndtime());
            et_more_desc.setText(EducationListFragment.eduEntity.getText());
            btn_del_edu.setVisibility(View.VISIBLE);
        } else {
            btn_del_edu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click before the switch, including time and menu taps,
        // so popups are not covered by it.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.right_layout:
                // All six values are captured as finals so the callbacks use exactly the values
                // that were sent.
                final String stEdpar = et_edpartments.getText().toString();
                final String setSchools = et_schools.getText().toString();
                final String stEducational = tv_educational_background.getText().toString();
                final String stStartTime = tv_start_time.getText().toString();
                final String stEndTime = tv_end_time.getText().toString();
                final String stMoreDesc = et_more_desc.getText().toString();
                // Both modes validate the same way; they differ only in the request type and in
                // whether the entity id is sent.
                if (form.equals(FORM_EDIT)) {
                    if (isCheck(stEdpar, setSchools, stEducational, stStartTime, stEndTime, stMoreDesc)) {
                        EducationEditRequest request = new EducationEditRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {
                                Toaster.shortToast(getActivity(), "修改成功");
                                // The shared entity takes the values only once the server has
                                // them; the list only redraws and relies on this same object.
                                EducationListFragment.eduEntity.setCompany(setSchools);
                                EducationListFragment.eduEntity.setEndtime(stEndTime);
                                EducationListFragment.eduEntity.setStartime(stStartTime);
                                EducationListFragment.eduEntity.setText(stMoreDesc);
                                EducationListFragment.eduEntity.setEdu(stEducational);
                                EducationListFragment.eduEntity.setPost(stEdpar);
                                EducationListFragment.isEdit = 1;
                                getActivity().finish();
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                            }
                        });
                        // Argument order is school, department, degree, description, start, end,
                        // and then the entity's id in edit mode.
                        request.perform(setSchools, stEdpar, stEducational, stMoreDesc, stStartTime, stEndTime, EducationListFragment.eduEntity.getId());
                    }
                } else {
                    if (isCheck(stEdpar, setSchools, stEducational, stStartTime, stEndTime, stMoreDesc)) {
                        EducationAddRequest request = new EducationAddRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {
                                // Add gives no local entity update; code 2 makes the list reload
                                // from the server instead.
                                EducationListFragment.isEdit = 2;
                                Toaster.shortToast(getActivity(), "添加成功");
                                getActivity().finish();
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                            }
                        });
                        request.perform(setSchools, stEdpar, stEducational, stMoreDesc, stStartTime, stEndTime);
                    }
                }
                break;
            case R.id.tv_educational_background:
                showPopup(view);
                break;
            case R.id.tv_start_time:
                if (pwTime != null)
                    pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_end_time:
                if (pwEndTime != null)
                    pwEndTime.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_del_edu:
                // Delete needs no validation and no confirmation. The button is visible only in
                // edit mode, where eduEntity is the tapped entry, and its id is the one sent.
                WorkDelRequest workDelRequest = new WorkDelRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        // Code 3 makes the list reload, so the removed entry disappears.
                        EducationListFragment.isEdit = 3;
                        getActivity().finish();
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> response) {
                        super.onRequestFail(response);
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                    }
                });
                workDelRequest.perform(EducationListFragment.eduEntity.getId());
                break;
        }
    }

    /**
     * Fields are checked in the order department, school, degree, start, end, then date order, and
     * the first failure shows its toast and returns false. Only a compare_date result of exactly
     * -1 passes the last check; any other result, whatever case compare_date returns it for, shows
     * the end-before-start toast.
     */
    private boolean isCheck(String stEdpar, String setSchools, String stEducational, String stStartTime, String stEndTime, String stMoreDesc) {
        boolean result = false;
        if (!StringUtils.isNotEmpty(stEdpar)) {
            Toaster.shortToast(getActivity(), "院系专业不能为空");
        } else if (!StringUtils.isNotEmpty(setSchools)) {
            Toaster.shortToast(getActivity(), "学校不能为空");
        } else if (!StringUtils.isNotEmpty(stEducational)) {
            Toaster.shortToast(getActivity(), "学历不能为空");
        } else if (!StringUtils.isNotEmpty(stStartTime)) {
            Toaster.shortToast(getActivity(), "开始时间不能为空");
        } else if (!StringUtils.isNotEmpty(stEndTime)) {
            Toaster.shortToast(getActivity(), "结束时间不能为空");
        } else if (TimeHandle.compare_date(stStartTime, stEndTime) != -1) {
            Toaster.shortToast(getActivity(), "结束时间不能早于开始时间");
        }  else {
            result = true;
        }
        return result;
    }

    public void showPopup(View v) {
        // The menu is anchored to the view passed on the first call, and later calls reuse that
        // anchor.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getActivity(), v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_educational, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The chosen item's title becomes the degree text that save sends.
                    tv_educational_background.setText(item.getTitle());
                    // Returning false reports the click as not consumed; the text has already been
                    // set either way.
                    return false;
                }
            });
        }
        popupMenu.show();
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call; month and day are zero-padded, e.g. month 3 and
        // day 1 become 03 and 01.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
