/*
 * Offers a bottom sheet with take-photo, pick-from-gallery and cancel choices, and starts the
 * matching activity for a result. The constructor inflates the layout into an inner PopupWindow,
 * looks up the three choices and attaches this object as their click listener; all showing and
 * dismissing go through that inner popup. Callers set the gallery limit with setSelectSize before
 * the user picks, show the sheet with showEditPhone, and may close it with dismissPop.
 */
package com.zenvovia.views.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.fragments.MyGalleryActivity;
import com.zenvovia.utils.Toaster;

import java.io.IOException;

import me.iwf.photopicker.utils.ImageCaptureManager;

public class PopupWindowCamera extends PopupWindow implements View.OnClickListener {
    private View popupView;
    private TextView tv_cancel,tv_select_from_phone;
    private LinearLayout tv_photograph;
    private Activity context;
    private PopupWindow mPopupWindow;
    private LayoutInflater inflater;
    private int selectSize;

    /**
     * Built once per sheet in initView, so every camera launch from this sheet uses the same
     * manager.
     */
    public ImageCaptureManager captureManager;

    public PopupWindowCamera(Activity context) {
        this.context = context;
        // initView must run first: it builds the popup and its view, which setOnClickListener
        // needs.
        initView();
        setOnClickListener();
    }
    private void initView() {
        initPopupWindow();
        tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tv_photograph = (LinearLayout) popupView.findViewById(R.id.tv_photograph);
        tv_select_from_phone = (TextView) popupView.findViewById(R.id.tv_second);
        captureManager = new ImageCaptureManager(context);
    }


    private void setOnClickListener() {
        tv_cancel.setOnClickListener(this);
        tv_photograph.setOnClickListener(this);
        tv_select_from_phone.setOnClickListener(this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {// pop消失后恢复背景透明度
                setBackgroundAlpha(1.0f);

            }

        });
    }

    /**
     * Passed to the gallery as the image_max extra; if never set it stays 0.
     */
    public void setSelectSize(int selectSize) {
        this.selectSize = selectSize;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes on every tap before the switch, so cancel, which has no case, only
        // dismisses it.
        mPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_photograph:
                try {
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    // Request code 11 is the camera and 1 is the picker. The activity's
                    // onActivityResult must tell them apart. If creating the capture file throws
                    // IOException, no camera starts and the user is told so.
                    context.startActivityForResult(intent, 11);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toaster.shortToast(context, "初始化文件失败，无法调用相机拍照!");
                }
                break;
            case R.id.tv_second:
                Intent intent = new Intent(context, MyGalleryActivity.class);
                intent.putExtra("image_max", selectSize);
                context.startActivityForResult(intent, 1);
                break;
        }

    }
    private void initPopupWindow() {
        inflater = LayoutInflater.from(context);
        popupView=inflater.inflate(R.layout.popuwindow_camera_view,null);
        mPopupWindow=new PopupWindow(popupView);
        mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the sheet takes input and the back key closes it; the background drawable
        // also lets outside touches dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));


    }

    public void showEditPhone(View v) {
        // v only supplies the window to attach to; the sheet appears at the bottom, centered
        // horizontally.
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Changes the alpha of the whole host activity window, not just the popup; 1.0 is fully
     * opaque.
     */
    private void setBackgroundAlpha(float alphavalue) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alphavalue;
        context.getWindow().setAttributes(lp);
    }

    public void dismissPop() {
        // Does nothing when the popup is missing or already hidden.
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }
}
