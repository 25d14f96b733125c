/*
 * Two-level industry picker. lv_one lists the top categories loaded by UserCategoryRequest, and
 * tapping one fills lv_two with its children. Tapping a child toggles its title in the static
 * selectValue, and ll_tags is then rebuilt as removable tags. selectValue and selectId are static,
 * so other screens can read them after this activity finishes. If selectValue is null, child taps
 * only show the limit toast. The right action keeps the selection, while back clears it.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.ChoiseList;
import com.zenvovia.network.UserCategoryRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.adapters.ListAdapter;
import com.zenvovia.views.adapters.ListChinaAdapter;
import com.zenvovia.views.widgets.XCFlowLayout;

import java.util.List;

public class IndustryFragment extends BaseFragment implements View.OnClickListener {

    private ListView lv_one;
    private ListView lv_two;
    private ListAdapter adapter;
    private ListChinaAdapter adapterTwo;
    private XCFlowLayout ll_tags;
    private LayoutInflater inflater;
    private TextView actionbar_back;
    /**
     * Holds the id of the tapped category; it starts as "0" and is set to the first category once
     * data arrives.
     */
    public static String selectId="0";
    /**
     * Must be set by the caller before opening; it is shared across screens and never created
     * here.
     */
    public static List<String> selectValue;

    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(activity, IndustryFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so setTagValue can inflate tag views after onCreateView returns.
        this.inflater = inflater;

        return inflater.inflate(R.layout.fragment_industry, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_one = (ListView) view.findViewById(R.id.lv_one);

        lv_two = (ListView) view.findViewById(R.id.lv_two);

        ll_tags = (XCFlowLayout) view.findViewById(R.id.ll_tags);

        actionbar_back= (TextView) view.findViewById(R.id.actionbar_back);

        adapter = new ListAdapter(getActivity());
        lv_one.setAdapter(adapter);

        initActionBar(view);
        setText("行业技能");
        setOnClickListener();
        // Selections from an earlier visit are shown as tags right away.
        if (selectValue != null && selectValue.size() != 0) {
            ll_tags.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectValue.size(); i++) {
                setTagValue(selectValue.get(i));
            }
        } else {
            ll_tags.setVisibility(View.GONE);
        }
        queryData();
    }

    /**
     * Adds one tag view with 5-pixel margins. The view's tag holds the value, so tapping it
     * removes that value from selectValue and removes the view from the layout.
     */
    private void setTagValue(String value) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        View view = inflater.inflate(R.layout.include_userdetail_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        final TextView tv_znum = (TextView) view.findViewById(R.id.tv_znum);
        tv_znum.setVisibility(View.GONE);
        tv_tag.setText(value);
        ll_tags.addView(view, lp);
        view.setTag(value);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                // remove(Object) drops the first equal string only.
                selectValue.remove(tag);
                ll_tags.removeView(view);
            }
        });
    }

    private void queryData() {
        UserCategoryRequest userCategoryRequest = new UserCategoryRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<ChoiseList>() {
            @Override
            protected void onSuccess(ApiResponse<ChoiseList> response) {
                // Expects at least one category; an empty list would make get(0) throw.
                List<ChoiseList.StyleEntity> styleEntities = response.getSuccessObject().getStyle();
                selectId=styleEntities.get(0).getId();
                adapter.addAllItem(styleEntities);
                adapter.notifyDataSetChanged();
                // adapterTwo is created only here, so lv_one taps depend on this response having
                // arrived first.
                adapterTwo = new ListChinaAdapter(getActivity());
                adapterTwo.addAllItem(styleEntities.get(0).getChild());
                lv_two.setAdapter(adapterTwo);
            }
        });
        userCategoryRequest.perform();
    }

    private void setOnClickListener() {

        lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Looks up by row id, not by position.
                ChoiseList.StyleEntity itmes = adapter.getItem((int) id);
                List<ChoiseList.StyleEntity.ChildEntity> childEntities = itmes.getChild();
                selectId=itmes.getId();
                adapter.notifyDataSetChanged();
                adapterTwo.clearItem();
                adapterTwo.addAllItem(childEntities);
                lv_two.setAdapter(adapterTwo);
            }
        });

        lv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The limit is checked before toggling, so once three are chosen any tap here,
                // even on a chosen title, only shows the toast. For example, 2 chosen plus one tap
                // makes 3, and the next tap is refused; removing a tag frees a slot.
                if (selectValue != null && selectValue.size() < 3) {
                    ChoiseList.StyleEntity.ChildEntity itme = adapterTwo.getItem((int) id);
                    String oldValue = itme.getTitle();
                    int index = selectValue.indexOf(oldValue);
                    if (index >= 0) {
                        selectValue.remove(oldValue);
                    } else {
                        selectValue.add(oldValue);
                    }
                    adapterTwo.notifyDataSetChanged();
                    // The tags are rebuilt from scratch so they follow selectValue's order after
                    // the add or remove.
                    if (selectValue != null && selectValue.size() <= 3) {
                        ll_tags.removeAllViews();
                        for (int j=0;j<selectValue.size();j++){
                            setTagValue(selectValue.get(j));
                        }
                    }
                    ll_tags.setVisibility(View.VISIBLE);

                } else {
                    Toaster.shortToast(getActivity(), R.string.industry_select_three);
                }

            }
        });

        // Confirming closes the screen and leaves selectValue filled for the caller.
        getActionbarRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                getActivity().finish();
            }
        });

        // Back throws away the selection before closing.
        actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectValue != null) {
                    selectValue.clear();
                }
                hideKeyboard();
                getActivity().finish();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }
}
