/*
 * Builds a form for posting a skill listing from fragment_note_three. It follows the same pattern
 * as the other create screen: a CreateNoteManager drives the include_two area row, the
 * include_five deadline row and a type query, and it receives every onActivityResult. The price
 * unit comes from a popup menu on tv_yuan_or_hour, and its chosen title is sent as rongtype. On
 * release, checkValue fills a CreateParams that CreateSkillRequest sends. An ok reply sets
 * NoticeListFragment.isOnre and finishes the activity.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.CreateParams;
import com.zenvovia.bean.NoResult;
import com.zenvovia.managers.CreateNoteManager;
import com.zenvovia.network.CreateSkillRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.pickerview.TimePopupWindow;

import java.util.Calendar;
import java.util.Date;

public class CreateNoteThreeFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private LinearLayout include_two;
    private LinearLayout include_five;
    /**
     * Created on the first tap of the unit label and reused for every later tap.
     */
    private PopupMenu pricePopupMenu;
    private Button btn_release;
    private EditText et_price;
    private CreateNoteManager createManager;
    private LinearLayout include_four;
    private EditText typeEdit;
    private TextView tv_yuan_or_hour;
    public static void show(Activity context){
        FragmentUtils.navigateToInNewBackActivity(context,CreateNoteThreeFragment.class,new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_note_three,null);
        initView();
        setOnClickListener();
        // Runs after initView has assigned createManager.
        createManager.queryTypeData(getLoaderManager(),"5");
        return view;
    }
    private void initView(){
        initActionBar(view);
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_skill);
        // Assigned before anything in this class calls the manager, including the query in
        // onCreateView.
        createManager = new CreateNoteManager(view,getActivity(),getLoaderManager());
        include_two = (LinearLayout) view.findViewById(R.id.include_two);
        include_five = (LinearLayout) view.findViewById(R.id.include_five);
        createManager.initTitle(include_two,"所在地区","所在地区");
        createManager.initTitle(include_five,"截止时间","选择截止时间");
        createManager.initArtist();
        btn_release = (Button)view.findViewById(R.id.btn_release);
        et_price = (EditText)view.findViewById(R.id.et_price);
        include_four = (LinearLayout) view.findViewById(R.id.include_four);
        tv_yuan_or_hour = (TextView)view.findViewById(R.id.tv_yuan_or_hour);
        // Looked up inside include_four; its tag holds the subtype string that checkValue copies
        // into the params.
        typeEdit = (EditText)include_four.findViewById(R.id.et_content);
        createManager.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // the deadline must lie at least one day ahead
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DAY_OF_MONTH, 1);
                // Same rule as the other create screen: the pick must be at least one calendar day
                // after now, measured in milliseconds; otherwise a toast is shown and the text is
                // left as it was.
                if(date.getTime()>=c.getTimeInMillis()){
                    createManager.etTime.setText(CreateNoteManager.getTime(date));
                }
                else{
                    Toaster.shortToast(getActivity(),"截止时间必须在24小时之后");
                }
            }
        });
    }
    private void setOnClickListener(){
        btn_release.setOnClickListener(this);
        // The unit label is clickable so it can open the price popup menu.
        tv_yuan_or_hour.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_yuan_or_hour:
                showPop(view);
                break;
            case R.id.btn_release:
                CreateParams params = new CreateParams();
                // checkValue both validates the form and writes the fields into params.
                if(checkValue(params)){
                    CreateSkillRequest createNote = new CreateSkillRequest(getActivity(),getLoaderManager(),ViewUtils.generateViewId(),
                            new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            if(response!=null&&response.isOk()){
                                Toaster.shortToast(getActivity(),"发布成功");
                                NoticeListFragment.isOnre = true;
                                getActivity().finish();
                            }
                            else if(response!=null)
                                Toaster.shortToast(getActivity(),response.getErrorMessage());
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                                // The release button is never disabled in this fragment, so
                                // failure handling only shows the message.
                                Toaster.shortToast(getActivity(),response.getErrorMessage());
                        }
                    });
                    createNote.perform(params);
                }
                break;
        }
    }

    private void showPop(View view){
        if(pricePopupMenu==null){
            // The menu is anchored to the tapped view, which is the unit label.
            pricePopupMenu = new PopupMenu(getActivity(),view);
            pricePopupMenu.getMenuInflater().inflate(R.menu.menu_price,pricePopupMenu.getMenu());
            pricePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The chosen item's title replaces the label text, and checkValue later reads
                    // it as the rongtype.
                    tv_yuan_or_hour.setText(item.getTitle());
                    return false;
                }
            });
        }
        pricePopupMenu.show();
    }

    // validates the input, fills the params and shows a toast for the first missing field
    private boolean checkValue(CreateParams params){
        boolean result = false;
        // The manager's own params and verdict are taken first; the checks below can only turn the
        // outcome into false.
        result = createManager.getParams(params);
        String lmoney = et_price.getText().toString();
        // Checks run in order: price, category, unit text, then deadline. Each gap that has a
        // message shows it as a toast, and the method then falls through to return false.
        if(StringUtils.isNotEmpty(lmoney)){
            params.setLmoney(lmoney);
            String type = typeEdit.getText().toString();
            if(StringUtils.isNotEmpty(type)){
                String subtype = (String) typeEdit.getTag();
                params.setSubtype(subtype);
                String rongtype = tv_yuan_or_hour.getText().toString();
                if(StringUtils.isNotEmpty(rongtype)){
                    params.setRongtype(rongtype);
                    String jtime = createManager.getTimeValue();
                    if(StringUtils.isNotEmpty(jtime)){
                        params.setJtime(jtime);
                        // Reached only when all four values are non-empty, so the manager's
                        // earlier verdict decides the outcome.
                        return result;
                    }
                    else{
                        Toaster.shortToast(getActivity(), "截止时间不能为空");
                    }
                }
            }
            else{
                Toaster.shortToast(getActivity(), "技能类别不能为空");
            }
        }
        else{
            Toaster.shortToast(getActivity(), "价格不能为空");
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Every request and result code is forwarded so the manager can update its fields from a
       // returning screen.
       createManager.getOnActivityResult(requestCode,resultCode,data);
    }


}
