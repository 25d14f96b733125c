/*
 * Collects free-text feedback and sends it to the server from a submit action in the action bar.
 * show opens the screen in a new activity with back navigation. onViewCreated finds the text field
 * and turns the action bar's right view into the submit control. On tap, empty input is rejected
 * with a toast; otherwise a FeedbackRequest is performed, and its success closes the hosting
 * activity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.FeedbackRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

public class FeedBackFragment extends BaseFragment {
    private EditText et_feed;

    /**
     * Launches this fragment in its own activity; no arguments are needed, so the bundle stays
     * empty.
     */
    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context,FeedBackFragment.class,bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_back,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_feed = (EditText) view.findViewById(R.id.et_feed);
        initActionBar(view);
        // Clears the right view's background so that only the submit text set below shows there.
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_user_feedback);
        getActionbarRightView().setText("提交");
        getActionbarRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feed = et_feed.getText().toString();
                // Empty input never reaches the network; the else branch only shows a toast.
                if(StringUtils.isNotEmpty(feed)){
                    FeedbackRequest request = new FeedbackRequest(getActivity(),getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            Toaster.shortToast(getActivity(),"反馈成功");
                            hideKeyboard();
                            // Finishing the host activity closes this screen, since show placed it
                            // in its own activity.
                            getActivity().finish();

                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            // After the base handling runs, the toast shows the error message
                            // carried by the failed response.
                            Toaster.shortToast(getActivity(),response.getErrorMessage());
                        }
                    });
                    request.perform(feed);
                }else{
                    Toaster.shortToast(getActivity(),"反馈不能为空");
                }

            }
        });

    }
}
