/*
 * Builds a popup anchored at the bottom of the screen. Its content is a vertical stack: a 44dp bar
 * with a cancel text on the left and a submit text on the right, then a centred horizontal row
 * that subclasses fill with wheels through addWheel. Tapping cancel only dismisses the popup,
 * while tapping submit dismisses it and then calls the subclass's onSubmit, which reads the
 * wheels. Subclasses add their wheels after this constructor has run, because the wheel row must
 * already exist.
 */
package com.zenvovia.views.widgets.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvovia.R;

/**
 * Bottom popup shared by the pickers: a bar with 取消 and 确定 above a row of wheels.
 */
abstract class PickerPopupWindow extends PopupWindow {

    protected final Context context;
    /**
     * The row of wheels and labels, filled left to right in the order addWheel is called.
     */
    protected final LinearLayout wheels;

    PickerPopupWindow(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = button("取消");
        TextView submit = button("确定");
        View space = new View(context);
        bar.addView(cancel);
        // A zero-width view with weight 1 takes all the spare width, which pushes the submit text
        // to the far right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so onSubmit runs with the popup already closed.
                dismiss();
                onSubmit();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive touches and key events. With outside touch on and a
        // background drawable set, a tap outside the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.timepopwindow_anim_style);
    }

    /** Called after 确定 closed the popup. */
    abstract void onSubmit();

    /** A wheel in the row, with an optional unit label after it. */
    NumberPicker addWheel(String label) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // tapping a value does not open the soft keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row's width equally among the wheels, while each
        // label keeps only the width of its own text.
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A null label adds no text view, so the wheel sits directly beside the next one.
        if (label != null) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(Color.parseColor("#4A4A4A"));
            wheels.addView(text);
        }
        return picker;
    }

    private TextView button(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(context.getResources().getColor(R.color.c_FF8308));
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        // Matching the parent height makes each button as tall as the 44dp bar, which enlarges its
        // touch area.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Converts density-independent pixels to pixels and truncates the result, so 44 at density 2
     * gives 88, and 16 at density 1.5 gives 24.
     */
    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
