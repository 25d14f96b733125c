/*
 * Drives a form for creating a recruitment note: it binds the form's text fields, fills the
 * contact fields from the signed-in user's profile, opens pickers for time, city and artist type,
 * keeps a strip of chosen photos, and checks the form into a CreateParams. The constructor runs
 * initView and then setClick, and initView starts the city request whose reply fills the city
 * picker. initArtist must run before queryTypeData, because the type popup, its list and typeEdit
 * are only created there. The host activity has to pass its onActivityResult calls to
 * getOnActivityResult, so that picked, captured or previewed photos reach the photo list and the
 * strip.
 */
package com.zenvovia.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.LoaderManager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.Config;
import com.zenvovia.bean.CityListTwo;
import com.zenvovia.bean.CreateParams;
import com.zenvovia.bean.Type;
import com.zenvovia.network.ChoiselistRequest;
import com.zenvovia.network.CitylistTwoRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.PopupWindowCamera;
import com.zenvovia.views.widgets.pickerview.OptionsPopupWindow;
import com.zenvovia.views.widgets.pickerview.TimePopupWindow;
import com.zenvovia.views.widgets.pickerview.WheelTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.zenvovia.activitys.BigImageActivity;

/**
 * Holds no data of its own beyond the views, the picker choices and the photo paths; getParams
 * reads the current field text each time it is called.
 */
public class CreateNoteManager {

    private Activity activity;
    private LoaderManager loaderManager;

    /**
     * Each include layout holds one row with its own tv_title and et_content, so every field is
     * looked up inside its include and not in the root view.
     */
    private LinearLayout include_one;
    private LinearLayout include_three;
    private  LinearLayout include_time;
    private LinearLayout include_two;
    public EditText themeEdit; // 主题
    /**
     * Stays null until initArtist runs; the type popup and getParams do not depend on it.
     */
    public EditText typeEdit; // 艺人类别
    public EditText etTime; // 时间
    public EditText addresEdit; // 详细地址


    public EditText etWork; // 工作地址
    // 详细内容
    private EditText et_det;
    // 联系人
    private EditText et_content_name;
    // 联系方式
    private EditText et_phone;
    private EditText et_email;
    private EditText et_weixin;
    private PopupWindow pop;
    private LinearLayout lvType;

    // 时间Pop
    private TimePopupWindow pwTime;
    // 选择Pop
    private OptionsPopupWindow pwOptions;
    // 上传照片
    private PopupWindowCamera popupWindowCamera;

    /**
     * Holds the province id from the last city picker choice; it stays 0 until the user picks one.
     */
    private int pro;// 省份
    private int city;// 市

    /**
     * Set in initTypePop from the screen width and the popup width; nothing else in this class
     * reads it.
     */
    private int xpos; // 起点x坐标;

    /**
     * Paths in display order; a tile's tag is its index in this list, and the preview screen
     * receives the whole list.
     */
    private ArrayList<String> photos = new ArrayList<>(); // 传送图片集合
    // 选择列表
    private CityListTwo cityListTwo;


    private LinearLayout ll_anolist;
    private View view;

    private Date date;

    public CreateNoteManager(View view,Activity activity,LoaderManager loaderManager) {
        this.view = view;
        this.activity = activity;
        this.loaderManager = loaderManager;
        initView();
        setClick();
    }

