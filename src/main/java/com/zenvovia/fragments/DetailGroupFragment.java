/*
 * Shows one group's settings and its member list: a header with rename, join-verification switch,
 * share and add/delete-member entries, the member list from the base list fragment, and a footer
 * button for leaving. addHeaderViews reads the group id from the arguments, wires the clicks and
 * starts a group-info request. When that request succeeds, its result fills groupInfo, the title
 * and the switch state, and decides which owner-only rows are visible. Member pages arrive through
 * mackRequest and onResponseSuccess, which keep groupMember holding every member loaded so far.
 * Most click handlers read groupInfo or groupMember, so they can act only after those requests
 * have returned.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.GroupInfo;
import com.zenvovia.bean.GroupMember;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.AssignAdminRequest;
import com.zenvovia.network.GroupMemberRequest;
import com.zenvovia.network.GroupRequest;
import com.zenvovia.network.ModifGroupRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.ShareUtil;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员Fragment
 */

public class DetailGroupFragment extends BaseListFragment<GroupMember> implements View.OnClickListener {
    /**
     * Group id read from the "id" argument in addHeaderViews. It is sent with the group-info
     * request and each member request, and is handed to the delete-member screen.
     */
    private String gid;
    /**
     * Last member response. Its member list is replaced by a copy of every adapter item, so it
     * holds all loaded pages rather than only the last one. It is passed to the admin-handover and
     * delete-member screens.
     */
    public  GroupMember groupMember;
    private GroupAdapter adapter;
    private Button btn_login_group;
    private TextView tv_group_number;
    private TextView tv_add_member;
    private TextView tv_del_member;
    private RelativeLayout rl_group_name;
    private RelativeLayout rl_group_into_verify;
    private RelativeLayout rl_share_group;
    private Switch switch_message;
    private Switch switch_check;
    /**
     * Shared by all instances. When it is non-null, the next onResume uses its name as the title
     * and clears it.
     */
    public  static GroupInfo renamedGroup=null;
    /**
     * Group details from the info request. This stays null until that request succeeds with a
     * body.
     */
    private GroupInfo groupInfo;

