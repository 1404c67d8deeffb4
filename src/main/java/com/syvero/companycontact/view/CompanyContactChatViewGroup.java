/*
 * A RelativeLayout whose touch interception can be decided from outside: once an
 * InterceptTouchListener is set, onInterceptTouchEvent returns that listener's answer for every
 * event, otherwise normal RelativeLayout handling applies.
 */
package com.syvero.companycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CompanyContactChatViewGroup extends RelativeLayout {


    private InterceptTouchListener mListener;

    public void setInterceptTouchListener(InterceptTouchListener listener){
        this.mListener = listener;
    }

    public interface InterceptTouchListener{
        boolean setInterceptTouchListener(MotionEvent ev);
    }

    public CompanyContactChatViewGroup(Context context) {
        this(context, null);
    }

    public CompanyContactChatViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyContactChatViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true result from the listener lets this group take the rest of the gesture from its
        // children; setting the listener back to null restores the default decision.
        return mListener!=null?mListener.setInterceptTouchListener(ev):super.onInterceptTouchEvent(ev);
    }
}
