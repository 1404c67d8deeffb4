/*
 * Plain NumberPicker subclass with only its two constructors, so a wheel can be built in code or
 * inflated from a layout with attributes.
 */
package com.syvero.toonpay.luckymoney.view.datecheck;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮: one wheel of values, the one the wheel listeners are told about.
 */
public class MuWheelView extends NumberPicker {

    public MuWheelView(Context context) {
        super(context);
    }

    public MuWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
