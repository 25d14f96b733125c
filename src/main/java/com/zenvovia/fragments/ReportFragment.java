/*
 * Lets the user report the item whose id arrives in the arguments by picking one reason from a
 * radio group. Each time the selection changes, the checked button's text is stored in value. The
 * action-bar right view sends that text with the id in a ReportRequest; success closes the
 * activity and failure shows the server message. With no reason picked, a toast asks for content
 * and nothing is sent.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.ReportRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

public class ReportFragment extends BaseFragment {
    private RadioGroup radioGroup;
    private String value, id;

    /**
     * Opens the report screen in a new back-enabled activity, passing the item id under "id".
     */
    public static void show(Activity context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        FragmentUtils.navigateToInNewBackActivity(context, ReportFragment.class, bundle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button's label text, not its index, becomes the reason sent to the server.
                RadioButton radioButton = (RadioButton) getView().findViewById(group.getCheckedRadioButtonId());
                value = radioButton.getText().toString();
            }
        });

        initActionBar(view);
        setText("举报");
        getActionbarRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // value stays null until a button is checked, so this branch blocks an empty
                // report.
                if (StringUtils.isNotEmpty(value)) {
                    ReportRequest reportRequest = new ReportRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                            new AbstractApiCallbacks<NoResult>() {
                                @Override
                                protected void onSuccess(ApiResponse<NoResult> response) {
                                    Toaster.shortToast(getActivity(), "举报成功");
                                    getActivity().finish();
                                }

                                @Override
                                protected void onRequestFail(ApiResponse<NoResult> response) {
                                    super.onRequestFail(response);
                                    Toaster.shortToast(getActivity(), response.getErrorMessage());
                                }
                            });
                    // Sends "1" first, then the item id and the reason text.
                    reportRequest.perform("1", id, value);
                } else {
                    Toaster.shortToast(getActivity(), "举报内容不能为空");
                }
            }
        });

    }
}
