/*
 * Shows the user's tags in a flow layout with delete enabled, and removes a tag on the server and
 * then from the layout when TagManager reports a delete click. TagManager is a shared singleton:
 * onViewCreated switches it to delete mode and fills ll_tags, onResume registers this fragment as
 * its delete listener and onDestroy clears it. delTag expects the clicked view's tag to be the tag
 * row, and that row's tag to be its TagsEntity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.TagsEntity;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.managers.TagManager;
import com.zenvovia.network.DelTagRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.XCFlowLayout;

public class TagManagerFragment extends BaseFragment implements TagManager.OnDelClick {

    private XCFlowLayout ll_tags;
    private LayoutInflater inflater;
    private TextView tv_tag_hint;
    /**
     * Arrives through the Bundle under "user" and is handed to TagManager to build the tag rows.
     */
    private UserDetailInfo userinfo;

    public static void show(Activity context,UserDetailInfo userinfo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("user",userinfo);
        FragmentUtils.navigateToInNewBackActivity(context,TagManagerFragment.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userinfo = (UserDetailInfo) getArguments().get("user");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because TagManager needs the inflater to build the tag rows in onViewCreated.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_tag_edit,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_tag_manager);
        ll_tags = (XCFlowLayout) view.findViewById(R.id.ll_tags);
        tv_tag_hint = (TextView) view.findViewById(R.id.tv_tag_hint);
        // Delete mode is set before setTagValue builds the rows.
        TagManager.getInstance().setisDelete(true);
        TagManager.getInstance().setTagValue(userinfo,ll_tags,inflater,getActivity(),getLoaderManager());
    }

    @Override
    public void delTag(final View view) {
        // Two-level lookup: the clicked view's tag is its row, and the row's tag is the TagsEntity
        // whose tag is sent to the server.
        final View tagRow = (View) view.getTag();
        final TagsEntity tagsEntity = (TagsEntity) tagRow.getTag();
        // The clicked view stays unclickable until the request ends, so the same tag cannot be
        // sent for deletion twice at once.
        view.setClickable(false);
        DelTagRequest delTagRequest = new DelTagRequest(getActivity(),getLoaderManager(),ViewUtils.generateViewId(),new AbstractApiCallbacks<NoResult>(){

            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
              try{
                  // The row is removed only after success, so a failed request leaves the tag
                  // shown and reports the error in a toast.
                  if(ll_tags!=null) {
                      ll_tags.removeView(tagRow);
                      ll_tags.invalidate();
                  }
                  view.setClickable(true);
              }catch(Exception e){
                  e.printStackTrace();
              }
            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                Toaster.shortToast(getActivity(),response.getErrorMessage());
                view.setClickable(true);
            }
        });
        delTagRequest.perform(tagsEntity.getTag());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener set in onResume; since it is cleared only here, it stays registered
        // while the fragment is paused.
        TagManager.getInstance().setOnDelClick(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        TagManager.getInstance().setOnDelClick(this);
    }
}
