/*
 * Lays out year, month and day number wheels side by side in a horizontal LinearLayout that
 * callers get from getTimeView. One change listener is shared by all three wheels: on any turn it
 * first cuts the day wheel to the chosen month's length, then passes the dash-joined visible
 * values to the registered listener. Hiding a wheel changes only the output string, not the
 * wheel's value.
 */
package com.syvero.toonpay.luckymoney.view.datecheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日滚轮; each turn reports the visible parts, e.g. "2018" with only the year shown, or
 * "2018-06-01" with all three.
 */
public class MuDateWheel {

    public interface OnWheelFinishListener {
        void onChange(String value);
    }

    private static final int FIRST_YEAR = 1900;

    private final LinearLayout mTimeView;
    private final MuWheelView mYear;
    private final MuWheelView mMonth;
    private final MuWheelView mDay;
    private OnWheelFinishListener mListener;

    public MuDateWheel(Context context) {
        // Calendar.MONTH counts from 0, so 1 is added to give the 1 to 12 month that the other
        // constructor takes.
        this(context, null, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * month is 1 to 12
     */
    public MuDateWheel(Context context, AttributeSet attrs, int year, int month, int day) {
        mTimeView = new LinearLayout(context, attrs);
        mTimeView.setOrientation(LinearLayout.HORIZONTAL);
        mTimeView.setGravity(Gravity.CENTER);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The top year is the later of this year and the given year, so a future year stays
        // reachable; a year of 1850 is clamped up to 1900.
        mYear = wheel(context, FIRST_YEAR, Math.max(thisYear, year), year);
        mMonth = wheel(context, 1, 12, month);
        mDay = wheel(context, 1, 31, day);
        // Needs mYear and mMonth built first; a start date of April 31 becomes April 30 here.
        updateDays();
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Runs before getValue so the reported day never exceeds the month's length.
                updateDays();
                if (mListener != null) {
                    mListener.onChange(getValue());
                }
            }
        };
        mYear.setOnValueChangedListener(change);
        mMonth.setOnValueChangedListener(change);
        mDay.setOnValueChangedListener(change);
    }

    private MuWheelView wheel(Context context, int min, int max, int value) {
        MuWheelView wheel = new MuWheelView(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // Clamps the start value into range, so a month of 0 shows as 1.
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 shares the row equally among the wheels that are not GONE.
        mTimeView.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 of the chosen month, with the month shifted to 0-based; clear first drops leftover
        // time fields.
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For February 2019 days is 28: a day of 31 drops to 28 and the max becomes 28; moving on
        // to March lifts the max to 31 again but the day stays 28.
        if (mDay.getValue() > days) {
            mDay.setValue(days);
        }
        mDay.setMaxValue(days);
    }

    /**
     * With the year hidden, June 1 gives "06-01"; with every wheel hidden the result is an empty
     * string.
     */
    private String getValue() {
        StringBuilder value = new StringBuilder();
        if (mYear.getVisibility() == View.VISIBLE) {
            value.append(String.format(Locale.CHINA, "%04d", mYear.getValue()));
        }
        if (mMonth.getVisibility() == View.VISIBLE) {
            value.append(value.length() > 0 ? "-" : "").append(String.format(Locale.CHINA, "%02d", mMonth.getValue()));
        }
        if (mDay.getVisibility() == View.VISIBLE) {
            value.append(value.length() > 0 ? "-" : "").append(String.format(Locale.CHINA, "%02d", mDay.getValue()));
        }
        return value.toString();
    }

    public void setYearVisible(boolean visible) {
        mYear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMonthVisible(boolean visible) {
        mMonth.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDayVisible(boolean visible) {
        mDay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getTimeView() {
        return mTimeView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        mListener = listener;
    }
}
