/*
 * Builds a form for posting a listing from fragment_note_one, which uses a CreateNoteManager for
 * the include_two area row, the include_five deadline row and type data. The manager is created in
 * initView, before anything else touches it, because onCreateView calls queryTypeData on it right
 * after. The release button runs checxkText to fill a CreateParams from the category, the two
 * money fields and the deadline, then sends it with CreateArtistRequest. On an ok reply the
 * fragment sets NoticeListFragment.isOnre and finishes its activity. onActivityResult hands every
 * result to the manager so it can fill its own fields.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.CreateParams;
import com.zenvovia.bean.NoResult;
import com.zenvovia.managers.CreateNoteManager;
import com.zenvovia.network.CreateArtistRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.pickerview.TimePopupWindow;

import java.util.Calendar;
import java.util.Date;

public class CreateNoteOneFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private LinearLayout include_two;
    private LinearLayout include_five;
    private LinearLayout include_four;
    private EditText typeEdit;
    private EditText et_lowest_money;
    private Button btn_release;
    private EditText et_h_money;
    private CreateNoteManager createManager;
    public static final int REQUEST_CODE=1;
    public static final int REQUEST_CODE_DEL=2;
    /**
     * Opens this fragment through FragmentUtils.navigateToInNewBackActivity, passing an empty
     * argument Bundle.
     */
    public static void show(Activity context){
        FragmentUtils.navigateToInNewBackActivity(context,CreateNoteOneFragment.class,new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        view = inflater.inflate(R.layout.fragment_note_one,null);
        initView();
        setClick();
        // Must run after initView, since createManager is only assigned there.
        createManager.queryTypeData(getLoaderManager(),"6");
        return view;
    }



    private void initView(){
        // Every later createManager call in this class depends on this assignment, including the
        // query in onCreateView.
        createManager = new CreateNoteManager(view,getActivity(),getLoaderManager());
        initActionBar(view);
        // Passing resource id 0 clears any background the action bar's right view had.
        getActionbarRightView().setBackgroundResource(0);
        setText(R.string.app_artist);
        include_two = (LinearLayout) view.findViewById(R.id.include_two);
        include_five = (LinearLayout) view.findViewById(R.id.include_five);
        include_four = (LinearLayout)view.findViewById(R.id.include_four);
        // et_content is looked up inside include_four, not the whole view; its tag holds the
        // subtype string that checxkText copies into the params.
        typeEdit = (EditText)include_four.findViewById(R.id.et_content);
        et_lowest_money = (EditText) view.findViewById(R.id.et_lowest_money);
        btn_release = (Button)view.findViewById(R.id.btn_release);
        et_h_money = (EditText) view.findViewById(R.id.et_h_money);
        createManager.initTitle(include_two,"工作地区","工作地区");
        createManager.initTitle(include_five,"截止时间","选择截止时间");
        createManager.initArtist();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Limits the picker's years to the current year through fifty years later.
        createManager.setRange(year,year+50);
        // default deadline: one day from now
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH,1);
        createManager.setTimeValue(c.getTime());
        createManager.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // the deadline must lie at least one day ahead
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DAY_OF_MONTH, 1);
                // Compares milliseconds against now plus one calendar day; if it is 10:00 now, any
                // pick before 10:00 tomorrow is rejected and etTime keeps its previous text.
                if(date.getTime()>=c.getTimeInMillis()){
                    createManager.etTime.setText(CreateNoteManager.getTime(date));
                }
                else{
                    Toaster.shortToast(getActivity(), "截止时间必须在24小时之后");
                }
            }
        });
    }
    private void setClick(){
        btn_release.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_release:
                CreateParams create = new CreateParams();
                String type = typeEdit.getText().toString();
                String lmoney = et_lowest_money.getText().toString();
                String hmoney = et_h_money.getText().toString();
                // The deadline comes from the manager's stored value rather than from a view in
                // this class.
                String jtime = createManager.getTimeValue();
                // Besides returning the verdict, checxkText writes the subtype, money and deadline
                // into create.
                boolean isCheck = checxkText(create,type,lmoney,hmoney,jtime);
                if(isCheck){
                    // Blocks repeated taps while the request is in flight; onRequestFail makes it
                    // clickable again.
                    btn_release.setClickable(false);
                    // Each press gets a freshly generated id from ViewUtils, so a new request does
                    // not reuse an earlier one's id.
                    CreateArtistRequest createArtistRequest = new CreateArtistRequest(
                            getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            if(response!=null&&response.isOk()){
                                Toaster.shortToast(getActivity(),"发布成功");
                                // Sets the static flag on NoticeListFragment before finishing, so
                                // it is already true when that class next reads it.
                                NoticeListFragment.isOnre = true;
                                getActivity().finish();
                            }
                            else if(response!=null)
                                Toaster.shortToast(getActivity(),response.getErrorMessage());
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(),response.getErrorMessage());
                            btn_release.setClickable(true);
                        }
                    });
                    createArtistRequest.perform(create);
                }
                break;
        }
    }

    // validates the input, fills the params and shows a toast for the first missing field
    private boolean checxkText(CreateParams create,String type,String lmoney,String hmoney,String jtime){
        // Fields are checked in a fixed order: category, then both money values, then deadline.
        // Only the first gap gets a toast. For example, a filled category and low value with an
        // empty high value toasts about the high value and returns false.
        boolean result = false;
        if(StringUtils.isNotEmpty(type)){
            String subtype = (String) typeEdit.getTag();
            create.setSubtype(subtype);
            if(StringUtils.isNotEmpty(lmoney)&&StringUtils.isNotEmpty(hmoney)){
                create.setLmoney(lmoney);
                create.setHmoney(hmoney);
                if(StringUtils.isNotEmpty(jtime)){
                    create.setJtime(jtime);
                    // Even with every local field filled, the final verdict comes from
                    // createManager.getParams, which can still return false.
                    result = createManager.getParams(create);
                }
                else{
                    Toaster.shortToast(getActivity(),"截止时间不能为空");
                }
            }
            else{
                // When both money fields are empty, only the low-value message is shown.
                if(!StringUtils.isNotEmpty(lmoney)){
                    Toaster.shortToast(getActivity(),"最低薪资不能为空");
                }
                else{
                    Toaster.shortToast(getActivity(),"最高薪资不能为空");
                }
            }

        }
        else{
            Toaster.shortToast(getActivity(),"艺人类别不能为空");
        }
        return result;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes and all result codes are passed through unchanged; the manager
        // decides what to handle.
        createManager.getOnActivityResult(requestCode,resultCode,data);
    }
}
