/*
 * Renames the group passed in under "groupInfo". The text field starts with the current name. On
 * confirm, ModifGroupRequest is sent only when the text is non-empty and different from the
 * current name. On success the local GroupInfo and the chat group's name are updated, and the
 * object is handed to DetailGroupFragment through its static renamedGroup field before the
 * activity closes.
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
import com.zenvovia.bean.GroupInfo;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.ModifGroupRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

public class GroupNamefragment extends BaseFragment {

    private EditText et_group_name;
    private GroupInfo groupInfo;

    public static void show(Activity context, GroupInfo groupInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupInfo);
        FragmentUtils.navigateToInNewActivity(context, GroupNamefragment.class, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle from show; without it getArguments is null.
        groupInfo = (GroupInfo) getArguments().get("groupInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_name, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initActionBar (view);
        setText(R.string.app_group_chat_name);
        et_group_name = (EditText) view.findViewById(R.id.et_group_name);
        et_group_name.setText(groupInfo.getName());
        getActionbarRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = et_group_name.getText().toString();
                // An empty name or the current name only shows a toast, and no request is made.
                if (StringUtils.isNotEmpty(name) && !name.equals(groupInfo.getName())) {
                    ModifGroupRequest modif = new ModifGroupRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            Toaster.shortToast(getActivity(), "修改成功");
                            // The captured final name is what gets written locally, even if the
                            // field was edited after the tap.
                            groupInfo.setName(name);
                            try {
                                // The chat group is renamed only after the server accepted the
                                // change; a failure here is just printed, and the screen still
                                // closes.
                                EMGroupManager.getInstance().changeGroupName(groupInfo.getGroupid(), name);
                            } catch (EaseMobException e) {
                                e.printStackTrace();
                            }
                            // The other screen reads this static field to pick up the new name.
                            DetailGroupFragment.renamedGroup=groupInfo;
                            hideKeyboard();
                            getActivity().finish();
                        }
                    });
                    // Arguments are an empty first value, the group id and the new name.
                    modif.perform("", groupInfo.getGroupid(), name);
                } else {
                    Toaster.shortToast(getActivity(), "没有修改信息");
                }
            }
        });

        view.findViewById(R.id.iv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon empties the field without sending anything.
                et_group_name.setText("");
            }
        });
    }
}
