/*
 * Lets the user pick members of a group and remove them with one request. show passes a
 * GroupMember and a group id as arguments, and onCreate reads them back. onViewCreated drops the
 * current user from the member list on a background thread, then fills the list on the UI thread.
 * Each tap toggles a member, keeping selectValue, the avatar strip hs_content and hashMap in step.
 * The OK button sends the selected uids as a JSON array string together with gid.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.GroupMember;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.RemoveGroupMemberRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.DelMemberAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

//移除群成员
public class DelGmemberFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView list_view;
    private DelMemberAdapter adapter;
    /**
     * Read from the arguments; its member list is changed in place when the current user is
     * dropped.
     */
    private GroupMember groupMember;
    /**
     * Uids of the members selected so far, in tap order.
     */
    private List<String> selectValue;
    private LinearLayout hs_content;
    /**
     * Maps each member's getId() to its avatar view in hs_content so deselecting removes the right
     * view; note it is keyed by id while selectValue holds uids.
     */
    private HashMap<String, View> hashMap;
    private TextView btn_ok;
    /**
     * Activity inflater kept for building avatar views in onItemClick.
     */
    private LayoutInflater inflater;
    private String gid;

    public static void show(Activity context, GroupMember groupMember, String gid) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupMember);
        bundle.putString("gid", gid);
        FragmentUtils.navigateToInNewBackActivity(context, DelGmemberFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys "groupInfo" and "gid" must match those written in show.
        groupMember = (GroupMember) getArguments().get("groupInfo");
        inflater = LayoutInflater.from(getActivity());
        gid = getArguments().getString("gid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.del_member_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        setText(R.string.app_del_member);
        list_view = (ListView) view.findViewById(R.id.list_view);
        adapter = new DelMemberAdapter(getActivity());
        list_view.setOnItemClickListener(this);
        selectValue = new ArrayList<String>();
        hs_content = (LinearLayout) view.findViewById(R.id.hs_content);
        hashMap = new HashMap<>();
        btn_ok = (TextView) view.findViewById(R.id.btn_ok);

        // drop the current user from the member list
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GroupMember.MemberEntity> memberEntities = groupMember.getMember();
                for (int i = 0; i < memberEntities.size(); i++) {
                    String uid = memberEntities.get(i).getUid();
                    if (uid.equals(BaseApplication.getInstance().getUserInfo().getUid())) {
                        memberEntities.remove(memberEntities.get(i));
                        break;
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addAllItem(groupMember.getMember());
                        list_view.setAdapter(adapter);
                    }
                });
            }
        }).start();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, only a toast is shown and no request is sent.
                if (selectValue != null && selectValue.size() != 0) {
                    // Each selected uid becomes a JSON string element, for example uids a and b
                    // give ["a","b"].
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < selectValue.size(); i++) {
                        jsonArray.put(selectValue.get(i));
                    }
                    RemoveGroupMemberRequest remove = new RemoveGroupMemberRequest(getActivity(), getLoaderManager(),
                            ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            // onSuccess toasts and closes the screen without reading the response
                            // body.
                            Toaster.shortToast(getActivity(), "移除成功");
                            getActivity().finish();
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                    });
                    // Sends the JSON text of the uids and the group id.
                    remove.perform(jsonArray.toString(), gid);
                } else {
                    Toaster.shortToast(getActivity(), "请选择移除成员");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up by the row id passed to the callback, cast to int, rather than by
        // position.
        GroupMember.MemberEntity memberEntity = adapter.getItem((int) id);
        // The entity's isMember flag is flipped and used as the row's selected state;
        // notifyDataSetChanged redraws the list with it.
        if (memberEntity.isMember()) {
            memberEntity.setIsMember(false);
        } else {
            memberEntity.setIsMember(true);
        }
        adapter.notifyDataSetChanged();
        if (memberEntity.isMember()) {
            // On select, the uid is recorded and an avatar is inflated with margins of 20 left and
            // 10 top and bottom pixels. The face image is loaded into it, it is appended to the
            // strip, and it is stored under the member id.
            selectValue.add(memberEntity.getUid());
            View imageView = inflater.inflate(R.layout.include_image_view, null);
            ImageView iv_face = (ImageView) imageView.findViewById(R.id.iv_face);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_face.getLayoutParams();
            lp.leftMargin = 20;
            lp.topMargin = 10;
            lp.bottomMargin = 10;
            iv_face.setLayoutParams(lp);
            BaseApplication.getImageLoader(memberEntity.getFace(), iv_face, 0);
            hs_content.addView(imageView);
            hashMap.put(memberEntity.getId(), imageView);
        } else {
            // On deselect, the uid is removed by value and the avatar stored under the member id
            // is taken off the strip and out of the map.
            selectValue.remove(memberEntity.getUid());
            View v = hashMap.get(memberEntity.getId());
            hs_content.removeView(v);
            hashMap.remove(memberEntity.getId());
        }
    }
}
