package com.syvero.topline.widget.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.syvero.topline.widget.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame with a header (pull down to refresh) and a footer (pull up to load more).
 * The content is the one child given in the layout; the handler decides whether a pull may start
 * and is told when a refresh or a load begins; refreshComplete() moves the frame back.
 */
public class PtrFrameLayout extends ViewGroup {

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_BACK = 200;

    private Mode mMode = Mode.REFRESH;
    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mPulling;
    private ValueAnimator mBackAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mPtrUIHandlers.contains(handler)) {
            mPtrUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public PtrIndicator getPtrIndicator() {
        return mPtrIndicator;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Ends a refresh or a load: the handlers are told and the frame moves back to the start.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this, true);
        }
        if (mPtrIndicator.isInStartPosition()) {
            tryToReset();
        } else {
            moveBackTo(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int pos = mPtrIndicator.getCurrentPosY();
        int contentTop = mPtrIndicator.isHeader() ? pos : -pos;
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            int top = mPtrIndicator.isHeader() ? pos - h : -h;
            mHeaderView.layout(0, top, width, top + h);
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            int top = mPtrIndicator.isHeader() ? height : height - pos;
            mFooterView.layout(0, top, width, top + h);
        }
        if (mContent != null) {
            mContent.layout(0, contentTop, width, contentTop + mContent.getMeasuredHeight());
        }
    }

    /**
     * Lets a subclass hand an event straight to the children, leaving the pull alone.
     */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mMode == Mode.NONE || mStatus == PTR_STATUS_LOADING) {
            return dispatchTouchEventSupper(e);
        }
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mPulling = false;
                mPtrIndicator.onPressDown(y);
                return dispatchTouchEventSupper(e);
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    float dy = y - mDownY;
                    if (Math.abs(dy) > mTouchSlop) {
                        if (dy > 0 && canPullDown()) {
                            startPull(true, y, e);
                        } else if (dy < 0 && canPullUp()) {
                            startPull(false, y, e);
                        }
                    }
                    if (!mPulling) {
                        return dispatchTouchEventSupper(e);
                    }
                }
                float offset = mPtrIndicator.onMove(y);
                int pos = mPtrIndicator.getCurrentPosY() + (int) (mPtrIndicator.isHeader() ? offset : -offset);
                movePos(Math.max(0, pos));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.onRelease();
                if (mPulling) {
                    mPulling = false;
                    onRelease();
                    return true;
                }
                return dispatchTouchEventSupper(e);
            default:
                return dispatchTouchEventSupper(e);
        }
    }

    private boolean canPullDown() {
        return (mMode == Mode.REFRESH || mMode == Mode.BOTH) && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
    }

    private boolean canPullUp() {
        return (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH) && mPtrHandler instanceof PtrHandler2
                && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView);
    }

    private void startPull(boolean header, float y, MotionEvent e) {
        mPulling = true;
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
        }
        mPtrIndicator.setIsHeader(header);
        View edge = header ? mHeaderView : mFooterView;
        mPtrIndicator.setOffsetToRefresh(edge != null ? edge.getMeasuredHeight() : 0);
        mPtrIndicator.onPressDown(y);
        // The children lose the touch that is now a pull.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        dispatchTouchEventSupper(cancel);
        cancel.recycle();
    }

    private void movePos(int pos) {
        if (pos == mPtrIndicator.getCurrentPosY()) {
            return;
        }
        if (mPtrIndicator.isInStartPosition() && pos > 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        mPtrIndicator.setCurrentPos(pos);
        requestLayout();
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIPositionChange(this, mPtrIndicator.isUnderTouch(), mStatus, mPtrIndicator);
        }
        if (mPtrIndicator.isInStartPosition() && !mPtrIndicator.isUnderTouch()) {
            tryToReset();
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()
                && mPtrIndicator.getOffsetToRefresh() > 0) {
            mStatus = PTR_STATUS_LOADING;
            moveBackTo(mPtrIndicator.getOffsetToRefresh());
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrIndicator.isHeader()) {
                mPtrHandler.onRefreshBegin(this);
            } else {
                ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
            }
        } else if (mPtrIndicator.isInStartPosition()) {
            tryToReset();
        } else {
            moveBackTo(0);
        }
    }

    private void tryToReset() {
        if (mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void moveBackTo(int to) {
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
        }
        mBackAnimator = ValueAnimator.ofInt(mPtrIndicator.getCurrentPosY(), to);
        mBackAnimator.setDuration(DURATION_TO_BACK);
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        mBackAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
        }
    }
}
