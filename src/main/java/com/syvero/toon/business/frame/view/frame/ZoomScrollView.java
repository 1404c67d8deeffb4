/*
 * Turns a ScrollView into a pull-to-zoom container: when the content is scrolled to the top and
 * the user drags down, an attached ImageView is stretched up to 1.6 times its original height,
 * widened in proportion and kept centred, and on release it is animated back. dispatchTouchEvent
 * tracks the active pointer, its last Y and the current scale (mLastScale), and turns each move
 * into a height offset for setZoom. replyView animates that offset back to zero through setZoom.
 * setZoomView must be called first, and the image must already be measured, because its baseline
 * size is read lazily on the first touch. Scroll changes are also forwarded to an optional
 * listener.
 */
package com.syvero.toon.business.frame.view.frame;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 处理放大、缩小
 */
public class ZoomScrollView extends ScrollView {
    /**
     * Called after the ScrollView's own scroll handling on every change; null means nothing is
     * notified.
     */
    private OnScrollChangedListener scrollViewListener;
    // 要缩放的视图
    private ImageView mZoomView;

    // 要缩放视图的原宽度和高度
    private int mZoomViewWidth = 0;
    /**
     * Both stay 0 until a touch arrives with a zoom view set; they are then read once from the
     * measured size and used as the 1.0 baseline.
     */
    private int mZoomViewHeight = 0;

    // 最多放大到原来的1.6倍
    private static float MAX_SCALE_TIME = 1.6f;

    // 手指释放后还原动画时长的系数（乘以需还原的距离）
    private float mReplyRatio = 0.5f;

    /**
     * Ratio of the image's bottom edge to its original height, 1.0 when not stretched; any other
     * value makes a release start the restore animation and makes pointer changes consume the
     * event.
     */
    private float mLastScale = 1.0f;
    /**
     * -1 means no tracked pointer, so findPointerIndex returns -1 and moves are ignored.
     */
    private int mActivePointerId = -1;
    /**
     * -1 marks that no previous Y exists yet; the next move seeds it.
     */
    private float mLastMotionY = -1;
    /**
     * Only used to ignore small drags before any stretch has started.
     */
    private int mTouchSlop;

