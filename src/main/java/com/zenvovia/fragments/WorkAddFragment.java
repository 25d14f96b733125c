/*
 * Runs the form screen for one work case, in add or edit mode taken from the "form" argument. Edit
 * mode and delete read the entry picked on the list screen from the static
 * WorkListFragment.caseEntity, so that field must be set before this screen opens. Two date
 * pickers fill the start and end text views, and isCheck gates every save before a request is
 * sent. On a successful add, edit or delete the screen finishes after setting WorkListFragment's
 * static caseEntity or isEdit, so the list refreshes itself when it resumes.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.CaseEntity;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.WorkAddRequest;
import com.zenvovia.network.WorkDelRequest;
import com.zenvovia.network.WorkEditRequest;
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

public class WorkAddFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Values for the "form" argument; with any other value, onViewCreated leaves the delete view
     * as the layout sets it and the save button does nothing.
     */
    public static final String FORM_ADD = "form_add";
    public static final String FORM_EDIT = "form_edit";

    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_del_case;

    /**
     * Passes the mode in the "form" argument, which onCreate reads back; callers passing FORM_EDIT
     * must set WorkListFragment.caseEntity first.
     */
    public static void show(Activity context, String form) {
        final Bundle bundle = new Bundle();
        bundle.putString("form", form);
        FragmentUtils.navigateToInNewBackActivity(context, WorkAddFragment.class, bundle);
    }

    private String form;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; each later mode check calls form.equals, so the argument has to be
        // present.
        form = getArguments().getString("form");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_add, container, false);
    }

    private EditText et_name;
    private EditText et_identity;
    private EditText et_description;

    private TimePopupWindow pwTime;
    private TimePopupWindow pwEndTime;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_del_case = (TextView) view.findViewById(R.id.tv_del_case);

        et_name = (EditText) view.findViewById(R.id.et_name);
        et_identity = (EditText) view.findViewById(R.id.et_identity);
        et_description = (EditText) view.findViewById(R.id.et_description);

        // Separate pickers let start and end keep their own selection and listener; both begin at
        // the current date.
        pwTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwEndTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);

        pwTime.setTime(new Date());
        pwEndTime.setTime(new Date());
        initActionBar(view);
        setText(R.string.app_work_case);
        // Add mode hides the delete view, and an invisible view gets no taps, so delete, which
        // reads the shared entity, is reachable only in edit mode.
        if (form.equals(FORM_ADD)) {
            tv_del_case.setVisibility(View.INVISIBLE);
        } else if (form.equals(FORM_EDIT)) {
            tv_del_case.setVisibility(View.VISIBLE);
            setTextValue();
        }

        setOnClickListener();
    }

    /**
     * Copies the shared entity into the form; the time strings are shown as stored, and isCheck
     * later compares those same strings.
     */
    private void setTextValue() {
        tv_start_time.setText(WorkListFragment.caseEntity.getStartime());
        tv_end_time.setText(WorkListFragment.caseEntity.getEndtime());

        et_name.setText(WorkListFragment.caseEntity.getCompany());
        et_identity.setText(WorkListFragment.caseEntity.getPost());
        et_description.setText(WorkListFragment.caseEntity.getText());

    }

    private void setOnClickListener() {
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        getActionbarRightView().setOnClickListener(this);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The formatted text put here is what addCase and editCase read and send, so the
                // display format is also the request format.
                tv_start_time.setText(getTime(date));
            }
        });
        pwEndTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_end_time.setText(getTime(date));
            }
        });

        tv_del_case.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Runs for every click, before the switch picks the action.
        hideKeyboard();
        switch (view.getId()) {
            // The action-bar button saves, by adding or editing according to the mode.
            case R.id.actionbar_right:
                if (form.equals(FORM_ADD)) {
                    addCase();
                } else if (form.equals(FORM_EDIT)) {
                    editCase();
                }

                break;
            case R.id.tv_start_time:
                if (pwTime != null) {
                    // The null check guards a click arriving before onViewCreated has built the
                    // picker; the current date is passed each time it opens.
                    pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
                }
                break;
            case R.id.tv_end_time:
                if (pwEndTime != null) {
                    pwEndTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
                }
                break;
            case R.id.tv_del_case:
                // Only the positive button sends the delete request; the neutral button has an
                // empty handler and just closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认要删除作品案例?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                WorkDelRequest workDelRequest = new WorkDelRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                                    @Override
                                    protected void onSuccess(ApiResponse<NoResult> response) {
                                        // isEdit makes WorkListFragment refresh on resume, and
                                        // clearing caseEntity stops its second refresh path from
                                        // also firing.
                                        WorkListFragment.isEdit=true;
                                        WorkListFragment.caseEntity = null;
                                        getActivity().finish();
                                    }

                                    @Override
                                    protected void onRequestFail(ApiResponse<NoResult> response) {
                                        super.onRequestFail(response);
                                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                                    }


                                });

                                // Deletes by the id of the entry chosen on the list screen.
                                workDelRequest.perform(WorkListFragment.caseEntity.getId());

                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();

                break;
        }
    }

    /**
     * Reads all five fields once into finals so the success callback sees the values that were
     * sent, even if the form changes meanwhile.
     */
    private void editCase() {
        final String name = et_name.getText().toString();
        final String identity = et_identity.getText().toString();
        final String startTime = tv_start_time.getText().toString();
        final String endTime = tv_end_time.getText().toString();
        final String description = et_description.getText().toString();
        if (isCheck(name, identity, startTime, endTime, description)) {
            WorkEditRequest workEditRequest = new WorkEditRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                @Override
                protected void onSuccess(ApiResponse<NoResult> response) {
                    CaseEntity caseEntity = new CaseEntity();
                    caseEntity.setCompany(name);
                    caseEntity.setPost(identity);
                    caseEntity.setStartime(startTime);
                    caseEntity.setText(description);
                    caseEntity.setEndtime(endTime);
                    WorkListFragment.isEdit =true;
                    WorkListFragment.caseEntity = null;
                    Toaster.shortToast(getActivity(), "修改成功");
                    getActivity().finish();
                }

                @Override
                protected void onRequestFail(ApiResponse<NoResult> response) {
                    super.onRequestFail(response);
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }


            });

            // Request arguments run name, identity, description, start, end, then the shared
            // entity's id, which differs from the order the fields are read.
            workEditRequest.perform(name, identity, description, startTime, endTime, WorkListFragment.caseEntity.getId() );

        }
    }

    /**
     * Same validation as editCase but no id is sent, so the server side creates a new entry.
     */
    private void addCase() {
        final String name = et_name.getText().toString();
        final String identity = et_identity.getText().toString();
        final String startTime = tv_start_time.getText().toString();
        final String endTime = tv_end_time.getText().toString();
        final String description = et_description.getText().toString();
        if (isCheck(name, identity, startTime, endTime, description)) {
            WorkAddRequest workAddRequest = new WorkAddRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                @Override
                protected void onSuccess(ApiResponse<NoResult> response) {
                    CaseEntity caseEntity = new CaseEntity();
                    caseEntity.setCompany(name);
                    caseEntity.setPost(identity);
                    caseEntity.setStartime(startTime);
                    caseEntity.setEndtime(endTime);
                    caseEntity.setText(description);
                    // A non-null caseEntity tells WorkListFragment.onResume to refresh and then
                    // null it; unlike edit and delete, isEdit is left unset.
                    WorkListFragment.caseEntity = caseEntity;
                    Toaster.shortToast(getActivity(), "添加成功");
                    getActivity().finish();
                }

                @Override
                protected void onRequestFail(ApiResponse<NoResult> response) {
                    super.onRequestFail(response);
                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                }


            });

            workAddRequest.perform(name, identity, description, startTime, endTime);

        }
    }

    /**
     * Checks run in order and stop at the first failure with one toast, so with both the name and
     * the end time empty only the name message shows; a false return means no request is sent.
     */
    private boolean isCheck(String name, String identity, String startTime, String endTime, String description) {
        boolean res = false;
        if (!StringUtils.isNotEmpty(name)) {
            Toaster.shortToast(getActivity(), "名称不能为空");
        } else if (!StringUtils.isNotEmpty(identity)) {
            Toaster.shortToast(getActivity(), "身份不能为空");
        } else if (!StringUtils.isNotEmpty(startTime)) {
            Toaster.shortToast(getActivity(), "开始时间不能为空");
        } else if (!StringUtils.isNotEmpty(endTime)) {
            Toaster.shortToast(getActivity(), "结束时间不能为空");
        } else if (TimeHandle.compare_date(startTime, endTime) != -1) {
            Toaster.shortToast(getActivity(), "结束时间不能早于开始时间");
        } else {
            res = true;
        }

        return res;
    }

    /**
     * Gives a four-digit year, two-digit month and two-digit day joined by hyphens, in the default
     * time zone.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
