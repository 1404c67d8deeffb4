/*
 * Extends BaseBanner so that touches inside it are not taken over by a chosen parent view. Once
 * setParentView has been called, each touch event other than ACTION_UP asks that parent to stop
 * intercepting, so the parent does not take over the gesture from the banner.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class HomepageBanner extends BaseBanner {

    private ViewGroup mView;

    /**
     * Until this is set, the three touch overrides behave exactly like BaseBanner.
     */
    public void setParentView(ViewGroup view) {
        mView = view;
    }

    public HomepageBanner(Context context) {
        super(context);
    }

    public HomepageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The same request is made in dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent, so
     * it is repeated at every stage an event passes through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mView != null && e.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mView != null && e.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mView != null && e.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(e);
    }
}
