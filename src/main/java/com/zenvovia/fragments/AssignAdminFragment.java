/*
 * Lets the user pick one member from a group's member list and send that choice, with the group
 * id, in an AssignAdminRequest. On success the group's chat conversation is deleted and the app
 * restarts MainActivity in a new task. The selection lives in the static GroupRowItme.selectId.
 * onCreate resets it, onItemClick writes it, and the button's click handler reads it when the
 * request is sent.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenvovia.R;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.GroupMember;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.AssignAdminRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.GroupAdapter;
import com.zenvovia.views.adapters.row.GroupRowItme;
import com.easemob.chat.EMChatManager;

public class AssignAdminFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GroupMember groupMember;
    private ListView lv;
    private Button btn_login_group;
    private String id;
    /**
     * Both values travel as fragment arguments. The GroupMember supplies the rows to list. The id
     * is used both as the group id for the request and as the conversation id deleted on success.
     */
    public static void show(Activity context, GroupMember groupMember,String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupMember", groupMember);
        bundle.putSerializable("id", id);
        FragmentUtils.navigateToInNewBackActivity(context, AssignAdminFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupMember = (GroupMember) getArguments().get("groupMember");
        id=getArguments().getString("id");
        // Reset on every creation so a selection left over from an earlier screen is not sent for
        // this group.
        GroupRowItme.selectId = "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_assign, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        // INVISIBLE hides the action bar's right side but keeps its space in the layout.
        right_layout.setVisibility(View.INVISIBLE);
        lv = (ListView) view.findViewById(R.id.lv);
        btn_login_group = (Button) view.findViewById(R.id.btn_login_group);
        lv.setOnItemClickListener(this);
        setText("指定管理员");
        adapter = new GroupAdapter(getActivity());
        adapter.addAllItem(groupMember.getMember());
        lv.setAdapter(adapter);
        btn_login_group.setText("指定并退出群聊");
        btn_login_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are blocked while the request is in flight. Only the failure path turns
                // them back on, because success leaves this screen.
                btn_login_group.setClickable(false);
                AssignAdminRequest request = new AssignAdminRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> t) {
                        // Removes the local conversation for this group from the chat SDK, passing
                        // true for both flags.
                        EMChatManager.getInstance().deleteConversation(id, true, true);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("STRING_EXTRA", 3);
                        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task,
                        // so this screen and the activities beneath it leave the back stack; the
                        // extra STRING_EXTRA is set to 3.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<NoResult> errorResult) {
                        super.onRequestFail(errorResult);
                        Toaster.shortToast(getActivity(), errorResult.getErrorMessage());
                        btn_login_group.setClickable(true);
                    }
                });
                // The chosen member comes from the static selection in GroupRowItme, not from this
                // fragment. If nothing was tapped here, it is empty and no adminid is sent.
                request.perform(GroupRowItme.selectId, id);
            }
        });
    }

    private GroupAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The member is fetched by the row id cast to int. The parameter named id hides the field
        // of the same name, which holds the group id.
        GroupMember.MemberEntity member = adapter.getItem((int) id);
        // The static selection is written first and the list then redraws, so rows are rebuilt
        // after the chosen member changes.
        GroupRowItme.selectId=member.getUid();
        adapter.notifyDataSetChanged();
    }
}
