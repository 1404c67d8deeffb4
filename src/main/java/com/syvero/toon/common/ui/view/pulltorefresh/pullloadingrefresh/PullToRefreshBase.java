/*
 * Stacks header, a wrapper around the refreshable view, and footer in a vertical LinearLayout,
 * with negative top and bottom paddings that push header and footer out of sight. Pulling scrolls
 * the whole layout to reveal them. onInterceptTouchEvent decides whether a move belongs to a pull,
 * and onTouchEvent then scrolls by half the finger travel. Once the scroll passes the header or
 * footer height the state becomes RELEASE_TO_REFRESH, and a release there enters REFRESHING and
 * calls the listener after the scroll duration. The owner must then call onPullDownRefreshComplete
 * or onPullUpRefreshComplete to scroll back; subclasses supply the refreshable view and the two
 * readiness checks.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A view that refreshes when pulled down at its top and loads more when pulled up at its bottom
 * (or, with scroll loading, when scrolled to the end). The header sits above and the footer below
 * the refreshable view; the whole layout scrolls to show them while pulling.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Hears the pulls: down to refresh, up to load more.
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * Runs on the UI thread through postDelayed, SCROLL_DURATION ms after a refresh starts;
         * the pull-up call follows the same path after a load starts.
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A pull travels half the finger distance. */
    private static final float OFFSET_RADIO = 2.0f;
    /**
     * Time in ms of the settle scroll, also used as the delay before the listener is called.
     */
    private static final int SCROLL_DURATION = 150;

    private OnRefreshListener<T> mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Measured from the loading layouts, and 0 until the first layout. Each is both the negative
     * padding that hides its layout and the distance a pull must pass to reach RELEASE_TO_REFRESH.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    /**
     * Pull-down refresh is on by default; pull-up loading must be turned on by the owner.
     */
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * While false, onInterceptTouchEvent claims nothing and children get every touch.
     */
    private boolean mInterceptEventEnable = true;
    /**
     * True once the current gesture is claimed for a pull; cleared on DOWN, UP and CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    private final int mTouchSlop;
    /**
     * State of each direction; REFRESHING in mPullDownState marks a running refresh, and in
     * mPullUpState a running load.
     */
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
    /**
     * Y of the last counted event, used to turn each move into a delta.
     */
    private float mLastMotionY = -1;
    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        // Pixels a finger must travel before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These factory methods and createRefreshableView run while this constructor runs, so
        // subclass overrides cannot rely on their own fields being set yet.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView == null) {
            throw new NullPointerException("Refreshable view can not be null.");
        }
        // Order gives header, wrapper, footer: the wrapper goes in first, then the header is
        // inserted at index 0 and the footer appended.
        addRefreshableView(context, mRefreshableView);
        addHeaderAndFooter(context);
        // Sizes can only be measured after the first layout. The listener removes itself so it
        // runs once, and onSizeChanged keeps the sizes current from then on.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLoadingViewsSize();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /**
     * A subclass returning null here turns pull-down off, since isPullRefreshEnabled needs a
     * header.
     */
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new NewHeaderLoadingLayout(context, attrs);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context, attrs);
    }

    private void addRefreshableView(Context context, T refreshableView) {
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts 10 px tall; onSizeChanged resizes it to this view's full height.
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
    }

    private void addHeaderAndFooter(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mHeaderLayout != null) {
            // addView throws if the view already has a parent, so a header already inside this
            // layout is taken out first.
            if (this == mHeaderLayout.getParent()) {
                removeView(mHeaderLayout);
            }
            addView(mHeaderLayout, 0, params);
        }
        if (mFooterLayout != null) {
            if (this == mFooterLayout.getParent()) {
                removeView(mFooterLayout);
            }
            // Index -1 appends the footer after the wrapper.
            addView(mFooterLayout, -1, params);
        }
    }

    /**
     * Hides the header and footer behind negative paddings, so only the refreshable view shows.
     */
    private void refreshLoadingViewsSize() {
        mHeaderHeight = mHeaderLayout != null ? mHeaderLayout.getContentSize() : 0;
        mFooterHeight = mFooterLayout != null ? mFooterLayout.getContentSize() : 0;
        // A missing or not-visible layout counts as height 0, so nothing is hidden for it and any
        // scroll past 0 counts as far enough.
        if (mHeaderLayout == null || mHeaderLayout.getVisibility() != View.VISIBLE) {
            mHeaderHeight = 0;
        }
        if (mFooterLayout == null || mFooterLayout.getVisibility() != View.VISIBLE) {
            mFooterHeight = 0;
        }
        // For example, a 120 px header and 96 px footer give top padding -120 and bottom padding
        // -96, which places both just outside the visible area.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The refreshable view fills this view; header and footer lie outside it.
        ViewGroup.LayoutParams lp = mRefreshableViewWrapper.getLayoutParams();
        // The wrapper takes this view's whole height, so the refreshable view fills it and header
        // and footer stay off-screen. requestLayout is posted so it runs after the current layout
        // pass instead of inside it.
        if (lp.height != h) {
            lp.height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    mRefreshableViewWrapper.requestLayout();
                }
            });
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With interception off or both pulls disabled, touches go to the children untouched.
        if (!isInterceptTouchEventEnabled() || (!isPullLoadEnabled() && !isPullRefreshEnabled())) {
            return false;
        }
        int action = event.getAction();
        // UP and CANCEL end the gesture, so the flag is cleared and the next gesture is judged
        // afresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a gesture is claimed, its remaining events go straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                float absDiff = Math.abs(deltaY);
                // mLastMotionY moves only when a move is judged, so small moves add up. With a
                // slop of 16 and steps of 5 px, the fourth move has delta 20 and is judged. While
                // a refresh or load runs, any move is judged so the shown header or footer can be
                // dragged.
                if (absDiff > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // Claimed when the layout is already scrolled or the finger moved down
                        // more than 0.5 px. At scroll 0, delta +20 claims the gesture and delta
                        // -20 leaves it to the list.
                        mIsHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f);
                        if (mIsHandledTouchEvent) {
                            // The claiming move is also handed to the refreshable view's own
                            // onTouchEvent.
                            mRefreshableView.onTouchEvent(event);
                        }
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        // Mirror of the pull-down check, needing an upward move. When both sides
                        // are ready, such as a short list that is at top and bottom at once, the
                        // pull-down branch wins.
                        mIsHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f);
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger from y 300 to 340 gives +40, halved by OFFSET_RADIO to 20 px of pull.
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                // The header is tried first, so it wins when both edges are ready.
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // The refreshable view has left its edge, so the claim is dropped and the next
                    // intercepted move is judged again.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a claimed gesture ends a pull; unclaimed releases change nothing.
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (isReadyForPullDown()) {
                        // A refresh starts only if the last move left the state
                        // RELEASE_TO_REFRESH. resetHeaderLayout then settles at the header height
                        // while refreshing, or scrolls back to 0.
                        if (mPullRefreshEnabled && (mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH)) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        // Mirror for the footer; resetFooterLayout settles at the footer height
                        // while loading, or at 0.
                        if (isPullLoadEnabled() && (mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH)) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    /**
     * Also false when no header exists, whatever the flag says.
     */
    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled && (mHeaderLayout != null);
    }

    /**
     * Also false when no footer exists.
     */
    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && (mFooterLayout != null);
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /**
     * With no listener, pulls still change state and scroll, but no one is told.
     */
    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    /**
     * LoadingLayout ignores the label unless a subclass overrides setLastUpdatedLabel.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setLastUpdatedLabel(label);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setLastUpdatedLabel(label);
        }
    }

    /**
     * Ends a refresh: the header slides away and goes back to rest.
     */
    public void onPullDownRefreshComplete() {
        // Only a running refresh has its state reset. The header always scrolls back through
        // resetHeaderLayout, which scrolls to 0 now that the state is no longer REFRESHING.
        if (isPullRefreshing()) {
            mPullDownState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, true);
            // Turns interception back on, so new pulls can be claimed.
            setInterceptTouchEventEnabled(true);
            if (mHeaderLayout != null) {
                mHeaderLayout.setState(ILoadingLayout.State.RESET);
            }
        }
        resetHeaderLayout();
    }

    /**
     * Ends a load: the footer slides away and goes back to rest.
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, false);
            setInterceptTouchEventEnabled(true);
            // A footer already showing NO_MORE_DATA keeps that state, so its text stays after the
            // load ends.
            if (mFooterLayout != null && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
                mFooterLayout.setState(ILoadingLayout.State.RESET);
            }
        }
        resetFooterLayout();
    }

    /**
     * Starts a refresh as if the user had pulled down, after the delay.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll -mHeaderHeight reveals the whole header. Before the first layout that
                // height is 0, and since the scroll is already 0 nothing moves.
                int newScrollValue = -mHeaderHeight;
                int duration = smoothScroll ? SCROLL_DURATION : 0;
                // The state becomes REFRESHING first, with the listener call posted
                // SCROLL_DURATION ms later; smoothScroll false jumps in one step.
                startRefreshing();
                smoothScrollTo(newScrollValue, duration);
            }
        }, delayMillis);
    }

    /**
     * Subclass hook; isPullDown is true for the header and false for the footer. Pull moves call
     * it on every move, not only when the state changes.
     */
    protected void onStateChanged(ILoadingLayout.State state, boolean isPullDown) {
    }

    /**
     * The vertical scroll of the layout: negative while the header shows, positive for the footer.
     */
    protected int getScrollYValue() {
        // For example, -80 means the header is pulled 80 px into view and +60 means the footer
        // shows 60 px.
        return getScrollY();
    }

    /**
     * delta is the halved finger delta; positive pulls the header down.
     */
    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // Pushing up past rest clamps at 0 instead of scrolling toward the footer. From scroll -10
        // with delta -15, -10 + 15 = 5 is at least 0, so the scroll becomes 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            setScrollTo(0, 0);
            return;
        }
        // scrollBy takes minus delta: delta +20 from scroll 0 gives scroll -20.
        setScrollBy(0, -(int) delta);
        if (mHeaderLayout != null && mHeaderHeight != 0) {
            // Pull ratio for the header, e.g. scroll -90 over a 120 px header gives 0.75; the
            // height check avoids dividing by 0.
            float scale = Math.abs(getScrollYValue()) / (float) mHeaderHeight;
            mHeaderLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        // While refreshing the state stays REFRESHING and a drag only moves the layout.
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            // The pull must pass the full header height: with 120 px, scroll -121 gives
            // RELEASE_TO_REFRESH and -120 still gives PULL_TO_REFRESH.
            mPullDownState = scrollY > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH;
            if (mHeaderLayout != null) {
                mHeaderLayout.setState(mPullDownState);
            }
            onStateChanged(mPullDownState, true);
            // Called with the pulled distance in pixels, after the state is set.
            pullHeaderLayoutFor(scrollY);
        }
    }

    /**
     * Called while the header is pulled, with the pulled distance in pixels.
     */
    protected void pullHeaderLayoutFor(int scrollY) {
    }

    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // Mirror clamp: from scroll 10 with delta 15, 10 - 15 = -5 is at most 0, so the scroll
        // becomes 0.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            setScrollTo(0, 0);
            return;
        }
        // delta -20 from scroll 0 gives scroll +20, bringing the footer into view.
        setScrollBy(0, -(int) delta);
        if (mFooterLayout != null && mFooterHeight != 0) {
            float scale = Math.abs(getScrollYValue()) / (float) mFooterHeight;
            mFooterLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        if (isPullLoadEnabled() && !isPullLoading()) {
            mPullUpState = scrollY > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH;
            // A NO_MORE_DATA footer keeps its look, but mPullUpState still changes, so a release
            // past the height still starts a load.
            if (mFooterLayout != null && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
                mFooterLayout.setState(mPullUpState);
            }
            onStateChanged(mPullUpState, false);
        }
    }

    /**
     * Picks where the header settles after a release or a completed refresh.
     */
    protected void resetHeaderLayout() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isPullRefreshing();
        // Refreshing but pulled no further than the header height: the layout scrolls back to 0
        // and the header hides while the refresh continues.
        if (refreshing && scrollY <= mHeaderHeight) {
            smoothScrollTo(0);
            return;
        }
        if (refreshing) {
            // Pulled past the height while refreshing: settles exactly at the header, e.g. from
            // -200 with a 120 px header to -120.
            smoothScrollTo(-mHeaderHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected void resetFooterLayout() {
        int scrollY = Math.abs(getScrollYValue());
        boolean isPullLoading = isPullLoading();
        // Mirror for the footer: loading and within its height scrolls back to 0, loading and past
        // it settles at +mFooterHeight, otherwise 0.
        if (isPullLoading && scrollY <= mFooterHeight) {
            smoothScrollTo(0);
            return;
        }
        if (isPullLoading) {
            smoothScrollTo(mFooterHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected boolean isPullRefreshing() {
        // The pull-up side also uses REFRESHING, kept in mPullUpState, to mark a running load.
        return (mPullDownState == ILoadingLayout.State.REFRESHING);
    }

    protected boolean isPullLoading() {
        return (mPullUpState == ILoadingLayout.State.REFRESHING);
    }

    /**
     * Enters the refreshing state and tells the listener to refresh.
     */
    protected void startRefreshing() {
        // A second start during a running refresh, e.g. doPullRefreshing while a pulled refresh
        // runs, is ignored, so the listener is told once.
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = ILoadingLayout.State.REFRESHING;
        onStateChanged(ILoadingLayout.State.REFRESHING, true);
        if (mHeaderLayout != null) {
            mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            // The delay matches the settle scroll, so the listener runs once the header has come
            // to rest.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }, getSmoothScrollDuration());
        }
    }

    /**
     * Enters the loading state and tells the listener to load more.
     */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        // Same order as startRefreshing: state, hook, footer, then the listener call delayed by
        // the scroll duration.
        mPullUpState = ILoadingLayout.State.REFRESHING;
        onStateChanged(ILoadingLayout.State.REFRESHING, false);
        if (mFooterLayout != null) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }, getSmoothScrollDuration());
        }
    }

    private long getSmoothScrollDuration() {
        return SCROLL_DURATION;
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, getSmoothScrollDuration());
    }

    private void smoothScrollTo(int newScrollValue, long duration) {
        final int oldScrollValue = getScrollYValue();
        // Nothing to do when already at the target; a duration of 0 or less jumps in one step.
        if (oldScrollValue == newScrollValue) {
            return;
        }
        if (duration <= 0) {
            setScrollTo(0, newScrollValue);
            return;
        }
        // Animates the scroll from the current value to the target over the duration, scrolling to
        // each animated value. For example, -200 to -120 over 150 ms.
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(oldScrollValue, newScrollValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                // x stays 0, so only the vertical scroll moves.
                setScrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setInterceptTouchEventEnabled(boolean enabled) {
        mInterceptEventEnable = enabled;
    }

    private boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }
}
