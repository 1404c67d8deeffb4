/*
 * Builds a row of three NumberPickers (year, month, day) inside a LinearLayout that callers show
 * through getTimeView. One shared listener runs on any wheel turn. It first fits the day wheel to
 * the chosen month's length, then reports getDate to the listener. Years run from 1900 to the
 * later of this year and the start year, and start values outside a wheel's range are clamped.
 */
package com.syvero.toon.common.ui.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Three wheels (year, month, day) for picking a date; each turn reports the date as
 * "yyyy-MM-dd" to the OnWheelFinishListener. Days follow the month's length.
 */
public class DateWheel {

    public interface OnWheelFinishListener {
        void onChange(String currentValue);
    }

    /**
     * The lowest year on the year wheel.
     */
    private static final int FIRST_YEAR = 1900;

    private final LinearLayout mTimeView;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private OnWheelFinishListener mListener;

    /**
     * Starts at today.
     */
    public DateWheel(Context context) {
        // Calendar months count from 0, hence the +1 to match the 1 to 12 month wheel.
        this(context, null, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Starts at the given date (month 1 to 12).
     */
    public DateWheel(Context context, AttributeSet attrs, int year, int month, int day) {
        mTimeView = new LinearLayout(context, attrs);
        mTimeView.setOrientation(LinearLayout.HORIZONTAL);
        mTimeView.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The upper bound grows to include a start year later than this year, so that year is not
        // clamped away.
        mYear = picker(context, FIRST_YEAR, Math.max(thisYear, year), year);
        mMonth = picker(context, 1, 12, month);
        // The range starts at 31 so that any start day survives until updateDays trims it to the
        // month's real length.
        mDay = picker(context, 1, 31, day);
        // Runs once before any listener is attached, so an invalid start date is corrected without
        // a report. Example: 2023, month 2, day 30 becomes day 28.
        updateDays();
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
                if (mListener != null) {
                    mListener.onChange(getDate());
                }
            }
        };
        mYear.setOnValueChangedListener(change);
        mMonth.setOnValueChangedListener(change);
        mDay.setOnValueChangedListener(change);
    }

    private NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps into range. Example: a month of 0 becomes 1, and 13 becomes 12.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Without wrapping, turning past 12 does not jump to 1.
        picker.setWrapSelectorWheel(false);
        // Stops the picker's text field from taking focus.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 shares the row equally among the three wheels.
        mTimeView.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the time fields, so only the year and month set below, with day 1, are used.
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The value is lowered before the maximum. Example: going from March 31 to April sets day
        // 30, then max 30.
        if (mDay.getValue() > days) {
            mDay.setValue(days);
        }
        mDay.setMaxValue(days);
    }

    /**
     * The date the wheels show, e.g. "1990-06-06".
     */
    public String getDate() {
        // Zero padding gives fixed widths: 4 digits for the year and 2 for month and day, e.g.
        // "2024-03-07". The fixed locale keeps the result the same whatever the device locale.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", mYear.getValue(), mMonth.getValue(), mDay.getValue());
    }

    public View getTimeView() {
        return mTimeView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        mListener = listener;
    }
}
