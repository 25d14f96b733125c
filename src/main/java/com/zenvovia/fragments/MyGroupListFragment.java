/*
 * Lists the groups returned by MyGroupListRequest and opens a group chat when a row is tapped.
 * show() opens it in a new back-stack activity with no arguments. initView titles the screen and
 * registers this fragment as the row-click listener. onResponseSuccess fills the lazily created
 * MyGroupAdapter from getMyself(). onItemClick passes the tapped group's id to the chat screen and
 * then finishes this screen.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.MyselfEntity;
import com.zenvovia.bean.SearchGroups;
import com.zenvovia.network.MyGroupListRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.MyGroupAdapter;
import com.easemob.easeui.EaseConstant;

public class MyGroupListFragment extends BaseListFragment<SearchGroups> implements AdapterView.OnItemClickListener {
    private MyGroupAdapter adapter;

    public static void show(Activity context) {
        Class<MyGroupListFragment> c = MyGroupListFragment.class;
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, c, bundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_my_group);
        mXListView.setOnItemClickListener(this);
    }

    @Override
    protected MyGroupAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MyGroupAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<SearchGroups> mackRequest(BaseListFragment<SearchGroups>.BaseApiCallBack apiCallBack) {
        // The request carries no parameters, and a fresh view id serves as its loader id.
        return new MyGroupListRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
    }

    @Override
    protected void onResponseSuccess(BaseListFragment<SearchGroups>.BaseApiCallBack apiCallBack, ApiResponse<SearchGroups> t) {
        // The rows are cleared before the response is checked, so a refresh that fails also
        // empties the list.
        if (apiCallBack.isClearOnAdd()) {
            getAdapter().clearItem();
        }
        if(t!=null&&t.isOk()){
            SearchGroups searchGroups=t.getSuccessObject();
            if(searchGroups!=null){
                // isPage becomes true whenever a SearchGroups object arrives, even if its
                // getMyself() list is empty.
                isPage=true;
                getAdapter().addAllItem(searchGroups.getMyself());
                getAdapter().notifyDataSetChanged();
            }else{
                isPage=false;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is looked up by the id the list view reports. A null item leaves the tap without
        // effect.
        MyselfEntity group=getAdapter().getItem((int)id);
        if(group!=null){
            //进入群聊
            Bundle bundle=new Bundle();
            // CHATTYPE_GROUP opens a group chat, with the group id passed as userId. This list is then
            // finished, so back skips it.
            bundle.putInt("chatType",EaseConstant.CHATTYPE_GROUP);
            bundle.putString("userId",group.getGroupid());
            FragmentUtils.enterCharDetail(getActivity(),bundle);
            //关闭当前页面
            getActivity().finish();
        }
    }
}
