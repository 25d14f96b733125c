/*
 * Builds on PickerPopupWindow's wheels. Two NumberPickers are filled from the option lists, and
 * each fill resets the wheel's range, labels and value. setPicker has to come first:
 * setSelectOptions and onSubmit both do nothing while the first list is unset or empty. Turning
 * the first wheel refills the second only when linkage is on.
 */
package com.zenvovia.views.widgets.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Bottom popup with two wheels; with linkage the second shows the list that belongs to the first
 * wheel's item. 确定 reports both indexes (the third is always 0).
 */
public class OptionsPopupWindow extends PickerPopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        wheel1 = addWheel(null);
        wheel2 = addWheel(null);
        // The listener fires on user scrolls, not on setValue calls in code, which is why
        // setSelectOptions refills the second wheel itself.
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // The refill also moves the second wheel back to its first item.
                    fill(wheel2, secondList(newVal));
                }
            }
        });
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(wheel1, options1Items);
        fill(wheel2, secondList(0));
    }

    public void setSelectOptions(int option1, int option2) {
        if (options1Items == null || options1Items.isEmpty()) {
            return;
        }
        // Clamped to the wheel's last index; with three first items, option1 5 becomes 2.
        wheel1.setValue(Math.min(option1, wheel1.getMaxValue()));
        fill(wheel2, secondList(wheel1.getValue()));
        wheel2.setValue(Math.min(option2, wheel2.getMaxValue()));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    void onSubmit() {
        // Nothing to pick until the lists have been set.
        if (optionsSelectListener != null && options1Items != null && !options1Items.isEmpty()) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0);
        }
    }

    private ArrayList<String> secondList(int option1) {
        // Without linkage the second wheel always shows the first list in options2Items, whatever
        // the first wheel shows.
        int index = linkage ? option1 : 0;
        // No second lists, or none at this index, gives null, which fill shows as a single blank
        // item.
        if (options2Items == null || index >= options2Items.size()) {
            return null;
        }
        return options2Items.get(index);
    }

    private static void fill(NumberPicker wheel, ArrayList<String> items) {
        // A null or empty list becomes one blank label, so the range is at least 0..0; three items
        // give the range 0..2.
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        // The old labels go first: NumberPicker checks them against the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
        // Set after the range so the wheel stops at its ends instead of cycling.
        wheel.setWrapSelectorWheel(false);
    }
}
