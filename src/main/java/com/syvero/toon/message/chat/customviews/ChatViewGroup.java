/*
 * RelativeLayout that asks an optional InterceptTouchListener about every touch before dispatching
 * it, so one callback can claim gestures over the whole area.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container that lets its listener take a touch before its children (to hide the keyboard).
 */
public class ChatViewGroup extends RelativeLayout {

    private InterceptTouchListener mInterceptTouchListener;

    public ChatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(InterceptTouchListener listener) {
        mInterceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true answer takes this gesture's events away from the children and sends them to this
        // layout's onTouchEvent. A false answer, or no listener, keeps the default dispatch.
        if (mInterceptTouchListener != null && mInterceptTouchListener.setInterceptTouchListener(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface InterceptTouchListener {
        boolean setInterceptTouchListener(MotionEvent event);
    }
}