    // 构造方法
    public ZoomScrollView(Context context) {
        super(context);
        // Each constructor caches the touch slop, so it is set whatever path inflates the view.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Without a zoom view, dispatchTouchEvent behaves exactly like a plain ScrollView.
     */
    public void setZoomView(ImageView zoomView) {
        mZoomView = zoomView;
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * 事件分发，缩放的要点在这个方法里面都有实现
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 若视图为空，则不缩放，执行默认Scrollview的滑动事件
        if (mZoomView == null) {
            return super.dispatchTouchEvent(ev);
        }

        // 获取视图的初始宽高
        if ((mZoomViewWidth <= 0) || (mZoomViewHeight <= 0)) {
            // If the image has not been measured yet, both are 0 and the read is repeated on the
            // next event.
            mZoomViewWidth = mZoomView.getMeasuredWidth();
            mZoomViewHeight = mZoomView.getMeasuredHeight();
        }

        switch (ev.getActionMasked()) {
            // 按下时记录位置和id
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                // Continues from the current stretch: bottom 360 with an original height of 300
                // gives 1.2, so a new drag resumes at that size instead of snapping back.
                mLastScale = (float) mZoomView.getBottom() / mZoomViewHeight;
                break;

            // 手指抬起时，视图恢复原状
            case MotionEvent.ACTION_UP:
                mLastMotionY = -1;
                mActivePointerId = -1;
                if (mLastScale != 1.0f) {
                    replyView();
                    // Consumes the release so the ScrollView does not act on it while the image
                    // springs back.
                    return true;
                }
                break;

            // 滑动过程中计算偏移值
            case MotionEvent.ACTION_MOVE: {
                if ((getScrollY() != 0))    // scrollview未在顶部则不处理
                    break;

                // The tracked pointer may be gone from this event; -1 skips the move.
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1)
                    break;

                // After an up or a reset, the first move only seeds the reference Y, so the delta
                // starts at 0.
                if (mLastMotionY == -1)
                    mLastMotionY = ev.getY(pointerIndex);

                // 视图底部尚未达到初始高度时，只记录位置，从这个时候开始滑动
                if (mZoomView.getBottom() < mZoomViewHeight) {
                    // While the image is still partly above its original bottom, only the Y is
                    // tracked, so stretching starts from the point where it is fully shown.
                    mLastMotionY = ev.getY(pointerIndex);
                    break;
                }

                // 未放大且移动距离未超过触摸阈值时不处理
                if (mLastScale == 1.0f && Math.abs(ev.getY(pointerIndex) - mLastMotionY) < mTouchSlop)
                    break;

                // 将用户手指的移动距离代入算式计算缩放大小
                float scale = (mZoomView.getBottom() + (ev.getY(pointerIndex) - mLastMotionY)) / mZoomViewHeight;

                // 手指若是处于推前的状态则渐变缩放，不然就不缩放
                if (mLastScale > 1.0f || (scale >= mLastScale)) {
                    // Moves only half way toward the raw scale, giving a damped pull: from 1.0
                    // toward 1.2 this yields 1.1. If the image is unstretched and the finger moves
                    // up, the size is reset and normal scrolling takes over.
                    scale = ((scale - mLastScale) / 2) + mLastScale;
                } else {
                    setZoom(0);
                    break;
                }

                // 最大放大到原始大小的1.6倍
                mLastScale = Math.min(Math.max(scale, 1.0f), MAX_SCALE_TIME);

                // 变化的高度等于图片高度乘以放大比例再减去原高度
                float offset = mZoomViewHeight * mLastScale - mZoomViewHeight;
                setZoom(offset);

                // Stores the Y so the next move measures only its own delta.
                mLastMotionY = ev.getY(pointerIndex);

                // Consumed so the ScrollView does not scroll while the image is being stretched.
                return true;
            }

            // 当屏幕上出现多个点触碰的时候
            case  MotionEvent.ACTION_POINTER_DOWN: {
                    // The new finger takes over, and its Y becomes the reference so the zoom does
                    // not jump.
                    final int index = ev.getActionIndex();
                    mLastMotionY = ev.getY(index);
                    mActivePointerId = ev.getPointerId(index);
                    if (mLastScale != 1.0f)
                        return true;
                break;
            }
            case  MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // When the tracked finger lifts, tracking moves to the other of the first two
                    // pointers: index 0 hands over to 1, and any other index hands over to 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    mLastMotionY = ev.getY(newPointerIndex);
                }
                // Re-reads the Y of whichever pointer is now active, so the next delta starts from
                // its current position.
                mLastMotionY =ev.getY(ev.findPointerIndex(mActivePointerId));
                if (mLastScale != 1.0f)
                    return true;
                break;
            }
        }

        // 默认动作
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 手指释放后视图恢复原样的动画
     */
    private void replyView() {
        // Current stretch in pixels: measured 390 against an original 300 gives 90, so the
        // animation runs for 0.5 × 90 = 45 ms, animating the offset from 90 to 0.
        final float distance = mZoomView.getMeasuredHeight() - mZoomViewHeight;

        // 设置动画
        ValueAnimator anim = ObjectAnimator.ofFloat(distance, 0.0F).setDuration((long) (mReplyRatio * distance));

        // Each frame feeds the animated offset into setZoom, shrinking the image step by step.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        anim.start();
    }

    // 缩放动作，调整视图大小
    private void setZoom(float f) {
        ViewGroup.LayoutParams layout = mZoomView.getLayoutParams();
        // Height and width grow by the same ratio: a 600×300 image with f = 30 becomes 330 high
        // and 600 × 1.1 = 660 wide.
        layout.height = (int) (mZoomViewHeight + f);
        layout.width = (int) (mZoomViewWidth * ((mZoomViewHeight + f) / mZoomViewHeight));

        // 因为锚点在中间，所以放大的时候，左右都要扩展
        ((ViewGroup.MarginLayoutParams) layout).setMargins(-(layout.width - mZoomViewWidth) / 2, 0, -(layout.width - mZoomViewWidth) / 2, 0);
        mZoomView.setLayoutParams(layout);
    }

    /**
     * Receives the same old and new scroll positions that onScrollChanged gets.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }
}
