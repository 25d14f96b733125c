/*
 * Lets the user edit their profile and send it to the server. The profile passed to show() lands
 * in the static userInfo. The popup pickers write into it, and onResume copies it into the text
 * views through setTextValue. On save, isCheck reads the text views back into userInfoP, stopping
 * at the first empty required field. onClick then builds a JSON body from userInfoP and posts it
 * with EditProfileRequest, and on success updates the stored User and closes the activity. The
 * avatar takes its own route: camera or gallery, crop, then upload of the cropped file. City lists
 * are fetched once in onViewCreated and fill both region pickers.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.CityListTwo;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.User;
import com.zenvovia.bean.UserDetailInfo;
import com.zenvovia.managers.CameraManager;
import com.zenvovia.managers.CommonPopupWindow;
import com.zenvovia.managers.MyLiteDbManager;
import com.zenvovia.network.CitylistTwoRequest;
import com.zenvovia.network.EditProfileRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.utils.Utils;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.pickerview.OptionsPopupWindow;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener, OptionsPopupWindow.OnOptionsSelectListener {
    private CameraManager camera;
    private RelativeLayout rl_image;
    private RelativeLayout rl_name;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_date_birth;
    private RelativeLayout rl_constellation;
    private RelativeLayout rl_location;
    private RelativeLayout rl_home;
    private RelativeLayout rl_industry;
    private RelativeLayout rl_offer;
    private LinearLayout rl_signature;
    private RelativeLayout rl_height;
    private RelativeLayout rl_weight;
    private RelativeLayout rl_xue_xin;
    private RelativeLayout rl_honny_no;
    private CommonPopupWindow popupWindowCamera;
    private RelativeLayout noneView;
    private TextView tv_gallery;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_date_birth;
    private TextView tv_constellation;
    private TextView tv_location;
    private TextView tv_home;
    private TextView tv_industry;
    private TextView tv_offer;
    private TextView tv_signature;
    private TextView tv_xue_xin;
    private TextView tv_specialty_skills;
    private ImageView iv_image;
    private PopupMenu popupMenu;
    private PopupMenu popupXuex;
    private OptionsPopupWindow pwOptions;
    private OptionsPopupWindow pwOptionTwo;
    private PopupMenu popupMenuH;
    private PopupMenu popupWeight;
    /**
     * Set just before one of the two region pickers opens. Both pickers report to the same
     * onOptionsSelect, which uses this flag to choose between the home field and the location
     * field.
     */
    private boolean isHome;
    private CityListTwo cityListTwo;
    /**
     * Filled by isCheck from the displayed texts and read by the save branch of onClick. It is not
     * filled until isCheck succeeds.
     */
    public UserDetailInfo userInfoP;
    private TextView tv_height;
    private TextView tv_weight;
    /**
     * Built by isCheck from userInfo's honny list and sent as the "honny" array of the save body.
     */
    private JSONArray jsonArray;
    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them.
     * onCreate replaces it with the argument, and the popup listeners and onOptionsSelect write
     * their picks into it.
     */
    public static UserDetailInfo userInfo;
    /**
     * Rebuilt by setTextValue to hold just the current face URL, and passed to the image browser
     * when the avatar is tapped.
     */
    private ArrayList<String> urls2;

    /**
     * Packs the profile under the "userInfo" key, which onCreate reads back, and opens this
     * fragment in a new activity with a back stack.
     */
    public static void show(Activity activity, UserDetailInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        FragmentUtils.navigateToInNewBackActivity(activity, EditProfileFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been opened through show(), so that the arguments hold the
        // "userInfo" entry.
        userInfo = (UserDetailInfo) getArguments().get("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_peofile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        setText(R.string.app_personal_data);
        rl_image = (RelativeLayout) view.findViewById(R.id.rl_image);
        rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        rl_sex = (RelativeLayout) view.findViewById(R.id.rl_sex);
        rl_date_birth = (RelativeLayout) view.findViewById(R.id.rl_date_birth);
        rl_constellation = (RelativeLayout) view.findViewById(R.id.rl_constellation);
        rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
        rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);
        rl_industry = (RelativeLayout) view.findViewById(R.id.rl_industry);
        rl_offer = (RelativeLayout) view.findViewById(R.id.rl_offer);
        rl_signature = (LinearLayout) view.findViewById(R.id.rl_signature);
        rl_height = (RelativeLayout) view.findViewById(R.id.rl_height);
        rl_weight = (RelativeLayout) view.findViewById(R.id.rl_weight);
        rl_xue_xin = (RelativeLayout) view.findViewById(R.id.rl_xue_xin);
        rl_honny_no = (RelativeLayout) view.findViewById(R.id.rl_honny_no);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_date_birth = (TextView) view.findViewById(R.id.tv_date_birth);
        tv_constellation = (TextView) view.findViewById(R.id.tv_constellation);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_home = (TextView) view.findViewById(R.id.tv_home);
        tv_industry = (TextView) view.findViewById(R.id.tv_industry);
        tv_offer = (TextView) view.findViewById(R.id.tv_offer);
        tv_signature = (TextView) view.findViewById(R.id.tv_signature);
        tv_height = (TextView) view.findViewById(R.id.tv_height);
        tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        tv_xue_xin = (TextView) view.findViewById(R.id.tv_xue_xin);
        tv_specialty_skills = (TextView) view.findViewById(R.id.tv_specialty_skills);

        noneView = (RelativeLayout) view.findViewById(R.id.noneview);
        // The three listeners handle the popup's buttons in order: cancel, take a photo, pick from
        // the phone album.
        popupWindowCamera = new CommonPopupWindow(getActivity(), firstListener, secondListener, thirdListener);
        camera = new CameraManager(getActivity());
        userInfoP = new UserDetailInfo();
        urls2 = new ArrayList<>();
        // Two separate pickers with the same data: pwOptions sets the current location and
        // pwOptionTwo sets the hometown.
        pwOptions = new OptionsPopupWindow(getActivity());
        pwOptionTwo = new OptionsPopupWindow(getActivity());
        // Asynchronous: the pickers stay empty until the city request succeeds, and
        // onOptionsSelect ignores picks while cityListTwo is null.
        queryCity();
        // Every popup that shows the noneView mask hides it again when dismissed, because onClick
        // refuses to act while the mask is visible.
        pwOptions.setOnDismissListener(setNoneViewDismissListener);
        pwOptionTwo.setOnDismissListener(setNoneViewDismissListener);
        popupWindowCamera.setMyOnDisMissListener(setNoneViewDismissListener);
        setOnClickListener();
        BaseApplication.getImageLoader(userInfo.getFace(), iv_image, 0);
    }

    private void setOnClickListener() {
        rl_image.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_date_birth.setOnClickListener(this);
        rl_constellation.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        rl_industry.setOnClickListener(this);
        rl_offer.setOnClickListener(this);
        rl_signature.setOnClickListener(this);
        rl_honny_no.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_xue_xin.setOnClickListener(this);
        // right_layout is not declared here. Its clicks are handled by the save case in onClick.
        right_layout.setOnClickListener(this);
        tv_gallery.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        // Both pickers share this fragment as listener, so a pick always lands in onOptionsSelect.
        pwOptions.setOnoptionsSelectListener(this);
        pwOptionTwo.setOnoptionsSelectListener(this);

    }

    @Override
    public void onClick(View view) {
        //如果选择器已经弹出就不向下执行
        if (pwOptionTwo.isShowing() || pwOptions.isShowing() || noneView.getVisibility() == View.VISIBLE)
            return;

        // Dispatches on the id of the tapped row. Rows with their own screens open that screen,
        // and rows with fixed choices open a popup menu or picker.
        switch (view.getId()) {
            case R.id.iv_image:
                Utils.imageBrower(getActivity(), 0, urls2);
                break;
            case R.id.right_layout://保存
                // isCheck must run first: it fills userInfoP and jsonArray, which the body below
                // reads, and it has already shown a toast if a field is empty.
                if (isCheck()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", userInfoP.getName());
                        String sex;
                        // The sex field holds display text, so it is mapped back to the code: "男"
                        // becomes "0" and anything else "1", the reverse of the mapping in
                        // setTextValue.
                        if (userInfoP.getSex().equals("男")) {
                            sex = "0";
                        } else {
                            sex = "1";
                        }
                        jsonObject.put("sex", sex);
                        jsonObject.put("birthday", userInfoP.getBirthday());
                        jsonObject.put("constellation", userInfoP.getConstellation());
                        jsonObject.put("city", userInfoP.getCity());
                        jsonObject.put("home", userInfoP.getHome());
                        // The industry text is a "/"-joined list. For example "A/B" becomes the
                        // array ["A","B"], the reverse of the join in setTextValue.
                        String[] spl = userInfoP.getType().split("/");
                        JSONArray json = new JSONArray();
                        for (int i = 0; i < spl.length; i++) {
                            json.put(spl[i]);
                        }
                        jsonObject.put("type", json);
                        jsonObject.put("post", userInfoP.getPost());
                        jsonObject.put("sign", userInfoP.getSign());
                        jsonObject.put("honny", jsonArray);
                        jsonObject.put("height", userInfoP.getHeight());
                        jsonObject.put("weight", userInfoP.getWeight());
                        jsonObject.put("xuex", userInfoP.getXuex());
                        jsonObject.put("constellation", userInfoP.getConstellation());
                        EditProfileRequest edit = new EditProfileRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                            @Override
                            protected void onSuccess(ApiResponse<NoResult> response) {
                                // The stored user follows, for the Me tab.
                                User user = BaseApplication.getInstance().getUserInfo();
                                // Only name, sex, city and type are copied to the stored user
                                // before it is written to the local database.
                                user.setName(userInfoP.getName());
                                user.setSex(sex);
                                user.setCity(userInfoP.getCity());
                                user.setType(userInfoP.getType());
                                MyLiteDbManager.getInstance().updataUser(user);
                                Toaster.shortToast(getActivity(), "修改成功");
                                // Closes the host activity, which show() created just for this
                                // screen.
                                getActivity().finish();
                            }

                            @Override
                            protected void onRequestFail(ApiResponse<NoResult> response) {
                                super.onRequestFail(response);
                                Toaster.shortToast(getActivity(), response.getErrorMessage());
                            }
                        });
                        // Sends the JSON body with no file. The avatar upload in onActivityResult
                        // uses the same request with only the file path argument.
                        edit.perform(null, jsonObject.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                break;
            case R.id.rl_image:  //修改头像
                // Shows the mask that blocks further taps. The cancel listener or the dismiss
                // listener hides it again.
                noneView.setVisibility(View.VISIBLE);
                popupWindowCamera.showEditPhone(view);
                break;
            case R.id.tv_gallery://相册

                GalleryFragment.show(getActivity(), userInfo.getImage());
                break;
            case R.id.rl_name:  //修改姓名
                EditNameFragment.show(getActivity(), "姓名");
                break;
            case R.id.rl_sex://修改性别
                showPopup(tv_sex);
                break;

            case R.id.rl_date_birth://出生日期
                // Birth date and constellation rows open the same screen.
                EditConstellationFragment.show(getActivity());
                break;
            case R.id.rl_constellation://星座
                EditConstellationFragment.show(getActivity());
                break;
            case R.id.rl_location://所在地区
                if (pwOptions != null) {
                    // Set before showing so that onOptionsSelect writes the pick to the location
                    // field.
                    isHome = false;
                    noneView.setVisibility(View.VISIBLE);
                    pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rl_home://家乡
                if (pwOptionTwo != null) {
                    isHome = true;
                    noneView.setVisibility(View.VISIBLE);
                    pwOptionTwo.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rl_industry://进入行业技能
                ArrayList<UserDetailInfo.TypesEntity> list = userInfo.getTypes();
                // Replaces IndustryFragment's shared selection with the titles of the current
                // types, so that screen opens with them selected. setTextValue reads the same list
                // back on return.
                IndustryFragment.selectValue = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    IndustryFragment.selectValue.add(list.get(i).getTitle());
                }
                IndustryFragment.show(getActivity());
                break;
            case R.id.rl_offer://修改职位
                EditNameFragment.show(getActivity(), "职位");
                break;
            case R.id.rl_signature://修改个人签名
                EditNameFragment.show(getActivity(), "个人签名");
                break;
            case R.id.rl_height://身高
                showPopupH(tv_height);
                break;
            case R.id.rl_weight://体重
                showWeight(tv_weight);
                break;
            case R.id.rl_xue_xin:
                showPopupXuex(tv_xue_xin);
                break;
            case R.id.rl_honny_no://特长技能
                SpecialtySkillsFragment.show(getActivity());
                break;
        }
    }

    //取消
    View.OnClickListener firstListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel hides the mask itself, besides the dismiss listener set in onViewCreated.
            noneView.setVisibility(View.GONE);
            popupWindowCamera.dismissPop();
        }
    };
    //拍照
    View.OnClickListener secondListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The photo comes back in onActivityResult under REQUEST_TAKE_PHOTO_CODE.
            camera.startCamera();
            popupWindowCamera.dismissPop();
        }
    };
    //手机相册
    View.OnClickListener thirdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen picture comes back in onActivityResult under CHOOSE_BIG_PICTURE.
            camera.startGetPhoto();
            popupWindowCamera.dismissPop();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refills every field from userInfo each time the screen returns to the front, so values
        // edited on the child screens show up. The popups write their picks into userInfo too.
        setTextValue();
    }

    /**
     * Copies userInfo into every text view and does nothing while userInfo is null. It runs on
     * each resume, so it must be cheap and repeatable.
     */
    private void setTextValue() {
        if (userInfo != null) {
            // Cleared first so the list holds only the current face URL instead of growing on
            // every resume.
            urls2.clear();
            urls2.add(userInfo.getFace());
            tv_name.setText(userInfo.getName());
            // "0" shows as "男". Any other code, including "1", shows "女".
            if (userInfo.getSex().equals("0")) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("女");
            }
            // An empty birthday or "0" counts as unset, and only the hint is shown.
            if (StringUtils.isNotEmpty(userInfo.getBirthday()) && !userInfo.getBirthday().equals("0")) {
                tv_date_birth.setText(userInfo.getBirthday());
            } else {
                tv_date_birth.setHint("请输入");
            }

            tv_constellation.setText(userInfo.getConstellation());
            tv_xue_xin.setText(userInfo.getXuex());
            tv_location.setText(userInfo.getCity());
            tv_home.setText(userInfo.getHome());
            tv_industry.setText(userInfo.getType());
            // When IndustryFragment left a non-empty selection, it wins over userInfo's type text.
            // For example ["A","B"] is built as "A/B/", and dropping the last character gives
            // "A/B".
            if (IndustryFragment.selectValue != null && IndustryFragment.selectValue.size() != 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < IndustryFragment.selectValue.size(); i++) {
                    stringBuffer.append(IndustryFragment.selectValue.get(i)).append("/");
                }
                // 去掉末尾的分隔符
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                tv_industry.setText(stringBuffer);
            }
            tv_offer.setText(userInfo.getPost());
            tv_signature.setText(userInfo.getSign());

            // A height of "0" or an empty one leaves the field as it was. Otherwise the unit is
            // appended, so "170" shows as "170cm".
            if (StringUtils.isNotEmpty(userInfo.getHeight()) && !userInfo.getHeight().equals("0")) {
                tv_height.setText(userInfo.getHeight() + "cm");
            }
            if (StringUtils.isNotEmpty(userInfo.getWeight()) && !userInfo.getWeight().equals("0")) {
                tv_weight.setText(userInfo.getWeight() + "kg");
            }
            // The honny entries are joined the same way as the industry names. For an empty list
            // the buffer stays empty, and the field keeps its previous text.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < userInfo.getHonny().size(); i++) {
                sb.append(userInfo.getHonny().get(i)).append("/");

            }
            if (sb.length() != 0) {
                sb.deleteCharAt(sb.length() - 1);
                tv_specialty_skills.setText(sb.toString());
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns here whatever the request code, before any branch below is
        // reached.
        if (resultCode == Activity.RESULT_CANCELED) { // 用户取消了本次操作

            return;
        } else if (requestCode == CameraManager.REQUEST_TAKE_PHOTO_CODE && resultCode == Activity.RESULT_OK) {
            // The camera saved its photo to CameraManager's image file. It is cropped next, and
            // the crop result returns under REQUEST_CODE_IMGCROP.
            File file = CameraManager.getImageFile(getActivity());

            /** 判断照片是否存在 **/
            if (!file.exists()) {
                CameraManager.showNoFile(getActivity());
                return;
            }
            /**裁剪图片 **/
            CameraManager.startPhotoZoom(getActivity(), CameraManager.imagePath());

            return;
        } else if (CameraManager.REQUEST_CODE_IMGCROP == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK://裁剪返回成功
                    /** 裁剪后的路径 **/
                    String path = CameraManager.getCatImagePath();

                    // Shows the cropped bitmap at once, before the upload finishes.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    iv_image.setImageBitmap(bitmap);
                    /** 图片保存到远程服务器中 **/
                    EditProfileRequest request = new EditProfileRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
                        @Override
                        protected void onSuccess(ApiResponse<NoResult> response) {
                            // The server answers with the new face URL. It is shown, stored on the
                            // cached user, saved, and flagged through
                            // MyPersonalFragment.isModeifContet.
                            String face = response.getSuccessObject().getFace();
                            BaseApplication.getImageLoader(face, iv_image, 0);
                            BaseApplication.getInstance().getUserInfo().setFace(face);
                            BaseApplication.getInstance().getUserInfo().save();
                            Toaster.shortToast(getActivity(), "头像修改成功");
                            MyPersonalFragment.isModeifContet = true;
                        }

                        @Override
                        protected void onRequestFail(ApiResponse<NoResult> response) {
                            super.onRequestFail(response);
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                        }
                    });
                    // Uploads only the file at the crop path, with no JSON body.
                    request.perform(null, null, path);
                    break;
                case Activity.RESULT_CANCELED:
                    Toaster.shortToast(getActivity(), R.string.app_cancel);
                    break;
                default:
                    break;
            }
        } else if (CameraManager.CHOOSE_BIG_PICTURE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                CameraManager.startPhotoZoom(getActivity(), data.getData());
                return;
            } else {
                CameraManager.showNoFile(getActivity());
                return;
            }
        }
    }

    /**
     * Builds the menu once and reuses it, so it stays anchored to the view passed on the first
     * call. A pick updates the label and writes "0" for "男" or "1" otherwise into userInfo.
     */
    public void showPopup(View view) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getActivity(), view);
            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.sex, popupMenu.getMenu());


            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getTitle().equals("男")) {
                        tv_sex.setText("男");
                    } else {
                        tv_sex.setText("女");
                    }
                    userInfo.setSex(menuItem.getTitle().equals("男") ? "0" : "1");
                    return false;
                }
            });


        }
        popupMenu.show();

    }

    /**
     * The menu is built once with the entries "30kg" through "149kg", 120 items. A pick shows the
     * title and stores it without the unit, so "65kg" becomes "65".
     */
    public void showWeight(View view) {
        if (popupWeight == null) {
            popupWeight = new PopupMenu(getActivity(), view);
            for (int i = 30; i < 150; i++) {
                popupWeight.getMenu().add(i + "kg");
            }
            popupWeight.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    tv_weight.setText(item.getTitle());
                    userInfo.setWeight(item.getTitle().toString().replace("kg", ""));
                    return false;
                }
            });
        }

        popupWeight.show();
    }

    /**
     * Same pattern as showWeight, with the entries "100cm" through "248cm", 149 items. "170cm" is
     * stored as "170".
     */
    public void showPopupH(View view) {
        if (popupMenuH == null) {
            popupMenuH = new PopupMenu(getActivity(), view);
            for (int i = 100; i < 249; i++) {
                popupMenuH.getMenu().add(i + "cm");
            }
            popupMenuH.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    tv_height.setText(item.getTitle());
                    userInfo.setHeight(item.getTitle().toString().replace("cm", ""));
                    return false;
                }
            });
        }
        popupMenuH.show();

    }

    /**
     * Entries come from the menu_xuexin resource. The chosen title is shown and stored in userInfo
     * as is, with no code mapping.
     */
    public void showPopupXuex(View view) {
        if (popupXuex == null) {
            popupXuex = new PopupMenu(getActivity(), view);
            MenuInflater menuInflater = popupXuex.getMenuInflater();
            menuInflater.inflate(R.menu.menu_xuexin, popupXuex.getMenu());


            popupXuex.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    tv_xue_xin.setText(menuItem.getTitle());
                    userInfo.setXuex(menuItem.getTitle().toString());
                    return false;
                }
            });


        }
        popupXuex.show();

    }

    /**
     * Fetches the two-level city lists. Both pickers are filled from the same lists, so index i of
     * the first level lines up with list i of the second level in each picker.
     */
    private void queryCity() {
        CitylistTwoRequest city = new CitylistTwoRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(), new AbstractApiCallbacks<CityListTwo>() {
            @Override
            protected void onSuccess(ApiResponse<CityListTwo> response) {
                if (response != null && response.isOk()) {
                    cityListTwo = response.getSuccessObject();
                    // Drops the first entry from both levels together, keeping first-level index i
                    // paired with second-level list i.
                    cityListTwo.getOptions1Items().remove(0);
                    cityListTwo.getOptions2Items().remove(0);
                    pwOptions.setPicker(cityListTwo.getOptions1Items(),
                            cityListTwo.getOptions2Items(), true);
                    // Starts each picker at the first remaining entry of both levels.
                    pwOptions.setSelectOptions(0, 0);

                    pwOptionTwo.setPicker(cityListTwo.getOptions1Items(),
                            cityListTwo.getOptions2Items(), true);
                    pwOptionTwo.setSelectOptions(0, 0);
                }
            }
        });
        city.perform();
    }

    /**
     * dialog消失 隐藏遮罩层
     */
    PopupWindow.OnDismissListener setNoneViewDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            noneView.setVisibility(View.GONE);
        }
    };


    /**
     * options1 picks the first level and option2 an entry in that level's list. options3 is not
     * read. The two names are joined with no separator, so "X" and "Y" become "XY", and the result
     * goes to home or location according to isHome.
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        if (cityListTwo != null) {

            String city_one = cityListTwo.getOptions1Items().get(options1);
            String city_two = cityListTwo.getOptions2Items().get(options1).get(option2);
            CityListTwo.CityEntity cityEntity = cityListTwo.getCity().get(options1);
            String city = city_one + city_two;
            if (isHome) {
                tv_home.setText(city);
                userInfo.setHome(city);
            } else {
                tv_location.setText(city);
                userInfo.setCity(city);
            }
        }
    }

    /**
     * Reads the displayed texts, not userInfo, and checks the required fields in a fixed order:
     * name, sex, birth date, constellation, location, home, industry, post, signature, then
     * userInfo's honny list. The first empty one shows its own toast and returns false, so only
     * one message appears per save. The xuex text is optional, and height and weight are copied
     * even when empty.
     */
    public boolean isCheck() {

        boolean isCheck = true;

        String name = tv_name.getText().toString();
        String sex = tv_sex.getText().toString();
        String birth = tv_date_birth.getText().toString();
        String xinz = tv_constellation.getText().toString();
        String location = tv_location.getText().toString();
        String home = tv_home.getText().toString();
        String industry = tv_industry.getText().toString();
        String offer = tv_offer.getText().toString();
        String signature = tv_signature.getText().toString();
        String xuex = tv_xue_xin.getText().toString();
        String height = tv_height.getText().toString();
        String weight = tv_weight.getText().toString();
        if (StringUtils.isNotEmpty(name)) {
            userInfoP.setName(name);
            if (StringUtils.isNotEmpty(sex)) {
                userInfoP.setSex(sex);
                if (StringUtils.isNotEmpty(birth)) {
                    userInfoP.setBirthday(birth);
                    if (StringUtils.isNotEmpty(xinz)) {
                        userInfoP.setConstellation(xinz);
                        if (StringUtils.isNotEmpty(location)) {
                            userInfoP.setCity(location);
                            if (StringUtils.isNotEmpty(home)) {
                                userInfoP.setHome(home);
                                if (StringUtils.isNotEmpty(industry)) {
                                    userInfoP.setType(industry);
                                    if (StringUtils.isNotEmpty(offer)) {
                                        userInfoP.setPost(offer);
                                        if (StringUtils.isNotEmpty(signature)) {
                                            userInfoP.setSign(signature);
                                            // Unlike the other fields, honny is read from
                                            // userInfo, because no single text view holds the list
                                            // in a form that can be sent.
                                            ArrayList<String> honnys = userInfo.getHonny();
                                            if (honnys != null && honnys.size() != 0) {
                                                // A new array is built on each successful check, so
                                                // entries from an earlier save never carry over.
                                                jsonArray = new JSONArray();
                                                for (int i = 0; i < honnys.size(); i++) {
                                                    jsonArray.put(honnys.get(i));
                                                }
                                                if (StringUtils.isNotEmpty(xuex)) {
                                                    userInfoP.setXuex(xuex);
                                                }
                                                // The displayed strings without their unit suffix,
                                                // for example "170" for "170cm".
                                                userInfoP.setWeight(weight.replace("kg", ""));
                                                userInfoP.setHeight(height.replace("cm", ""));
                                            } else {
                                                Toaster.shortToast(getActivity(), "特长技能不能为空");
                                                isCheck = false;
                                            }

                                        } else {
                                            Toaster.shortToast(getActivity(), "个人签名不能为空");
                                            isCheck = false;
                                        }
                                    } else {
                                        Toaster.shortToast(getActivity(), "职位不能为空");
                                        isCheck = false;
                                    }
                                } else {
                                    Toaster.shortToast(getActivity(), "行业技能不能为空");
                                    isCheck = false;
                                }
                            } else {
                                Toaster.shortToast(getActivity(), "家乡不能为空");
                                isCheck = false;
                            }
                        } else {
                            Toaster.shortToast(getActivity(), "所在地区不能为空");
                            isCheck = false;
                        }
                    } else {
                        Toaster.shortToast(getActivity(), "星座不能为空");
                        isCheck = false;
                    }
                } else {
                    Toaster.shortToast(getActivity(), "出生日期不能为空");
                    isCheck = false;
                }
            } else {
                Toaster.shortToast(getActivity(), "性别不能为空");
                isCheck = false;
            }
        } else {

            Toaster.shortToast(getActivity(), "姓名不能为空");
            isCheck = false;
        }
        return isCheck;
    }
}
