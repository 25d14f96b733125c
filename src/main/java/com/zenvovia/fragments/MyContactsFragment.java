/*
 * Shows a list of contacts of the degree type passed in the arguments, and handles a tap on a row
 * according to where the screen was opened from. show() packs "type" and "from" into a Bundle.
 * onCreate reads them back, and initView then sets the title. The same type feeds both the adapter
 * and the request. onResponseSuccess fills the lazily created adapter. The item listener either
 * saves the tapped contact to DemoHelper and opens its chat, or opens its personal page.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.ContactList;
import com.zenvovia.huanxin.chatuidemo.DemoHelper;
import com.zenvovia.network.ContactsRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.ContactsAdapter;
import com.easemob.easeui.domain.EaseUser;

/**
 * 一度人脉 / 二度人脉列表
 */	
public class MyContactsFragment extends BaseListFragment<ContactList> implements View.OnClickListener {
    /**
     * Degree type sent with the request and given to the adapter. "1" and "2" also choose the
     * title, and any other value leaves the title unset. onCreate replaces it with the "type"
     * argument.
     */
    private String type = "0";
    //FROM_MESSAGE从消息的联系人发起 FROM_MYFRAGMENT从我的页面发起
    public static String FROM_MESSAGE = "from_message",FROM_MYFRAGMENT="from_myfragment";
    private ContactsAdapter adapter;
    /**
     * Origin tag, compared against FROM_MESSAGE and FROM_MYFRAGMENT. If it is null or empty, a row
     * tap does nothing.
     */
    private String from;
    private View view;

    /**
     * Opens this list in a new activity with a back stack. type and from arrive as arguments and
     * are read in onCreate.
     */
    public static  void  show(Activity context,String type,String from){
        Class<MyContactsFragment> c = MyContactsFragment.class;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("from", from);
        FragmentUtils.navigateToInNewBackActivity(context, c, bundle);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        setListener();
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        // Expects a non-null type, as show() always supplies. "1" gives the first-degree title and
        // "2" the second-degree title.
        if(type.equals("1")){
            setText("一度人脉");
        }else if(type.equals("2")){
            setText("二度人脉");
        }
    }

    private void setListener() {
        mXListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the hosting activity is closed, because type and from cannot be known.
        if(getArguments()!=null){
            type=(String)getArguments().get("type");
            from=(String)getArguments().get("from");
        }else{
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    protected ContactsAdapter getAdapter() {
        // Created once and reused, so every getAdapter() call in the response and click handlers
        // works on the same rows.
        if(adapter==null)
            adapter =new  ContactsAdapter(getActivity(),type);
        return adapter;
    }

    @Override
    protected BaseRequest<ContactList> mackRequest(BaseListFragment<ContactList>.BaseApiCallBack apiCallBack) {
        // Each request gets a fresh view id as its loader id. perform(type) sends the degree type
        // chosen at launch.
        ContactsRequest request = new ContactsRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        request.perform(type);
        return request;
    }

    @Override
    protected void onResponseSuccess(BaseListFragment<ContactList>.BaseApiCallBack apiCallBack, ApiResponse<ContactList> t) {
        if (t != null && t.isOk()) {
            ContactList contactList = t.getSuccessObject();
            if (contactList != null) {
                // An empty or missing list empties the rows on a refresh.
                if(contactList.getFriends()==null||contactList.getFriends().size()==0){
                    if(apiCallBack.isClearOnAdd()) {
                        getAdapter().clearItem();
                        getAdapter().notifyDataSetChanged();
                    }
                    return;
                }
                // For a non-empty page, the rows are cleared first only when the callback asks for
                // it. Otherwise the friends are appended after the existing rows.
                if(apiCallBack.isClearOnAdd())
                    getAdapter().clearItem();
                getAdapter().addAllItem(contactList.getFriends());
                getAdapter().notifyDataSetChanged();
            }
        }
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is looked up by the id the list view reports, not by position.
            ContactList.FriendsEntity contact=getAdapter().getItem((int)id);
            String uid=contact.getUid();
            // If there is no origin tag, or the tag matches neither constant, the tap has no
            // effect.
            if(StringUtils.isNotEmpty(from)){
                //从消息TAG跳过来的
                if(from.equals(FROM_MESSAGE)){
                    // Stores the contact's id, name and face through DemoHelper before opening the
                    // chat by userId. It then finishes this screen, so back returns past it.
                    String formId=contact.getUid();
                    String fromName=contact.getName();
                    String facelink=contact.getFace();
                    EaseUser easeUser=new EaseUser(formId);
                    easeUser.setNick(fromName);
                    easeUser.setAvatar(facelink);
                    DemoHelper.getInstance().saveContact(easeUser);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", uid);
                    FragmentUtils.enterCharDetail(getActivity(),bundle);
                    getActivity().finish();
                }else if(from.equals(FROM_MYFRAGMENT)){
                    //从我TAG跳过来的
                    MyPersonalFragment.show(getActivity(),uid,true);
                }
            }

        }
    };

}
