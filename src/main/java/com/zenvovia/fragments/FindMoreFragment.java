/*
 * Lists the entries of one "other" group from the discovery page and pages through them with
 * FindMoreRequest. show serializes the chosen group into the arguments, and onCreate reads it
 * back. The group's title sets the action bar text, and its subtype is sent with every request.
 * Tapping a row opens that entry's user profile.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Find;
import com.zenvovia.bean.FindMore;
import com.zenvovia.network.FindMoreRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.FindMoreAdapter;

import java.util.List;

/**
 * 更多
 */
public class FindMoreFragment extends BaseListFragment<FindMore> {
    private FindMoreAdapter adapter;
    private Find.OtherEntity find;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from show; if they are absent, this line or the later getTitle
        // call throws.
        find = (Find.OtherEntity) getArguments().get("find");
    }

    public static void show(Activity context, Find.OtherEntity find) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("find", find);
        FragmentUtils.navigateToInNewBackActivity(context, FindMoreFragment.class, bundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(find.getTitle());
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up by the id argument rather than by position, and the profile
                // is then opened with that entry's uid.
                FindMore.ListEntity itmes= adapter.getItem((int) id);
                if(itmes!=null){
                    MyPersonalFragment.show(getActivity(),itmes.getUid(),true);
                }

            }
        });
    }

    @Override
    protected FindMoreAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FindMoreAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<FindMore> mackRequest(BaseApiCallBack apiCallBack) {
        FindMoreRequest moreRequest = new FindMoreRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // The request is performed here with the group's subtype, as well as being returned to the
        // base class.
        moreRequest.perform(find.getSubtype());
        return moreRequest;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<FindMore> t) {
        if (t != null && t.isOk()) {
            if (apiCallBack.isClearOnAdd()) {
                // A clearing load empties the adapter before new rows are added, so a refresh
                // replaces the rows rather than appending them.
                getAdapter().clearItem();
            }
            List<FindMore.ListEntity> list= t.getSuccessObject().getList();
            // An empty or missing list sets isPage false. A page with rows, for example 10 of
            // them, sets it true, adds the rows and notifies the list.
            if(list==null||list.size()==0){
                isPage=false;
            }else{
                isPage=true;
                getAdapter().addAllItem(list);
                getAdapter().notifyDataSetChanged();
            }
        }
    }
}
