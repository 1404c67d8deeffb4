/*
 * Extends ListView so that a header ImageView, set through setZoomView, stretches when the list is
 * at its top and the user pulls down, then springs back on release. dispatchTouchEvent tracks one
 * active pointer and its last Y, turns the pull into a damped scale between 1 and MAX_SCALE_TIME,
 * and consumes the events while zoomed. setZoom resizes the image's layout params, and replyView
 * animates the extra height back to zero. The image's base size is captured lazily on a touch.
 * Scroll changes are also reported to an OnBehaviorChangedListener as an offset estimated by
 * getScrollHeight.
 */
package com.syvero.toon.business.frame.view.frame;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 支持头部图片下拉缩放，并回调滚动距离（scrollY）
 */
public class ZoomListView extends ListView {
    private ImageView mZoomView;

    private boolean mDisableEdgeEffects = true;
    private int mZoomViewWidth = 0;
    private int mZoomViewHeight = 0;
    /**
     * The return animation lasts this many milliseconds per extra pixel, so 200 px of stretch
     * takes 100 ms.
     */
    private float mReplyRatio = 0.5f;
    private static float MAX_SCALE_TIME = 1.6f;         //最大缩放倍数
    /**
     * The current stretch factor, which is 1.0 when not zoomed. It is recomputed on each
     * ACTION_DOWN from the image's bottom.
     */
    private float mLastScale = 1.0f;
    private int mTouchSlop;

    /**
     * A value of -1 in either pointer field means no gesture is being tracked.
     */
    private int mActivePointerId = -1;
    private float mLastMotionY = -1;
    private OnBehaviorChangedListener mBehaviorChangedListener;

    public ZoomListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    /**
     * 设置可缩放的背景
     */
    public void setZoomView(ImageView zoomView) {
        mZoomView = zoomView;
    }

    /**
     * scrollY
     */
    public int getScrollHeight() {
        View c = getChildAt(0);
        // Estimates the offset from the first visible child, assuming equal row heights. With
        // position 2 first, rows 100 px tall and the child's top at -30, it returns 30 + 200 = 230
        // plus the top padding.
        return (c == null) ? 0 : -c.getTop() + getPaddingTop() + getFirstVisiblePosition() * c.getHeight();
    }

    public int getBottomHeight() {
        View c = getChildAt(getChildCount());
        return (c == null) ? 0 : -c.getBottom() + getPaddingBottom() + getLastVisiblePosition() * c.getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mBehaviorChangedListener != null) {
            mBehaviorChangedListener.onBehaviorChanged(getScrollHeight());
        }
    }


    public void setOnBehaviorChangedListener(OnBehaviorChangedListener listener) {
        mBehaviorChangedListener = listener;
    }

    public interface OnBehaviorChangedListener {
        void onBehaviorChanged(int h);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // mDisableEdgeEffects is never changed, so fading edges are turned off only below
        // Honeycomb.
        return mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                ? 0.0f
                : super.getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return mDisableEdgeEffects && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                ? 0.0f
                : super.getBottomFadingEdgeStrength();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mZoomView == null) {
            return super.dispatchTouchEvent(ev);
        }

        // The base size is read on a touch once the image has been measured, and is read again
        // while either value is zero or less.
        if (mZoomViewWidth <= 0 || mZoomViewHeight <= 0) {
            mZoomViewWidth = mZoomView.getMeasuredWidth();
            mZoomViewHeight = mZoomView.getMeasuredHeight();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                // Starting from the image's current bottom lets a touch during the spring-back
                // continue from the present size. For example, a bottom of 300 over a base of 250
                // gives 1.2.
                mLastScale = Math.max((float) mZoomView.getBottom() / mZoomViewHeight, 1.0f);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                mLastMotionY = ev.getY(index);
                mActivePointerId = ev.getPointerId(index);
                // While zoomed, pointer changes are consumed so the list does not receive them.
                if (mLastScale != 1.0f) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                // When the active pointer lifts, tracking moves to the other of the first two
                // pointers.
                if (pointerId == mActivePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    mLastMotionY = ev.getY(newPointerIndex);
                }
                mLastMotionY = ev.getY(ev.findPointerIndex(mActivePointerId));
                if (mLastScale != 1.0f) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                // Stretching is only considered when the first row is showing and its top sits at
                // or below the list's top padding.
                if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop()) {
                    int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (activePointerIndex != -1) {
                        if (mLastMotionY == -1) {
                            mLastMotionY = ev.getY(activePointerIndex);
                        }
                        int viewHeight = mZoomView.getBottom();
                        // When the image is partly scrolled off, the finger position is only
                        // tracked and the list scrolls normally.
                        if (viewHeight < mZoomViewHeight) {
                            mLastMotionY = ev.getY(activePointerIndex);
                            break;
                        }
                        // Moves within the touch slop are ignored until a zoom has started.
                        if (mLastScale == 1.0f && Math.abs(ev.getY(activePointerIndex) - mLastMotionY) < mTouchSlop) {
                            break;
                        }
                        // The raw scale is damped by halving its step from mLastScale. With a base
                        // of 200, a bottom of 200, a scale of 1 and a 40 px pull, the raw 1.2
                        // becomes 1.1, is clamped to at most 1.6, and setZoom receives 20.
                        float scale = (viewHeight + (ev.getY(activePointerIndex) - mLastMotionY)) / mZoomViewHeight;
                        scale = (scale - mLastScale) / 2 + mLastScale;
                        // Zooming continues once started or while pulling further down. An upward
                        // move from scale 1 resets the size and lets the list scroll.
                        if (mLastScale > 1.0f || scale >= mLastScale) {
                            mLastScale = Math.min(Math.max(scale, 1.0f), MAX_SCALE_TIME);
                            float dH = mZoomViewHeight * mLastScale - mZoomViewHeight;
                            setZoom(dH);
                            mLastMotionY = ev.getY(activePointerIndex);
                            return true;
                        }
                        setZoom(0);
                    }
                }
            }
            break;

            case MotionEvent.ACTION_UP:
                mLastMotionY = -1;
                mActivePointerId = -1;
                // mLastScale is not reset here, because the next ACTION_DOWN recomputes it.
                if (mLastScale != 1.0f) {
                    replyView();
                    return true;
                }
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void replyView() {
        if (mZoomView == null) {
            return;
        }
        float dH = mZoomView.getMeasuredHeight() - mZoomViewHeight;
        // Animates from the measured extra height down to 0, calling setZoom on each frame.
        ValueAnimator anim = ObjectAnimator.ofFloat(new float[]{dH, 0.0f}).setDuration((long) (mReplyRatio * dH));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        anim.start();
    }

    private void setZoom(float w) {
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        // Width grows by the same ratio as height, and equal negative side margins keep the image
        // centered. A 400x200 base with w of 40 gives 480x240 and margins of -40. The cast
        // requires the image's parent to use margin layout params.
        lp.height = (int) (mZoomViewHeight + w);
        lp.width = (int) (mZoomViewWidth * ((mZoomViewHeight + w) / mZoomViewHeight));
        ((ViewGroup.MarginLayoutParams) lp).setMargins(-(lp.width - mZoomViewWidth) / 2, 0, -(lp.width - mZoomViewWidth) / 2, 0);
        mZoomView.setLayoutParams(lp);
    }

    //滚动距离为0时始终返回可滚动
    @Override
    public boolean canScrollVertically(int direction) {
        // getScrollHeight is also 0 when the list has no children, so an empty list reports itself
        // scrollable in both directions.
        return getScrollHeight() == 0 ? true : super.canScrollVertically(direction);
    }
}