    /**
     * Theme input is capped at 15 characters. The address and detail fields are capped by Config
     * sizes, and the contact fields are filled only where the profile value is not empty.
     */
    private void initView() {


        include_one=((LinearLayout) view.findViewById(R.id.include_one));
        include_three=((LinearLayout) view.findViewById(R.id.include_three));

        initTitle(include_one,"主题","输入主题,最多15字");
        initTitle(include_three,"详细地址","输入详细地址");

        themeEdit=((EditText)include_one.findViewById(R.id.et_content));
        themeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        getThemeValue();
        // 时间
        pwTime = new TimePopupWindow(activity, TimePopupWindow.Type.ALL);

        include_time=((LinearLayout) view.findViewById(R.id.include_five));
        etTime=((EditText)include_time.findViewById(R.id.et_content));


        // 工作地址
        include_two=((LinearLayout) view.findViewById(R.id.include_two));
        etWork=((EditText)include_two.findViewById(R.id.et_content));
        pwOptions = new OptionsPopupWindow(activity);
        // Sends the city request now; the picker stays empty until the reply arrives.
        queryCity(loaderManager);

        addresEdit=((EditText)include_three.findViewById(R.id.et_content));
        addresEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Config.ADDRESS_SIZE)});


        et_det=((EditText)view.findViewById(R.id.et_det));
        et_det.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Config.NOTICE_DET)});

        et_content_name=((EditText)view.findViewById(R.id.et_content_name));
        et_phone=((EditText)view.findViewById(R.id.et_phone));

        et_email=((EditText)view.findViewById(R.id.et_email));
        et_weixin=((EditText)view.findViewById(R.id.et_weixin));
        if (StringUtils.isNotEmpty(BaseApplication.getInstance().getUserInfo().getMobile())){
            et_phone.setText(""+BaseApplication.getInstance().getUserInfo().getMobile());
        }
        if (StringUtils.isNotEmpty(BaseApplication.getInstance().getUserInfo().getWei())){
            et_weixin.setText(BaseApplication.getInstance().getUserInfo().getWei());
        }

        if (StringUtils.isNotEmpty(BaseApplication.getInstance().getUserInfo().getEmail())){
            et_email.setText(BaseApplication.getInstance().getUserInfo().getEmail());
        }

        if (StringUtils.isNotEmpty(BaseApplication.getInstance().getUserInfo().getName())){
            et_content_name.setText(BaseApplication.getInstance().getUserInfo().getName());
        }



        popupWindowCamera = new PopupWindowCamera(activity);
        ll_anolist = (LinearLayout) view.findViewById(R.id.ll_anolist);
        // Puts only the add tile in the strip, since no photos are chosen yet.
        addPic();
    }
    // 设置年份范围
    public void setRange(int START_YEAR,int END_YEAR) {
        WheelTime.setSTART_YEAR(START_YEAR);
        WheelTime.setEND_YEAR(END_YEAR);
    }
    /**
     * 设置时间
     *
     * @param date
     */
    public void setTimeValue(Date date) {
        pwTime.setTime(date);
        this.date =date;
    }
    // 时间选择
    public void setOnTimeSelectListener(TimePopupWindow.OnTimeSelectListener timeSelectListener) {
        if (timeSelectListener != null) {
            pwTime.setOnTimeSelectListener(timeSelectListener);
        }
    }

    private void setClick() {

        // Tapping the field gives it focus; clearFocus inside the callback then fires it again
        // with hasFocus false, and that second call opens the picker. The keyboard is hidden, so
        // the field works as a button and is never typed into.
        etTime.setOnFocusChangeListener (new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                etTime.clearFocus();
                hideKeyboard();
                if (!hasFocus && pwTime != null) {
                    pwTime.showAtLocation(CreateNoteManager.this.view, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        // Works the same way as the time field: clearing focus leads to the call that opens the
        // city picker, anchored on include_two.
        etWork.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                etWork.clearFocus();
                hideKeyboard();
                if (!hasFocus && pwOptions != null) {
                    pwOptions.showAtLocation(include_two, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        // options1 picks a province from the first list and option2 a city inside it. The province
        // id comes from the CityEntity at the same index, and the city id is parsed from that
        // province's child at option2.
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String proName = cityListTwo.getOptions1Items().get(options1);
                String cityName = cityListTwo.getOptions2Items().get(options1).get(option2);
                CityListTwo.CityEntity province =  cityListTwo.getCity().get(options1);
                 pro = province.getId();
                 city =Integer.valueOf(province.getChild().get(option2).getId());

                // When both names are equal, only proName is shown, so "A" and "A" gives "A" rather
                // than "AA".
                if (proName.equals(cityName))
                    etWork.setText(proName);
                else
                    etWork.setText(proName + cityName);
            }
        });

    }
    /**
     * 演员类型
     */
    public void initTypePop() {
        // A full-screen popup with a translucent black background, so it darkens the form while
        // the type list is shown.
        pop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final View typeView = LayoutInflater.from(activity).inflate(R.layout.pop_type_view, null);
        pop.setContentView(typeView);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        pop.setAnimationStyle(R.style.timepopwindow_anim_style);

        lvType = (LinearLayout) typeView.findViewById(R.id.ll_type);
        WindowManager manager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        // 起点X坐标 = （屏幕宽度 / 2）—（用于显示的view宽度 / 2）;
        xpos = manager.getDefaultDisplay().getWidth() / 2 - pop.getWidth() / 2;
        // Uses the same focus trick as the time field: the clear-focus callback shows the type
        // popup at the bottom.
        typeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                typeEdit.clearFocus();
                hideKeyboard();
                if (!isFocus && pop != null) {
                    pop.showAtLocation(typeEdit, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        }
    /**
     * 艺人类别
     * @param loaderManager
     * @param type
     */
    public void queryTypeData(LoaderManager loaderManager,String type) {

        // Each call gets a new generated id for its loader. Rows are appended to lvType without
        // clearing it first.
        ChoiselistRequest choise = new ChoiselistRequest(activity, loaderManager, ViewUtils.generateViewId(), new AbstractApiCallbacks<Type>() {
            @Override
            protected void onSuccess(ApiResponse<Type> response) {

                if (response != null && response.isOk()) {
                    Type type = response.getSuccessObject();

                    if (type != null) {
                        // For every style entry, a row is added with the entry stored as its tag,
                        // followed by a 1-pixel divider. For two entries, lvType ends up with four
                        // children.
                        if (type.getStyle().size() != 0) {
                            for (int i = 0; i < type.getStyle().size(); i++) {
                                final Type.StyleEntity  styleEntity = type.getStyle().get(i);
                                String value = styleEntity.getValue();
                                TextView textView  = new TextView(activity);
                                lvType.addView(textView);
                                textView.setText(value);
                                textView.setTextColor(activity.getResources().getColor(R.color.c_4A4A4A));
                                textView.setTextSize(15);
                                textView.setTag(styleEntity);
                                textView.setPadding(35,5,5,5);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The label goes into typeEdit as text and the entry's id
                                        // as its tag. getParams does not read this tag.
                                        final Type.StyleEntity  styleEntity = (Type.StyleEntity) view.getTag();
                                        typeEdit.setText(styleEntity.getValue());
                                        typeEdit.setTag(styleEntity.getId());
                                        pop.dismiss();
                                    }
                                });
                                // 添加分割线
                                View divider = new View(activity);
                                divider.setBackgroundColor(activity.getResources().getColor(R.color.line_color));
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                divider.setLayoutParams(lp);
                                lvType.addView(divider);


                            }

                        }

                    }

                }
            }
        });
        choise.perform(type);
    }


    /**
     * 工作地址
     */
    private void queryCity(LoaderManager loaderManager) {
        CitylistTwoRequest cityRequest = new CitylistTwoRequest(activity, loaderManager, ViewUtils.generateViewId(), new AbstractApiCallbacks<CityListTwo>() {
            @Override
            protected void onSuccess(ApiResponse<CityListTwo> response) {
                // Loads the province list and the per-province city lists into the picker, then
                // preselects the first city of the first province.
                if (response != null && response.isOk()) {
                   cityListTwo = response.getSuccessObject();

                    pwOptions.setPicker(cityListTwo.getOptions1Items(), cityListTwo.getOptions2Items(), true);
                    pwOptions.setSelectOptions(0, 0);

                }
            }
        });
        cityRequest.perform();
    }

    private void hideKeyboard() {
        if (view != null) {
            // Uses the window token of the form's root view; it does nothing when view is null.
            InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the row's label and the hint of its input. The include must contain both tv_title and
     * et_content.
     */
    public  void initTitle(LinearLayout include,String titleHi, String etHin){
        TextView tv_title=((TextView) include.findViewById(R.id.tv_title));
        EditText et_content=((EditText)include.findViewById(R.id.et_content));
        tv_title.setText(titleHi);
        et_content.setHint( etHin);
    }

    /**
     * Binds the artist-type row and builds its popup. queryTypeData relies on this, because it
     * fills lvType and dismisses pop.
     */
    public void initArtist(){
        LinearLayout include_four =((LinearLayout) view.findViewById(R.id.include_four));
        typeEdit=((EditText)include_four.findViewById(R.id.et_content));
        initTitle(include_four,"艺人类别","艺人类别");
        initTypePop();
    }
    /**
     * 添加图片
     */
    private void addPic() {

            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
            lp.topMargin = 10;
            lp.leftMargin = 20;
            iv.setLayoutParams(lp);
            ll_anolist.addView(iv);
            iv.setBackgroundResource(R.mipmap.ic_add_image);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int photoSize = photos.size();
                    int newSize = 9- photoSize;

                    popupWindowCamera.setSelectSize(newSize);
                    popupWindowCamera.showEditPhone(view);
                }
            });


    }
    /**
     * Request 1 adds gallery picks to the list. Request 2 returns from the preview screen, and its
     * list replaces photos. Request 11 adds the photo just taken by the camera. Each branch clears
     * the strip and rebuilds it from the list.
     */
    public void getOnActivityResult(int requestCode, int resultCode, Intent data) {
            if (Activity.RESULT_OK == resultCode && requestCode == 1) {
                if (data != null) {
                    final ArrayList<String> temp = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // An empty or missing pick keeps the current list and strip unchanged.
                    if (temp == null || temp.size() == 0 )
                        return;
                        photos.addAll(temp);
                       ll_anolist.removeAllViews();
                        addPicSelect(photos);
                    }

            }else  if (Activity.RESULT_OK == resultCode && requestCode == 2) {
                ll_anolist.removeAllViews();
                final ArrayList<String> temp = data.getStringArrayListExtra("SELECTED_PHOTOS");
                photos.clear();
                photos.addAll(temp);
                addPicSelect(temp);

            }else if(requestCode == 11 && resultCode == Activity.RESULT_OK){
                // Registers the captured file with the gallery before its path is read and added.
                popupWindowCamera.captureManager.galleryAddPic();
                String path =  popupWindowCamera.captureManager.getCurrentPhotoPath();
                    photos.add(path);
                ll_anolist.removeAllViews();
                addPicSelect(photos);
             }
    }
    /**
     * 添加图片List
     */
    public void addPicSelect(ArrayList<String> temp) {
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                ImageView iv = new ImageView(activity);
                iv.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                lp.leftMargin = 20;
                lp.topMargin = 10;
                iv.setLayoutParams(lp);
                ll_anolist.addView(iv);
                Glide.with(activity)
                        .load(temp.get(i))
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.ic_photo_black_48dp)
                        .error(R.drawable.ic_broken_image_black_48dp)
                        .into(iv);

                // The index tag lets the click open the preview at this photo inside the full
                // photos list.
                iv.setTag(i);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        Intent intent = new Intent(activity, BigImageActivity.class);
                        intent.putExtra("BIG_IMAGE_DATA_CURRENT_POSITION", position);
                        intent.putExtra("BIG_IMAGE_DATA_ARRAY", photos);
                        previewPhoto(intent);
                    }
                });
            }
            // 继续添加
            if (ll_anolist != null && ll_anolist.getChildCount() < 9) {
                addPic();
            }
        }
    }

    /**
     * Uses request code 2, which getOnActivityResult treats as the preview screen returning its
     * list.
     */
    public void previewPhoto(Intent intent) {
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 主题
     */
    public String getThemeValue() {
        return themeEdit.getText().toString();
    }

    /**
     * 时间
     */
    public String getTimeValue() {
        return etTime.getText().toString();
    }
    /**
     * 省份
     */

    public int getProId(){
       return pro;
    }
    /**
     * 市
     */

    public int getCityId(){
        return city;
    }
    /**
     * 工作
     */
    public String getWorkValue() {
        return etWork.getText().toString();
    }
    /**
     * 地址value;
     */

      public String getAddressValue(){
           return  addresEdit.getText().toString();
      }

    /**
     * 联系人
     */
    public String getContactValue(){
        return  et_content_name.getText().toString();
    }
    /**
     * 手机
     */
    public String getMobileValue(){
        return  et_phone.getText().toString();
    }

    /**
     * email
     */

    public String getEmailValue(){
        return  et_email.getText().toString();
    }
    /**
     * weixin
     */
    public String getWeiXinValue(){
        return  et_weixin.getText().toString();
    }
    /**
     * 详细内容
     */
     public String getNoteValue(){

           return  et_det.getText().toString();
        }
    /**
     * 照片
     */
    public void getPhotos(CreateParams create) {
         if (photos !=null && photos.size() !=0){
             StringBuffer sb = new  StringBuffer();
             for (int i = 0;i<photos.size();i++){
                 sb.append(photos.get(i)).append(",");
             }
             create.setFile(sb.toString());
         }

    }

    // 时间格式
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
    /**
     * 获取参数
     * @param create
     */

  public boolean getParams(CreateParams create){
       boolean isCheck =false;
      if (StringUtils.isNotEmpty(getThemeValue())){
           create.setName(getThemeValue());
          if (StringUtils.isNotEmpty(getWorkValue())){
              // Stores the picked ids, not the displayed text; they are 0 if the field's text came
              // from anywhere other than the picker.
              create.setPro(""+getProId());
              create.setCity(""+getCityId());
              if (StringUtils.isNotEmpty(getAddressValue())){
                  create.setAddress(getAddressValue());
                  if (StringUtils.isNotEmpty(getContactValue())){
                      create.setContact(getContactValue());
                      // Any one non-empty method passes this check. The email is then copied only
                      // if StringUtils.isEmail accepts it, so a mobile number plus a malformed
                      // email passes with the mobile alone.
                      if (StringUtils.isNotEmpty(getMobileValue())
                              || StringUtils.isNotEmpty(getEmailValue())
                              || StringUtils.isNotEmpty(getWeiXinValue())){

                          if (StringUtils.isNotEmpty(getMobileValue()))
                              create.setMobile(getMobileValue());

                          if (StringUtils.isEmail(getEmailValue()))
                             create.setEmail(getEmailValue());

                          if (StringUtils.isNotEmpty(getWeiXinValue()))
                             create.setWei(getWeiXinValue());

                          // Photos are added only once every check has passed, so a false result
                          // leaves the file value on create unchanged.
                          if (StringUtils.isNotEmpty(getNoteValue())){
                              create.setNote(getNoteValue());
                              getPhotos(create);
                              isCheck = true;
                          }else {
                              isCheck = false;
                              Toaster.shortToast(activity, "招募详情不能为空");
                          }

                      }else {
                          isCheck = false;
                          Toaster.shortToast(activity, "请至少填写一项联系方式");
                      }
                  }else {
                      isCheck = false;
                   Toaster.shortToast(activity, "联系人不能为空");
                  }
              }else {
                  isCheck = false;
                  Toaster.shortToast(activity, "详细地址不能为空");
              }
          }else {
              isCheck = false;
              Toaster.shortToast(activity, "地址不能为空");
          }

      }else {
        isCheck = false;
        Toaster.shortToast(activity, "主题不能为空");
      }

      return isCheck;
  }

}
