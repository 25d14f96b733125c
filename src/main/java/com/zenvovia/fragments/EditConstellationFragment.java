/*
 * Lets the user choose a birth date and a constellation, and writes both into the static
 * EditProfileFragment.userInfo. On open, the date field shows the stored birthday, or today's date
 * when that is empty or "0". The constellation field is computed from the date through XingZuo.
 * Choosing a date in the wheel popup recomputes the constellation, while the popup menu replaces
 * only the constellation text. The right bar button saves both values and closes the activity, but
 * only when neither field is empty.
 */
package com.zenvovia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.R;
import com.zenvovia.base.BaseFragment;
import com.zenvovia.utils.FragmentUtils;
import com.zenvovia.utils.StringUtils;
import com.zenvovia.utils.XingZuo;
import com.zenvovia.views.widgets.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditConstellationFragment extends BaseFragment implements View.OnClickListener, TimePopupWindow.OnTimeSelectListener {
    private TimePopupWindow pwTime;//滚轮date选择窗口
    private TextView tv_constellation;
    private RelativeLayout rl_constellation;
    private TextView tv_xz;
    private RelativeLayout rl_xz;
    /**
     * Overlay made visible while the date wheel is open. The wheel's dismiss listener hides it
     * again.
     */
    private RelativeLayout noneView;
    /**
     * Created on first use and then reused.
     */
    private PopupMenu popupMenu;

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewBackActivity(context, EditConstellationFragment.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_constell, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_constellation = (TextView) view.findViewById(R.id.tv_constellation);
        tv_xz = (TextView) view.findViewById(R.id.tv_xz);
        rl_constellation = (RelativeLayout) view.findViewById(R.id.rl_constellation);
        rl_xz = (RelativeLayout) view.findViewById(R.id.rl_xz);
        noneView = (RelativeLayout) view.findViewById(R.id.noneview);

        initActionBar(view);
        setText(R.string.app_date_birth);

        // The wheel picks year, month and day, and starts at today.
        pwTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.setTime(new Date());

        // A birthday of "0" is treated the same as an empty one.
        if (StringUtils.isNotEmpty(EditProfileFragment.userInfo.getBirthday())
                && !EditProfileFragment.userInfo.getBirthday().equals("0")) {
            setTime(EditProfileFragment.userInfo.getBirthday());
        } else {
            // Falls back to today's date in yyyy-MM-dd form.
            setTime(getTime(new Date()));
        }
        setOnClickListener();
    }

    private void setOnClickListener() {
        getActionbarRightView().setOnClickListener(this);
        rl_constellation.setOnClickListener(this);
        rl_xz.setOnClickListener(this);
        pwTime.setOnTimeSelectListener(this);
        pwTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                noneView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored while the date wheel is showing.
        if (!pwTime.isShowing()) {
            switch (view.getId()) {
                case R.id.actionbar_right:
                    String constell = tv_constellation.getText().toString();
                    String xz = tv_xz.getText().toString();
                    // Both fields must be non-empty; otherwise nothing is saved and the screen
                    // stays open. The birthday is stored as the displayed yyyy-MM-dd text.
                    if (StringUtils.isNotEmpty(constell) && StringUtils.isNotEmpty(xz)) {
                        EditProfileFragment.userInfo.setBirthday(constell);
                        EditProfileFragment.userInfo.setConstellation(xz);
                        getActivity().finish();
                    }
                    break;
                case R.id.rl_constellation:
                    if (pwTime != null) {
                        // The overlay is shown first, then the wheel is anchored to the bottom of
                        // the window.
                        noneView.setVisibility(View.VISIBLE);
                        pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.rl_xz:
                    showPopup(tv_xz);
                    break;
            }
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        // The picked date goes through setTime, so the constellation is recomputed and any earlier
        // menu choice is overwritten.
        String times = getTime(date);
        setTime(times);
    }

    /**
     * Sets the date text and the constellation computed from it together, so the two always match
     * after a date change.
     */
    private void setTime(String times) {
        tv_constellation.setText(times);
        tv_xz.setText(XingZuo.calculateConstellation(times));
    }


    /**
     * Formats the date as yyyy-MM-dd in the default locale, with a new formatter on each call.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    public void showPopup(View v) {
        if (null == popupMenu) {
            // The menu is anchored to the view passed on the first call, and later calls reuse
            // that anchor.
            popupMenu = new PopupMenu(getActivity(), v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_constellation, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The chosen item's title becomes the constellation text, and the date is left
                    // unchanged.
                    tv_xz.setText(item.getTitle());
                    return false;
                }
            });
        }
        popupMenu.show();
    }
}
