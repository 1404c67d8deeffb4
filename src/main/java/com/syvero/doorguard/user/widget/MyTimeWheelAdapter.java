package com.syvero.doorguard.user.widget;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.ui.view.wheel.wheelAdapter.AbstractWheelTextAdapter;

public class MyTimeWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    /**
     * The default max value
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String label;

    /**
     * Constructor
     */
    public MyTimeWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public MyTimeWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param label the label
     */
    public MyTimeWheelAdapter(Context context, int minValue, int maxValue, String label) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
    }

    @Override
    public CharSequence getItemText(int index) {
        String item = "";
        if (index < 0) {
            return  item;
        }

        // 索引超出条目数时回退
        for (int temp = getItemsCount() - index; temp < 0; temp++) {
            index--;
        }

        int value = minValue + index;
        // Both branches append the value the same way, so numbers below 10 get no leading zero.
        if (value<10){
            item = item + value;
        }else {
            item = item + value;
        }

        if (!TextUtils.isEmpty(label)) {
            item += label;
        }
        return item;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive, so the defaults 0 to 9 give 10 items.
        return maxValue - minValue + 1;
    }

}