    /**
     * Opens this fragment in a new activity with a back bar. The group id goes under "id", the key
     * that onCreate checks and addHeaderViews reads.
     */
    public static void show(Activity context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        FragmentUtils.navigateToInNewBackActivity(context, DetailGroupFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the hosting activity is closed, because addHeaderViews needs the id
        // from them.
        if (getArguments() == null) {
            getActivity().finish();
        }
    }

    @Override
    protected void addHeaderViews(LayoutInflater inflater) {
        super.addHeaderViews(inflater);
        // The header holds the settings rows and switches, and the footer holds the leave button.
        // All views are looked up before setOnClickListener wires them, since it uses every one of
        // them.
        View headView = inflater.inflate(R.layout.group_head_view, null);
        mXListView.addHeaderView(headView);

        View foot_view=inflater.inflate(R.layout.group_foot_view, null);
        mXListView.addFooterView(foot_view);
        btn_login_group = (Button) foot_view.findViewById(R.id.btn_login_group);
        rl_group_name = (RelativeLayout) headView.findViewById(R.id.rl_group_name);
        rl_group_into_verify = (RelativeLayout) headView.findViewById(R.id.rl_group_into_verify);
        rl_share_group = (RelativeLayout) headView.findViewById(R.id.rl_share_group);
        switch_message = (Switch) headView.findViewById(R.id.switch_message);
        switch_check = (Switch) headView.findViewById(R.id.switch_check);
        tv_group_number = (TextView) headView.findViewById(R.id.tv_group_number);
        tv_add_member = (TextView) headView.findViewById(R.id.tv_add_member);
        tv_del_member = (TextView) headView.findViewById(R.id.tv_del_member);
        setOnClickListener();
        gid = getArguments().getString("id");
        // The group-info request runs once, with a fresh loader id. Its callback changes nothing
        // if the response is missing, not OK or has no body.
        GroupRequest groupRequest = new GroupRequest(getActivity(), getLoaderManager(),
                ViewUtils.generateViewId(), new AbstractApiCallbacks<GroupInfo>() {
            @Override
            protected void onSuccess(ApiResponse<GroupInfo> response) {
                if (response!=null&&response.isOk()&&response.getSuccessObject()!=null) {
                    groupInfo=response.getSuccessObject();
                    // Count is the number of adapter items now loaded over groupmaxcount, for
                    // example "群成员(12/200)". onResponseSuccess rewrites this line after members
                    // load.
                    tv_group_number.setText(String.format("群成员(%s/%s)",getAdapter().getCount(),
                            groupInfo!=null?groupInfo.getGroupmaxcount():0));
                    // Sets the group name as the title.
                    setText(groupInfo.getName());
                    // The stored verification setting is "0" for off or "1" for on. An empty or
                    // other value leaves the switch as it was.
                    String ifCheck = groupInfo.getGroupifcheck();
                    if (StringUtils.isNotEmpty(ifCheck)) {
                        if (ifCheck.equals("0")) {
                            switch_check.setChecked(false);
                        } else if (ifCheck.equals("1")) {
                            switch_check.setChecked(true);
                        }
                    }
                    // Only the group owner, whose uid matches the signed-in user's, sees the
                    // rename, join-verification and delete-member entries. Anyone else has them
                    // hidden.
                    String uid=groupInfo.getUid();
                    if (uid.equals(BaseApplication.getInstance().getUserInfo().getUid())) {
                        rl_group_name.setVisibility(View.VISIBLE);
                        rl_group_into_verify.setVisibility(View.VISIBLE);
                        tv_del_member.setVisibility(View.VISIBLE);
                    }else{
                        rl_group_name.setVisibility(View.GONE);
                        rl_group_into_verify.setVisibility(View.GONE);
                        tv_del_member.setVisibility(View.GONE);
                    }
                }
            }
        });
        groupRequest.perform(gid);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initActionBar(view);
        getActionbarRightView().setBackgroundColor(Color.TRANSPARENT);
    }

    private void setOnClickListener() {
        btn_login_group.setOnClickListener(this);
        tv_del_member.setOnClickListener(this);
        tv_add_member.setOnClickListener(this);
        rl_group_name.setOnClickListener(this);
        rl_share_group.setOnClickListener(this);
        // The switch is set from groupInfo's stored value, not from its own toggled state, and
        // then the opposite flag is sent. groupInfo is updated only on success; on failure the
        // switch returns to the old state and the server's error is shown. Example: stored "0"
        // sends flag 1, shows the switch on, and success stores "1".
        switch_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // This holds the value from before the click, so both callbacks compare against it
                // rather than against what onSuccess later writes into groupInfo.
                final String ifCheck=groupInfo.getGroupifcheck();
                if (StringUtils.isNotEmpty(ifCheck)) {
                    // flag starts at 0, so a stored value other than "0" or "1" sends 0 without
                    // moving the switch.
                    int flag=0;
                    if (ifCheck.equals("0")) {
                        flag=1;
                        switch_check.setChecked(true);
                    } else if (ifCheck.equals("1")) {
                        flag=0;
                        switch_check.setChecked(false);
                    }
                    ModifGroupRequest modif = new ModifGroupRequest(getActivity(),
                            getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            Toaster.shortToast(getActivity(),"设置成功");
                            if (ifCheck.equals("0")) {
                                groupInfo.setGroupifcheck("1");
                            } else if (ifCheck.equals("1")) {
                                groupInfo.setGroupifcheck("0");
                            }
                        }
                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(),response.getErrorMessage());
                            if (ifCheck.equals("0")) {
                                switch_check.setChecked(false);
                            } else if (ifCheck.equals("1")) {
                                switch_check.setChecked(true);
                            }
                        }
                    });
                    // The flag is sent as the text "0" or "1", together with groupInfo's group id.
                    modif.perform(flag+"", groupInfo.getGroupid(), "");
                }
            }
        });
    }

    @Override
    protected GroupAdapter getAdapter() {
        // The adapter is created on first use, so the base class and this class share one
        // instance.
        if (adapter == null) {
            adapter = new GroupAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<GroupMember> mackRequest(final BaseApiCallBack apiCallBack) {
        // Each load builds a new member request with a fresh loader id, sends it at once for gid
        // and returns it to the base class.
        GroupMemberRequest memberRequest = new GroupMemberRequest(getActivity(), getLoaderManager(),
                ViewUtils.generateViewId(), apiCallBack);
        memberRequest.perform(gid);
        return memberRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<GroupMember> t) {
        // When the callback asks for a clear (a refresh), old items go before the new page is
        // added. Otherwise pages accumulate.
        if (apiCallBack.isClearOnAdd()) {
            getAdapter().clearItem();
        }
        if (t != null && t.isOk()) {
            groupMember = t.getSuccessObject();
            if (groupMember != null) {
                // A non-null body keeps paging on. A null body turns paging and pull-to-load off
                // but keeps the items already shown.
                isPage = true;
                getAdapter().addAllItem(groupMember.getMember());
                // Copying the whole adapter list means that, after pages of 20 and 20, the object
                // handed to other screens holds 40 members.
                groupMember.setMember(new ArrayList<>(getAdapter().getAllList()));
                getAdapter().notifyDataSetChanged();
            } else {
                isPage = false;
                mXListView.setPullLoadEnable(false);
            }
            // The count reflects the list after this page. The maximum shows 0 while groupInfo has
            // not arrived.
            tv_group_number.setText(String.format("群成员(%s/%s)",getAdapter().getCount(),
                    groupInfo!=null?groupInfo.getGroupmaxcount():0));
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_group:
                // The leave button does nothing until groupInfo has loaded, and then it asks for
                // confirmation first.
                if (groupInfo!=null){
                    new AlertDialog.Builder(getActivity()).setTitle("确定要退出该群吗?")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                    // The owner is sent to the admin-handover screen with the
                                    // loaded members and the group's gid. A non-owner sends
                                    // AssignAdminRequest for that gid, which closes this screen on
                                    // success or shows the server's error.
                                    String uid=groupInfo.getUid();
                                    if (uid.equals(BaseApplication.getInstance().getUserInfo().getUid())) {
                                        AssignAdminFragment.show(getActivity(),groupMember,groupInfo.getGid());
                                    }else{
                                        AssignAdminRequest request = new AssignAdminRequest(getActivity(),
                                                getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                                            @Override
                                            protected void onSuccess(ApiResponse<NoResult> response) {
                                                getActivity().finish();
                                            }
                                            @Override
                                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                                super.onRequestFail(response);
                                                Toaster.shortToast(getActivity(),response.getErrorMessage());
                                            }
                                        });
                                        request.perform("", groupInfo.getGid());
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
                break;
            case R.id.rl_group_name:
                // Renaming opens only once groupInfo has loaded.
                if (groupInfo!=null){
                    GroupNamefragment.show(getActivity(),groupInfo);
                }
                break;
            case R.id.rl_share_group:
                // Share and add-member pass groupInfo as it stands, which is null until the info
                // request succeeds.
                ShareUtil.shareGroup(groupInfo,getActivity());
                break;
            case R.id.tv_add_member:
                CreateGroupChatFragment.show(getActivity(),groupInfo);
                break;
            case R.id.tv_del_member:
                // The delete-member screen opens only when at least one member has loaded. It
                // receives groupMember with every loaded member, plus gid.
                if(groupMember!=null){
                    List<GroupMember.MemberEntity> members=groupMember.getMember();
                if (members!=null&&members.size()!=0) {
                    DelGmemberFragment.show(getActivity(), groupMember,gid);
                }
        }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renamedGroup!=null) {
            setText(renamedGroup.getName());
            renamedGroup = null;
        }
    }
}
