/*
 * Bottom-sheet style popup that offers a cancel action and two option rows, inflated from
 * popuwindow_camera_view. Although the class extends PopupWindow, all showing, dismissing and
 * dismiss listeners go through a separate inner PopupWindow built in initPopupWindow. The outer
 * instance itself is never configured or shown. The constructor must inflate the views before
 * attaching listeners, because those calls look up the child views. The three listeners go, in
 * order, to the cancel view, the photograph row and the second text view; tv_first gets no
 * listener.
 */
package com.zenvovia.managers;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvovia.R;

/**
 * PopupWinow 修改子条目
 *
 */
public class CommonPopupWindow extends PopupWindow {

    private Activity context;
    private View popupView;
    private PopupWindow mPopupWindow;
    private LayoutInflater inflater;

    private TextView tv_cancel;
    private LinearLayout tv_photograph;
    private TextView tv_first;
    private TextView tv_second;

    public CommonPopupWindow(Activity context, View.OnClickListener firstOnClickListener, View.OnClickListener secondOnClickListener
            , View.OnClickListener thirdOnClickListener) {
        this.context = context;
        // The popup views must be inflated and found here first, or setOnClickListener would
        // dereference null fields.
        initView();
        setOnClickListener(firstOnClickListener, secondOnClickListener, thirdOnClickListener);
    }

    private void initView() {
        initPopupWindow();
        tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        tv_photograph = (LinearLayout) popupView.findViewById(R.id.tv_photograph);
        tv_first = (TextView) popupView.findViewById(R.id.tv_first);
        tv_second = (TextView) popupView.findViewById(R.id.tv_second);
    }


    private void setOnClickListener(View.OnClickListener firstOnClickListener,
                                    View.OnClickListener secondOnClickListener, View.OnClickListener thirdOnClickListener) {
        tv_cancel.setOnClickListener(firstOnClickListener);
        tv_photograph.setOnClickListener(secondOnClickListener);
        // The third listener goes to tv_second; tv_first only receives text and a drawable, never
        // a click handler.
        tv_second.setOnClickListener(thirdOnClickListener);
    }

    private void initPopupWindow() {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root layout params are not applied; width and height are
        // set on the window instead.
        popupView = inflater.inflate(R.layout.popuwindow_camera_view, null);
        //分别设置视图，宽度，高度
        mPopupWindow = new PopupWindow(popupView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //获得焦点
        mPopupWindow.setFocusable(true);
        //进出动画
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        //设置背景，不然的话不能返回或点击外面去消失popuwindow
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setFirstText(String text) {
        tv_first.setText(text);
    }

    public void setSecondText(String text) {
        tv_second.setText(text);
    }

    public void setFristDrawbleLeft(Drawable drawbleLeft) {
        // setCompoundDrawables uses the drawable's own bounds, so the caller must set bounds or
        // the icon will not be visible.
        tv_first.setCompoundDrawables(drawbleLeft, null, null, null);
    }

    public void showEditPhone(View mParent) {
        //设置显示的位置
        mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //关闭popupWindow
    public void dismissPop() {
        //退出popupwindow
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    //添加退出的监听
    public void setMyOnDisMissListener(OnDismissListener listener) {
        // Attaches the listener to the inner window, since that is the one actually shown and
        // dismissed.
        this.mPopupWindow.setOnDismissListener(listener);
    }
}
