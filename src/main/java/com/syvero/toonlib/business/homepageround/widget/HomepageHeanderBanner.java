/*
 * A Banner that, once a parent is given through setParentView, asks that parent not to intercept
 * touches. It makes the request from dispatch, intercept and touch handling, on every event except
 * ACTION_UP, so the parent cannot take over a gesture the banner is handling.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

public class HomepageHeanderBanner extends Banner {
    /**
     * This stays null until setParentView is called, and while it is null the banner behaves
     * exactly like a plain Banner.
     */
    private ViewGroup mView;

    public void setParentView(ViewGroup view) {
        mView = view;
    }

    public HomepageHeanderBanner(Context context) {
        super(context);
    }

    public HomepageHeanderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageHeanderBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared without masking, so any action value other than ACTION_UP,
        // including secondary pointer events, renews the request.
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
