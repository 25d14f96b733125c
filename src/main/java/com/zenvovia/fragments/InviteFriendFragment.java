/*
 * Reuses the contact-selection screen of CreateGroupChatFragment to invite contacts: it hides rl
 * and turns the action-bar right view into a confirm button. The uids of selectList are sent as a
 * JSON array through InvitationvRequest. On success the activity closes; on failure the server's
 * error message is shown and the screen stays open.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zenvovia.bean.NoResult;
import com.zenvovia.network.InvitationvRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;

import org.json.JSONArray;

public class InviteFriendFragment extends CreateGroupChatFragment{

    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(activity, InviteFriendFragment.class, bundle);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // rl comes from the parent view set up by super.initView, so it is hidden only after that
        // call.
        rl.setVisibility(View.GONE);
        // A transparent background, so only the text shows.
        getActionbarRightView().setBackgroundColor(Color.TRANSPARENT);
        getActionbarRightView().setText("确定");
        getActionbarRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no contact chosen, a toast is shown and no request is sent.
                if(selectList==null||selectList.size()==0){
                    Toaster.shortToast(getActivity(),"请选择联系人");
                }else {
                    // uids go in selection order, e.g. ["u1","u2"].
                    JSONArray json=new JSONArray();
                    for (int i=0;i<selectList.size();i++){
                        json.put(selectList.get(i).getUid());
                    }
                    if(selectList==null||selectList.size()==0){

                    }else {
                        InvitationvRequest invitationvRequest=new InvitationvRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {
                                getActivity().finish();
                            }
                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(getContext(),response.getErrorMessage());
                            }
                        });
                        // The array is sent as its JSON text.
                        invitationvRequest.perform(json.toString());
                    }

                }
            }
        });
    }


}
