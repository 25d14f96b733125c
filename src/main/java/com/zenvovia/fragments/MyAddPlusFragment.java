/*
 * Lets the user attach two ID card images and submit them with an ID number. Tapping either image
 * view records which slot is active in positon and opens PopupWindowCamera. onActivityResult then
 * passes the chosen or captured path to setImage, which stores it in pathOne or pathTwo and shows
 * it with Glide. positon and both paths survive recreation through the instance state. The action
 * bar's right view submits the number and the joined paths through UploadIdCardRequest.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.bean.NoResult;
import com.zenvovia.network.UploadIdCardRequest;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.Toaster;
import com.zenvovia.views.ViewUtils;
import com.zenvovia.views.widgets.PopupWindowCamera;

import java.util.ArrayList;

/**
 * @description 上传身份证
 */

public class MyAddPlusFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onViewCreated. After a camera capture, its captureManager supplies the photo
     * path.
     */
    private PopupWindowCamera popupWindowCamera;
    private EditText et_sf;
    private ImageView idcard_positive, idcard_negative;
    /**
     * Active slot for the next image result: 1 means idcard_positive and pathOne, 2 means
     * idcard_negative and pathTwo. It is 0 until an image view is tapped.
     */
    private int positon;
    /**
     * Local image paths. Both must be non-empty before a submit is sent.
     */
    private String pathOne, pathTwo;


    /**
     * @param context
     */
    public static void show(Activity context) {
        Class<? extends BaseFragment> fragmentClass = MyAddPlusFragment.class;
        Bundle args = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, fragmentClass, args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, and the view lookups follow in onViewCreated.
        return inflater.inflate(R.layout.fragment_upload, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_sf = (EditText) view.findViewById(R.id.et_sf);
        idcard_positive = (ImageView) view.findViewById(R.id.idcard_positive);
        idcard_negative = (ImageView) view.findViewById(R.id.idcard_negative);
        initActionBar(view);
        setText("上传身份证");
        popupWindowCamera = new PopupWindowCamera(getActivity());
        // The screen may be rebuilt while the camera or the picker is open.
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            positon = savedInstanceState.getInt("positon");
            pathOne = savedInstanceState.getString("pathOne");
            pathTwo = savedInstanceState.getString("pathTwo");
        }

        setOnClickListener();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the slot lets an image result that arrives after recreation still go to the
        // tapped image.
        outState.putInt("positon", positon);
        outState.putString("pathOne", pathOne);
        outState.putString("pathTwo", pathTwo);
    }


    private void setOnClickListener() {
        idcard_positive.setOnClickListener(this);
        idcard_negative.setOnClickListener(this);
        // right_layout acts as the submit button.
        right_layout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The keyboard is hidden before any of the actions below.
        hideKeyboard();

        switch (v.getId()) {
            case R.id.right_layout:
                String idCard = et_sf.getText().toString();
                if (StringUtils.isNotEmpty(idCard)) {
                    StringBuffer sb = new StringBuffer();

                    // Both images are required, and the paths are joined with a comma. For
                    // example, "/a.jpg" and "/b.jpg" become "/a.jpg,/b.jpg".
                    if (StringUtils.isNotEmpty(pathOne) && StringUtils.isNotEmpty(pathTwo)) {
                        sb.append(pathOne).append(",").append(pathTwo);
                        // Disabled during the request so it can't be sent twice. It is re-enabled
                        // on failure, while success finishes the activity.
                        right_layout.setClickable(false);
                        UploadIdCardRequest request = new UploadIdCardRequest(getActivity(), getLoaderManager(), ViewUtils.generateViewId(),
                                new AbstractApiCallbacks<NoResult>() {

                                    @Override
                                    protected void onSuccess(ApiResponse<NoResult> response) {
                                        getActivity().finish();
                                    }

                                    @Override
                                    protected void onRequestFail(ApiResponse<NoResult> response) {
                                        super.onRequestFail(response);
                                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                                        right_layout.setClickable(true);
                                    }
                                });
                        // Sends the ID number as typed, followed by the joined image paths.
                        request.perform(idCard, sb.toString());
                    } else {
                        Toaster.shortToast(getActivity(), "身份证图片不能为空");
                    }
                } else {
                    // The number is checked before the images, so an empty number is reported
                    // first.
                    Toaster.shortToast(getActivity(), "身份证号不能为空");
                }
                break;
            case R.id.idcard_positive:
                // The popup is told 1 through setSelectSize. Setting positon after opening the
                // popup is safe because the result only arrives later, in onActivityResult.
                popupWindowCamera.setSelectSize(1);
                popupWindowCamera.showEditPhone(v);
                positon = 1;
                break;

            case R.id.idcard_negative:
                positon = 2;
                popupWindowCamera.setSelectSize(1);
                popupWindowCamera.showEditPhone(v);
                break;
            default:
                break;
        }
    }


    // 图片选择结果：1 为相册选择，2 为预览，11 为拍照
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> temp;
        // A picker result uses only the first path in "SELECTED_PHOTOS". Null data or an empty
        // list leaves both images unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            if (data != null) {
                temp = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (temp != null && temp.size() != 0) {
                    setImage(temp.get(0));
                }

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {

            temp = data.getStringArrayListExtra("SELECTED_PHOTOS");

        } else if (requestCode == 11
                && resultCode == Activity.RESULT_OK) {
            // Adds the captured photo to the gallery, then displays it from the path that
            // captureManager kept.
            popupWindowCamera.captureManager.galleryAddPic();
            String path = popupWindowCamera.captureManager.getCurrentPhotoPath();
            setImage(path);
        }

    }

    private void setImage(String path) {
        // positon picks both the target view and which path field is updated.
        ImageView iv = null;
        if (positon == 1) {
            iv = idcard_positive;
            pathOne = path;
        } else if (positon == 2) {
            iv = idcard_negative;
            pathTwo = path;
        }
        // Glide shows a thumbnail at 0.1 scale first, a placeholder while loading and the
        // broken-image icon on failure, all center-cropped.
        Glide.with(getActivity())
                .load(path)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(iv);
    }
}
