/*
 * Holds the year, month and day wheels, plus hour and minute for Type.ALL, added to a popup's row
 * in that order. setPicker loads a date into the wheels and getTime reads them back. A change of
 * year or month rereads the length of the chosen month into the day wheel's maximum.
 */
package com.zenvovia.views.widgets.pickerview;

import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The date (and, for Type.ALL, time) wheels of a TimePopupWindow. The year range is shared by
 * every picker and read each time a date is set.
 */
public class WheelTime {

    /**
     * These are static, so setSTART_YEAR and setEND_YEAR affect every instance, but only at each
     * instance's next setPicker call.
     */
    private static int START_YEAR = 1900;
    private static int END_YEAR = 2100;

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    /**
     * Null for YEAR_MONTH_DAY; setPicker and getTime check for that case.
     */
    private NumberPicker hour;
    private NumberPicker minute;

    WheelTime(PickerPopupWindow popup, TimePopupWindow.Type type) {
        year = popup.addWheel("年");
        month = popup.addWheel("月");
        day = popup.addWheel("日");
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        if (type == TimePopupWindow.Type.ALL) {
            hour = popup.addWheel("时");
            minute = popup.addWheel("分");
            hour.setMinValue(0);
            hour.setMaxValue(23);
            minute.setMinValue(0);
            minute.setMaxValue(59);
        }
        // Only year and month listen, since they alone change how many days the month has.
        NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(updateDays);
        month.setOnValueChangedListener(updateDays);
    }

    public static void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public static void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    void setPicker(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year.setMinValue(START_YEAR);
        // If END_YEAR falls below START_YEAR, the range shrinks to START_YEAR alone instead of
        // becoming empty.
        year.setMaxValue(Math.max(START_YEAR, END_YEAR));
        // A year outside the range is clamped to its nearest end: with 1900 to 2100, a year of
        // 2150 shows as 2100.
        year.setValue(Math.min(Math.max(c.get(Calendar.YEAR), year.getMinValue()), year.getMaxValue()));
        // Calendar counts months from 0, the wheel from 1.
        month.setValue(c.get(Calendar.MONTH) + 1);
        // Setting a value from code does not fire the change listener, so the day limit is
        // recomputed here by hand before the day is set.
        updateDays();
        // The day is capped to the month's length, so day 31 read into a 30-day month becomes 30.
        day.setValue(Math.min(c.get(Calendar.DAY_OF_MONTH), day.getMaxValue()));
        if (hour != null) {
            hour.setValue(c.get(Calendar.HOUR_OF_DAY));
            minute.setValue(c.get(Calendar.MINUTE));
        }
    }

    Date getTime() {
        Calendar c = Calendar.getInstance();
        // Clearing leaves seconds and milliseconds at zero, so without time wheels the result is
        // midnight.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        return c.getTime();
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The first of the chosen month gives its real length: with month wheel 2 the maximum is
        // 29 in a leap year and 28 otherwise. Lowering the maximum also pulls a larger current day
        // down to it.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
