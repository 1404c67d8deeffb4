/*
 * A ScrollView that enlarges a header image when the user pulls down while the view is scrolled to
 * the top. setZoomView supplies the image and its container; until then, touches behave as in a
 * plain ScrollView. dispatchTouchEvent tracks one active pointer and its last Y. On a downward
 * move it turns the drag into a damped scale clamped between 1 and MAX_SCALE_TIME. It applies that
 * scale through setZoom, which grows the image (centred by negative side margins) and the
 * container by the same extra height. When the finger lifts while the image is enlarged, replyView
 * animates the extra height back to zero. Scroll changes are also forwarded to an optional
 * listener.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 下拉放大头部图片的ScrollView
 */
public class CardZoomScrollView extends ScrollView {
    /**
     * Upper bound on the scale: a 200px-tall image can grow to 320px, an extra 120px.
     */
    private static float MAX_SCALE_TIME = 1.6f;
    private View container;
    private ImageView mZoomView;                //满屏展示的View
    private int originHeight;                          //container的原始高度
    private int originWidth;                           //container的原始宽度

    private int mZoomViewWidth = 0;                    //mZoomView的原始宽度
    private int mZoomViewHeight = 0;                   //mZoomView的原始高度

    /**
     * Rebound duration in milliseconds per pixel of extra height: 120px takes 60ms.
     */
    private float mReplyRatio = 0.5f;                  //mZoomView复原的rebound系数
    /**
     * Image bottom divided by its original height; 1 means not enlarged, which decides whether
     * multi-touch and release events are swallowed.
     */
    private float mLastScale = 1f;                      //mZoomView的放大系数
    private int mActivePointerId = -1;
    /**
     * -1 means no Y has been recorded for the current gesture yet.
     */
    private float mLastMotionY = -1;
    private int mTouchSlop;

