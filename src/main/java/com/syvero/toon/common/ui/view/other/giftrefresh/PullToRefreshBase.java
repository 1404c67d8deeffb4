/*
 * Stacks a header TextView, a FrameLayout holding the view made by the subclass, and a footer
 * TextView in a vertical LinearLayout; both hints start at zero height. onInterceptTouchEvent
 * watches each gesture and takes it once a vertical move passes the touch slop toward an end that
 * Mode allows and that the subclass reports as reached. onTouchEvent then grows the header or
 * footer with the pull and, on release, either starts a refresh or closes the hint. A started
 * refresh sets mRefreshing, which makes both touch hooks refuse every event until
 * onRefreshComplete is called.
 */
package com.syvero.toon.common.ui.view.other.giftrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that refreshes when pulled at its start (top) or end (bottom), as its Mode allows. A
 * text header or footer tells the state while pulling; onRefreshComplete ends a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Hears a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Hears a pull from the start (down) and from the end (up) apart. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Divides finger travel into hint height: a 300 px pull gives a 150 px header.
     */
    private static final float FRICTION = 2.0f;

    private Mode mMode = Mode.PULL_FROM_START;
    private T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels, e.g. 120 px at density 2. It is both the pull distance, after FRICTION,
     * that triggers a refresh and the height the hint keeps while refreshing.
     */
    private final int mTriggerDistance;
    private float mInitialY;
    private float mLastY;
    private boolean mBeingDragged;
    /**
     * Which hint the current drag grows: true for the header (pull down), false for the footer
     * (pull up).
     */
    private boolean mPullFromStart;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * False while the constructor adds the header, wrapper and footer, so addView puts those on
     * this layout rather than inside the refreshable view.
     */
    private boolean mInitialised;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = createHint(context);
        mFooter = createHint(context);
        addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 lets the wrapper take whatever space the hints leave, so a
        // growing header pushes the content down instead of covering it.
        addView(wrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mInitialised = true;
    }

    /**
     * Children given in a layout file go into the refreshable view when it is a ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The two-argument addView calls in the constructor also end up in this overload, which is
        // why mInitialised guards the redirect.
        if (mInitialised && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private TextView createHint(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(13);
        return hint;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is scrolled to its end. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        // Only one listener kind is kept; setting either one clears the other.
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refresh: the header or footer closes.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        // Both hints are closed, so the caller need not know which end refreshed; a pull released
        // short of the trigger also ends here.
        setHintHeight(mHeader, 0);
        setHintHeight(mFooter, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // During a refresh no gesture is taken, so the content scrolls normally and a second pull
        // cannot start.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // Within the slop the child keeps the gesture. Past it, a move down counts only if
                // the child is at its start, and a move up only if it is at its end. Otherwise
                // mBeingDragged stays false and the child scrolls.
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mBeingDragged = true;
                        mPullFromStart = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mBeingDragged = true;
                        mPullFromStart = false;
                    }
                    // mLastY follows the finger only once past the slop, but the distance is still
                    // measured from mInitialY, so the slop counts toward the pull.
                    mLastY = event.getY();
                }
                break;
            default:
                // UP, CANCEL and every other action clear the drag flag.
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                // Claiming the down keeps later events of this gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    mLastY = event.getY();
                    // Example: mInitialY 100 and the finger at 400 give a 150 px hint. At density
                    // 2 this passes the 120 px trigger, so the text switches to the one shown at
                    // or past it.
                    int distance = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                    TextView hint = mPullFromStart ? mHeader : mFooter;
                    setHintHeight(hint, distance);
                    hint.setText(distance >= mTriggerDistance ? "松开刷新" : (mPullFromStart ? "下拉刷新" : "上拉加载"));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // Measured to the last MOVE position, not the UP event's own y.
                    int distance = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                    if (distance >= mTriggerDistance) {
                        // setRefreshing then holds the hint at mTriggerDistance instead of the
                        // pulled height.
                        setRefreshing(mPullFromStart);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Shows the refreshing header (or footer) and tells the listener.
     */
    private void setRefreshing(boolean fromStart) {
        // mRefreshing is set before the listener runs, so a listener that calls onRefreshComplete
        // at once leaves the view idle again.
        mRefreshing = true;
        TextView hint = fromStart ? mHeader : mFooter;
        setHintHeight(hint, mTriggerDistance);
        hint.setText("正在刷新…");
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setHintHeight(View hint, int height) {
        ViewGroup.LayoutParams lp = hint.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, because each call requests a new
        // layout and MOVE events arrive often.
        if (lp.height != height) {
            lp.height = height;
            hint.setLayoutParams(lp);
        }
    }
}
