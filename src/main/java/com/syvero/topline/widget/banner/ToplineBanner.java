/*
 * Extends the banner widget so that, once a parent view group is supplied, each touch event other
 * than ACTION_UP that passes through any of its three touch hooks asks that parent not to
 * intercept, so the gesture stays with the banner. Every hook then hands the event to the Banner
 * implementation unchanged. Until setParentView is called, it behaves exactly like a plain Banner.
 */
package com.syvero.topline.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

public class ToplineBanner extends Banner {
    /**
     * Stays null until setParentView runs; while null, the overrides add nothing.
     */
    private ViewGroup mView;
    public void setParentView(ViewGroup viewGroup){
        this.mView = viewGroup;
    }
    public ToplineBanner(Context context) {
        super(context);
    }

    public ToplineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToplineBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The request is repeated on every non-up event because a ViewGroup clears its
        // disallow-intercept flag when a new gesture starts or ends.
        if(mView != null && event.getAction() != MotionEvent.ACTION_UP){
            //通知父控件不要拦截触屏事件
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mView != null && event.getAction() != MotionEvent.ACTION_UP){
            //通知父控件不要拦截触屏事件
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(mView != null && event.getAction() != MotionEvent.ACTION_UP){
            //通知父控件不要拦截触屏事件
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

}
