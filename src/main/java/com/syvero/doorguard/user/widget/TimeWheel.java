/*
 * Builds a horizontal LinearLayout holding two NumberPickers, which callers place through
 * getTimeView. One shared change listener reads both wheels on any turn, so the listener always
 * gets the whole current time and not just the wheel that moved.
 */
package com.syvero.doorguard.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Two wheels (hour 0-23, minute 0-59) for picking a time of day; each turn reports the hour and
 * minute to the OnWheelFinishListener. The minute wheel can be hidden.
 */
public class TimeWheel {

    public interface OnWheelFinishListener {
        void onChange(int hour, int minute);
    }

    private final LinearLayout mTimeView;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    /**
     * May stay null; turns are then ignored.
     */
    private OnWheelFinishListener mListener;

    public TimeWheel(Context context, AttributeSet attrs, int hour, int minute) {
        mTimeView = new LinearLayout(context, attrs);
        mTimeView.setOrientation(LinearLayout.HORIZONTAL);
        mTimeView.setGravity(Gravity.CENTER);
        // The hour picker is built and added first, so it sits to the left of the minute picker.
        mHour = picker(context, 0, 23, hour);
        mMinute = picker(context, 0, 59, minute);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null) {
                    // Reads both pickers instead of newVal: turning the minutes to 30 while the
                    // hours show 8 reports (8, 30).
                    mListener.onChange(mHour.getValue(), mMinute.getValue());
                }
            }
        };
        mHour.setOnValueChangedListener(change);
        mMinute.setOnValueChangedListener(change);
    }

    private NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the starting value into range, so hour 25 starts at 23 and minute -5 starts at 0.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Blocks focus on the picker's inner text field, so values change only by scrolling, not
        // by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives each visible wheel an equal share of the row.
        mTimeView.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows or hides the minute wheel. */
    public void setMinisVisible(boolean visible) {
        // GONE frees its space, so the hour wheel then fills the row; the minute value is still
        // reported to the listener.
        mMinute.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getTimeView() {
        return mTimeView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        mListener = listener;
    }
}
