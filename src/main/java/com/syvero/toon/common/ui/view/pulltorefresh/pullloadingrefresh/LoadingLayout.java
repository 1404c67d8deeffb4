/*
 * Serves as the base of header and footer views: it wraps one loading view made by the subclass
 * and turns each state change into one hook call. The container calls setState; only a real change
 * records the old state and dispatches, so a hook runs once per change and not once per move.
 * show() collapses or restores the loading view without removing it, and getContentSize reports
 * the height the container uses to hide and reveal the layout.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer layouts: holds the loading view and turns state changes into
 * the onReset / onPullToRefresh / onReleaseToRefresh / onRefreshing / onNoMoreData calls.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Set in the constructor and never null afterwards, since a null view throws there.
     */
    private View mContainer;
    /**
     * Current and previous state both start at NONE, which maps to no hook.
     */
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This call runs within the superclass constructor chain, before any subclass field
        // initializers, so subclasses must keep their views in fields without initializers.
        mContainer = createLoadingView(context, attrs);
        if (mContainer == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        // Full width, with a height that follows the content.
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    /**
     * Shows or hides the loading view while the layout keeps its place.
     */
    public void show(boolean show) {
        // Returns early when already in the asked state. For show=true that means both this layout
        // and the loading view are visible; for show=false, either one is not visible.
        if (show == (getVisibility() == View.VISIBLE && mContainer.getVisibility() == View.VISIBLE)) {
            return;
        }
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        if (params != null) {
            // Height 0 collapses the hidden view, and WRAP_CONTENT gives a shown view its natural
            // height back.
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            mContainer.setLayoutParams(params);
        }
        // INVISIBLE keeps the views in the hierarchy; the collapse to height 0 above is what frees
        // the space.
        mContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setState(State state) {
        // Sending the same state twice does nothing; PULL_TO_REFRESH sent on every move calls
        // onPullToRefresh only once.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    public State getPreState() {
        return mPreState;
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public int getContentSize() {
        // Prefers the loading view's height; before layout that is 0, so it falls back to this
        // layout's own height, which may also still be 0.
        return mContainer.getHeight() > 0 ? mContainer.getHeight() : getHeight();
    }

    /**
     * REFRESHING and LOADING share onRefreshing, while NONE falls to default and calls no hook.
     */
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    /**
     * The hooks do nothing by default; subclasses override only those they need.
     */
    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }
}
