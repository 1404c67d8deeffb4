/*
 * ViewPager whose touch handling catches an IllegalArgumentException thrown by the base class,
 * logs and prints it, and reports the event as not handled.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvotec.logger.log.ToonLog;

public class ViewPagerFixedView extends ViewPager {

    public ViewPagerFixedView(Context context) {
        super(context);
    }

    public ViewPagerFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch event is also logged at debug level.
        ToonLog.log_d("ViewPagerFixedView", "onTouchEvent");
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ToonLog.log_e("ViewPagerFixedView", "IllegalArgumentException");
            ex.printStackTrace();
        }
        // This is reached only after the exception, so the event is not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ToonLog.log_e("ViewPagerFixedView", "IllegalArgumentException");
            ex.printStackTrace();
        }
        // This is reached only after the exception, so the gesture is not intercepted.
        return false;
    }

}