    public CardZoomScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();    //获取识别为滑动的最小距离
    }

    public CardZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CardZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setZoomView(View view, ImageView zoomView) {
        this.mZoomView = zoomView;//将需要放大的View及其容器传进来
        this.container = view;
    }

    private OnScrollChangedListener scrollViewListener;

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int index;
        boolean ret = true;

        if (mZoomView == null) {
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Measured sizes are 0 before layout, so they are read again on each touch until both
            // are positive, then kept.
            if (mZoomViewWidth <= 0 || mZoomViewHeight <= 0) {      //当没有获取两者高度的时候数要获取一遍
                mZoomViewWidth = mZoomView.getMeasuredWidth();
                mZoomViewHeight = mZoomView.getMeasuredHeight();
                originHeight = container.getMeasuredHeight();
                originWidth = container.getMeasuredWidth();
            }

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = ev.getY();
                    mActivePointerId = ev.getPointerId(0);
                    // If a rebound is still running, the bottom may be 300 against an original
                    // height of 200, giving a scale of 1.5.
                    mLastScale = mZoomView.getBottom() / ((float) mZoomViewHeight);       //获取当前ZoomView的放大系数
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    index = ev.getActionIndex();
                    mLastMotionY = ev.getY(index);
                    mActivePointerId = ev.getPointerId(index);

                    if (mLastScale != 1f) {        //当已经处于放大状态的时候，多点按下，不分发给子View
                        // Returning here skips super, so the children and the scroll logic never
                        // see the extra finger.
                        return ret;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    index = ev.getActionIndex();
                    if (ev.getPointerId(index) == mActivePointerId) {
                        // When the active finger lifts, tracking moves to the other pointer (index
                        // 0 becomes 1, any other becomes 0) and its Y is taken, so the next move
                        // does not jump.
                        int newPointerIndex = index == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        mLastMotionY = ev.getY(newPointerIndex);
                    }
                    index = ev.findPointerIndex(mActivePointerId);
                    mLastMotionY = ev.getY(index);

                    if (mLastScale != 1f) {        //当已经处于放大状态的时候，多点松开，不分发给子View
                        return ret;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    index = ev.findPointerIndex(mActivePointerId);
                    if (index != -1) {
                        if (mLastMotionY == -1) {
                            mLastMotionY = ev.getY(index);
                        }

                        // Zooming only happens at the top; elsewhere the last Y is just kept
                        // current and the ScrollView scrolls normally.
                        if (getScrollY() != 0) {    //当脸部滑出屏幕就没必要获取触摸了吧
                            mLastMotionY = ev.getY(index);
                            break;
                        }

                        if (mZoomView.getBottom() < mZoomViewHeight) {    //当放大镜头已缩小到屏幕高度以下，说明是向上滑动
                            mLastMotionY = ev.getY(index);
                            break;
                        }

                        // While not enlarged, moves smaller than the touch slop go to the
                        // children, so taps are not turned into zooms.
                        if (mLastScale == 1f && Math.abs(ev.getY(index) - mLastMotionY) < mTouchSlop) {
                            mLastMotionY = ev.getY(index);
                            break;
                        }

                        // With a bottom of 200, an original height of 200 and a 40px drag, the raw
                        // scale is 1.2; when mLastScale is 1 it is halved toward the old value,
                        // giving 1.1.
                        float newScale = (mZoomView.getBottom() + (ev.getY(index) - mLastMotionY)) / mZoomViewHeight;
                        newScale = (newScale - mLastScale) / 2 + mLastScale;            //经验公式微微拖一下

                        // An upward drag while not enlarged restores the original size and falls
                        // through to super, so the content scrolls.
                        if (!(mLastScale > 1f) && !(newScale >= mLastScale)) {          //当未放大，而且滑动的时候,不截touch事件
                            setZoom(0);
                            break;
                        }

                        // The scale is clamped to 1 to 1.6; the extra height is scale times height
                        // minus height, so 1.1 times 200 minus 200 gives 20px.
                        mLastScale = Math.max(newScale, 1f);
                        mLastScale = Math.min(mLastScale, MAX_SCALE_TIME);
                        float diff = mLastScale * mZoomViewHeight - mZoomViewHeight;

                        setZoom(diff);

                        mLastMotionY = ev.getY(index);
                        // The move is consumed without calling super, so the ScrollView does not
                        // scroll while the image stretches.
                        return ret;

                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Clearing these makes the next gesture capture a fresh Y.
                    mLastMotionY = -1;
                    mActivePointerId = -1;
                    if (mLastScale != 1f) {        //当已经处于放大状态的时候，松开的时候，回弹
                        replyView();
                        return ret;     //回弹时直接return，不把事件分发给子View，避免触发单击
                    }
                    break;
                }
                default:
                    break;
            }

            ret = super.dispatchTouchEvent(ev);
        }

        return ret;
    }

    private void replyView() {
        float diff = mZoomView.getMeasuredHeight() - mZoomViewHeight;

        // The animation runs from the current extra height to 0, so 100px takes 50ms.
        ValueAnimator va = ObjectAnimator.ofFloat(diff, 0f).setDuration((long) (mReplyRatio * diff));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame resizes through setZoom; mLastScale is not reset here but is
                // recomputed from the image bottom on the next ACTION_DOWN.
                setZoom((float) animation.getAnimatedValue());
            }
        });
        va.start();
    }

    private void setZoom(float diff) {
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        // With a 400x200 image and a diff of 20, the image becomes 440x220 with margins of -20 on
        // each side, keeping it centred.
        lp.height = (int) (mZoomViewHeight + diff);
        lp.width = (int) (mZoomViewWidth * ((mZoomViewHeight + diff) / mZoomViewHeight));      //同时缩放x轴，并且居中显示
        ((ViewGroup.MarginLayoutParams) lp).setMargins(-(lp.width - mZoomViewWidth) / 2, 0, -(lp.width - mZoomViewWidth) / 2, 0);
        mZoomView.setLayoutParams(lp);

        ViewGroup.LayoutParams container_lp = container.getLayoutParams();
        // The container keeps its width and gains the same extra height, so the content below
        // moves down with the image.
        container_lp.width = originWidth;
        container_lp.height = (originHeight + (int) diff);
        container.setLayoutParams(container_lp);
    }
}
