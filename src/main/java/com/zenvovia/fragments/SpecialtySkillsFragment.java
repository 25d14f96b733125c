/*
 * Lists style entries loaded by ChoiselistRequest with the argument "5" and lets the user pick up
 * to five, saving the picked values into EditProfileFragment.userInfo when the action-bar right
 * view is tapped. onResponseSuccess marks entries whose value is already in the user's honny list,
 * and onItemClick toggles one entry at a time. Two parallel lists are kept in step on every
 * change: selectList holds the entries and honny their values; the save click checks selectList
 * but writes honny.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovia.R;
import com.zenvovia.base.BaseListFragment;
import com.zenvovia.bean.Type;
import com.zenvovia.network.ChoiselistRequest;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.BaseRequest;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.SpecialtyAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecialtySkillsFragment extends BaseListFragment<Type> implements AdapterView.OnItemClickListener{

    private SpecialtyAdapter adapter;
    /**
     * Entries currently selected; its size drives the five-item cap and the empty check on save.
     */
    private List<Type.StyleEntity> selectList;
    /**
     * Values of the selected entries in selection order; this is the list handed to userInfo on
     * save.
     */
    private ArrayList<String> honny = new ArrayList<>();

    public static void show(Activity context){
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, SpecialtySkillsFragment.class, bundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mXListView.setOnItemClickListener(this);

        // Created here, before any response arrives, because onResponseSuccess adds to it.
        selectList = new ArrayList<>();
        initActionBar(view);
        mXListView.setPullRefreshEnable(false);
        setText(R.string.app_select_skills_specialty);
        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectList==null||selectList.size()==0){
                    Toaster.shortToast(getActivity(),"请选择");
                    return;
                }else{
                    EditProfileFragment.userInfo.setHonny(honny);
                    getActivity().finish();
                }
            }
        });
    }
    @Override
    protected SpecialtyAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SpecialtyAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected BaseRequest<Type> mackRequest(BaseApiCallBack apiCallBack) {
        ChoiselistRequest request = new ChoiselistRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        request.perform("5");
        return request;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<Type> response) {
        if (response != null && response.isOk()) {
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            List<Type.StyleEntity> type = response.getSuccessObject().getStyle();
            //选中
            for(int i=0;i<type.size();i++){
                String tagValue = type.get(i).getValue();
                // indexOf gives -1 for an absent value, so only entries already in the saved honny
                // list are marked and copied into both selection lists.
                int persion = EditProfileFragment.userInfo.getHonny().indexOf(tagValue);
                if(persion>=0){
                    type.get(i).setIsSelect(true);
                    honny.add(type.get(i).getValue());
                    selectList.add(type.get(i));
                }
            }
            getAdapter().addAllItem(type);
            isPage = false;
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The entry is looked up by the row id passed to the listener, not by position.
        Type.StyleEntity styleEntity = getAdapter().getItem((int) id);
        if(styleEntity.isSelect()) {
            styleEntity.setIsSelect(false);
        }else{
            // Only new selections are capped: with five selected, a sixth tap shows a toast and
            // returns before anything changes, while tapping a selected entry always deselects it.
            if(selectList==null||selectList.size()>=5){
                Toaster.shortToast(getActivity(),"最多选择5项");
                return;
            }else{
                styleEntity.setIsSelect(true);
            }
        }
        getAdapter().notifyDataSetChanged();
        // The entry's flag after the toggle decides whether it is added to or removed from both
        // lists; honny.remove removes the first matching value.
        if(styleEntity.isSelect()){
            selectList.add(styleEntity);
            honny.add(styleEntity.getValue());
        }else{
            selectList.remove(styleEntity);
            honny.remove(styleEntity.getValue());
        }
    }
}
