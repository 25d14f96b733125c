/*
 * Lists the user's contacts, fetched by ContactsRequest with "1", for multiple selection. The
 * chosen contacts are then either invited to an existing group or used to create a new one. A
 * groupInfo argument picks the mode: when present, the OK button runs addMeber; otherwise it runs
 * createGroup. Each tap toggles a FriendsEntity's check flag. Checked entities are kept in
 * selectList, and each gets a face thumbnail in the hs_content strip, tracked in hashMap by friend
 * id so it can be removed again. Both actions send the selected uids as a JSON array string.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.ContactList;
import com.zenvovia.bean.GroupInfo;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.ContactsRequest;
import com.zenvovia.network.CreateGroupRequest;
import com.zenvovia.network.InvitaGroupRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.GroupListAdapter;
import com.easemob.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CreateGroupChatFragment extends BaseListFragment<ContactList> implements AdapterView.OnItemClickListener, View.OnClickListener {
    private LinearLayout hs_content;
    private TextView btn_ok;
    private GroupInfo groupInfo;
    private HashMap<String, View> hashMap;
    private LayoutInflater inflater;
    public RelativeLayout rl;

    public static void show(Activity context, GroupInfo groupInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupInfo);
        FragmentUtils.navigateToInNewBackActivity(context, CreateGroupChatFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent; groupInfo then stays null and the screen works in create mode.
        if (getArguments() != null) {
            groupInfo = (GroupInfo) getArguments().get("groupInfo");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_create_group_chat;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initActionBar(view);
        // A background resource of 0 removes any background from the action bar's right view.
        getActionbarRightView().setBackgroundResource(0);
        setText("选择一度人脉");
        mXListView.stopLoadMore();
        mXListView.stopRefresh();
        // Pull-to-refresh is turned off, so the contact list is not reloaded by pulling down.
        mXListView.setPullRefreshEnable(false);
        mXListView.setOnItemClickListener(this);
        hs_content = (LinearLayout) view.findViewById(R.id.hs_content);
        btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        // The selection state, meaning the thumbnail map and selectList, starts empty on every
        // initView.
        hashMap = new HashMap<>();
        selectList = new ArrayList<>();
        inflater = LayoutInflater.from(getActivity());
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        setOnClickListener();
    }

    private void setOnClickListener() {
        btn_ok.setOnClickListener(this);
    }

    private GroupListAdapter adapter;

    @Override
    protected GroupListAdapter getAdapter() {
        if (adapter == null)
            adapter = new GroupListAdapter(getActivity());
        return adapter;
    }

    @Override
    protected BaseRequest<ContactList> mackRequest(BaseApiCallBack apiCallBack) {
        ContactsRequest contacts = new ContactsRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // The request is started here with "1", before the base class receives it.
        contacts.perform("1");
        return contacts;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<ContactList> t) {
        // On a refresh the old rows are cleared before the response is checked.
        if (apiCallBack.isClearOnAdd())
            getAdapter().clearItem();
        if (t != null && t.isOk()) {
            isPage = true;
            ContactList contactList = t.getSuccessObject();
            getAdapter().addAllItem(contactList.getFriends());
            getAdapter().notifyDataSetChanged();
        } else {
            isPage = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.tv_name);
        // The row's name view carries its FriendsEntity as a tag, so the entity comes from the
        // tapped view rather than from the adapter by position.
        ContactList.FriendsEntity friend = (ContactList.FriendsEntity) tv.getTag();
        if (friend.isCheck()) {
            friend.setIsCheck(false);
        } else {
            friend.setIsCheck(true);
        }
        tv.setTag(friend);
        getAdapter().notifyDataSetChanged();
        // The flag has already been toggled, so true here means the friend was just selected.
        if (friend.isCheck()) {
            selectList.add(friend);
            // Each selected friend gets its own inflated thumbnail, with margins of 20 on the left
            // and 10 on the top and bottom.
            View imageView = inflater.inflate(R.layout.include_image_view, null);
            ImageView iv_face = (ImageView) imageView.findViewById(R.id.iv_face);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_face.getLayoutParams();
            lp.leftMargin = 20;
            lp.topMargin = 10;
            lp.bottomMargin = 10;
            iv_face.setLayoutParams(lp);
            BaseApplication.getImageLoader(friend.getFace(), iv_face, 0);
            hs_content.addView(imageView);
            // The thumbnail is keyed by friend id so the matching view can be found and removed
            // when the friend is deselected.
            hashMap.put(friend.getId(), imageView);
        } else {
            // Deselection removes the entity from selectList, takes its thumbnail out of the strip
            // and drops the map entry.
            selectList.remove(friend);
            View v = hashMap.get(friend.getId());
            hs_content.removeView(v);
            hashMap.remove(friend.getId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (groupInfo != null) {
                    addMeber();
                } else {
                    createGroup();
                }
                break;
        }
    }

    private void addMeber() {
        // Nothing is sent when no contact is selected; a toast is shown instead.
        if (selectList == null || selectList.size() == 0) {
            Toaster.shortToast(getActivity(), "请选择联系人");
            return;
        }
        JSONArray json = new JSONArray();
        for (int i = 0; i < selectList.size(); i++) {
            json.put(selectList.get(i).getUid());
        }
        // The endpoint name depends on the group's uid. It is "invitagroup" when that uid matches
        // the logged-in user's uid and "invitagroup2" otherwise. The name is passed to the request
        // with the uid JSON and the group id.
        String uid=groupInfo.getUid();
        String url="";
        if(uid.equals(BaseApplication.getInstance().getUserInfo().getUid())){
            url="invitagroup";
        }else{
            url="invitagroup2";
        }
        // The button stays disabled during the request and is re-enabled only on failure; success
        // finishes the activity.
        btn_ok.setClickable(false);
        InvitaGroupRequest groupRequest = new InvitaGroupRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> t) {
                Toaster.shortToast(getActivity(), "添加成功");
                getActivity().finish();
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> errorResult) {
                super.onRequestFail(errorResult);
                Toaster.shortToast(getActivity(), errorResult.getErrorMessage());
                btn_ok.setClickable(true);
            }
        });
        groupRequest.perform(json.toString(), groupInfo.getGid(), url);
    }

    private void createGroup() {
        if (selectList == null || selectList.size() == 0) {
            Toaster.shortToast(getActivity(), "请选择联系人");
            return;
        }
        JSONArray json = new JSONArray();
        StringBuffer sb = new StringBuffer();
        // Builds the uid array and a comma-separated name list in one pass. For names A and B with
        // uids u1 and u2, this gives ["u1","u2"] and "A,B,".
        for (int i = 0; i < selectList.size(); i++) {
            json.put(selectList.get(i).getUid());
            sb.append(selectList.get(i).getName()).append(",");
        }
        // Drops the trailing comma, turning "A,B," into "A,B". The empty-selection check above
        // guarantees that at least one comma is present.
        sb.delete(sb.length() - 1, sb.length());
        btn_ok.setClickable(false);
        CreateGroupRequest createGroup = new CreateGroupRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> t) {
                // On success, the gid from the response becomes the chat target, the group chat
                // screen opens and this screen finishes.
                if (t != null && t.isOk()) {
                    NoResult result = t.getSuccessObject();
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", result.getGid());
                    bundle.putInt("chatType", EaseConstant.CHATTYPE_GROUP);
                    FragmentUtils.enterCharDetail(getActivity(), bundle);
                    getActivity().finish();
                }
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> errorResult) {
                super.onRequestFail(errorResult);
                Toaster.shortToast(getActivity(), errorResult.getErrorMessage());
                btn_ok.setClickable(true);
            }
        });
        // Sends the joined names and the uid array string.
        createGroup.perform(sb.toString(), json.toString());

    }

    /**
     * Holds the FriendsEntity objects whose check flags are set, in the order they were selected.
     */
    public List<ContactList.FriendsEntity> selectList;

    public void setView(){
        rl.setVisibility(View.GONE);
    }
}
