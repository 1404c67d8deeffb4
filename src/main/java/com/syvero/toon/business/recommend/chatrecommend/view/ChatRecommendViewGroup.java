/*
 * RelativeLayout whose interception of touch events can be decided by a single listener, falling
 * back to default behaviour when no listener is set. The group chat fragment uses it to hide the
 * keyboard whenever the content is touched.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ChatRecommendViewGroup extends RelativeLayout {

    public void setInterceptTouchListener(InterceptTouchListener mListener) {
        this.mListener = mListener;
    }

    private InterceptTouchListener mListener;

    public ChatRecommendViewGroup(Context context) {
        this(context, null);
    }

    public ChatRecommendViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRecommendViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a listener set, only its return value decides interception. Returning true would take
     * the gesture away from child views.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            return mListener.setInterceptTouchListener(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public interface InterceptTouchListener {
        boolean setInterceptTouchListener(MotionEvent event);
    }
}
