/*
 * Shows one AnolistEntity in two pages of a ViewPager, switched by a radio group of two tabs.
 * onCreate takes the entity from the "id" argument, and initViewPager builds both pages, handing
 * the entity only to the first. Each time page 1 is selected, myOnPageSelected asks the second
 * page to query user info using the tid and uid currently held by the first page. The screen width
 * measured in initView goes, with the indicator image, to the page-change listener.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.AnolistEntity;
import com.zenvovia.interfaces.MyOnPageChangeListener;
import com.zenvovia.interfaces.OnViewPagerChanged;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.views.adapters.VideoManagerPagerAdapter;

import java.util.ArrayList;

public class DetailNoticeOneFragment extends BaseFragment implements View.OnClickListener,OnViewPagerChanged {

    private RadioGroup rg_content;
    private ViewPager my_view_pager;
    private ImageView select_img;
    private ArrayList<Fragment> lists=null;
    private int widthSize;
    private View view;
    private VideoManagerPagerAdapter pagerAdapter;
    private NoteOneFragment one;
    private NoteTwoFragment two;
    private AnolistEntity anolist;
    /**
     * The entity is passed as a Serializable under "id", the key onCreate reads.
     */
    public static void show(Activity context,AnolistEntity anolist){
        Bundle bundle=new Bundle();
        bundle.putSerializable("id", anolist);
        FragmentUtils.navigateToInNewBackActivity(context,DetailNoticeOneFragment.class,bundle);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Without arguments anolist stays null and is still passed to the first page through
        // setAnolist.
        if (bundle!=null) {
            anolist= (AnolistEntity) bundle.getSerializable("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses this view field, so it must be assigned before initView runs. The pager is
        // built before the tab listener is attached.
        view = inflater.inflate(R.layout.fragment_notice_one, null);
        initView();
        setOnClickListener();
        return view;
    }

    private void initView() {
        rg_content= (RadioGroup) view.findViewById(R.id.rg_content);
        my_view_pager= (ViewPager) view.findViewById(R.id.my_view_pager);
        select_img= (ImageView) view.findViewById(R.id.select_img);
        // The full screen width in pixels is given to MyOnPageChangeListener along with select_img
        // and a page count of 2.
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthSize=dm.widthPixels;
        initViewPager();
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_detail);
    }

    private void setOnClickListener() {
        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab rb_one shows page 0 and tab rb_two shows page 1. Any other id is ignored.
                switch (checkedId) {
                    case R.id.rb_one:
                        my_view_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        my_view_pager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }
    /**
     * Insertion order fixes the page indexes: one is page 0 and two is page 1, matching the tab
     * switch and myOnPageSelected.
     */
    private void initViewPager() {
        lists=new ArrayList<>();
        one=new NoteOneFragment();
        two=new NoteTwoFragment();
        lists.add(one);
        lists.add(two);
        // Only page 0 receives the entity. Page 1 gets its input later through queryUserInfo.
        one.setAnolist(anolist);
        pagerAdapter=new VideoManagerPagerAdapter(getChildFragmentManager(), lists);
        my_view_pager.setAdapter(pagerAdapter);
        MyOnPageChangeListener page=new MyOnPageChangeListener(my_view_pager,select_img,widthSize,2);
        my_view_pager.setOnPageChangeListener(page);
        // ViewPager treats an offscreen limit below 1 as 1, so the neighbouring page stays
        // created.
        my_view_pager.setOffscreenPageLimit(0);
        // This fragment is set as the OnViewPagerChanged target of the listener.
        page.setmypageChanged(this);
    }

    @Override
    public void myOnPageSelected(int position) {
        // Page 1 is re-queried on every selection, using one.tid and one.uid as they are at that
        // moment.
        if (position==1){
            two.queryUserInfo(one.tid,one.uid);
        }
    }
}
