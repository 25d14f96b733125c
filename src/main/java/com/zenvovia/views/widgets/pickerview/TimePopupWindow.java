/*
 * Shows a date popup. The constructor adds the wheels through WheelTime and starts them at the
 * current moment. setTime or the showing overload move the wheels to a given date, with null
 * meaning now, and submit hands WheelTime's reading to the listener if one is set.
 */
package com.zenvovia.views.widgets.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Date;

/**
 * Bottom popup with date wheels (and time wheels for Type.ALL); 确定 reports the picked date.
 */
public class TimePopupWindow extends PickerPopupWindow {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final WheelTime wheelTime;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        wheelTime = new WheelTime(this, type);
        wheelTime.setPicker(new Date());
    }

    public void setTime(Date date) {
        wheelTime.setPicker(date == null ? new Date() : date);
    }

    /**
     * The date is set before showing, so the wheels already hold it when the popup appears.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        showAtLocation(parent, gravity, x, y);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    void onSubmit() {
        // Without a listener, submit only closes the popup.
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(wheelTime.getTime());
        }
    }
}
