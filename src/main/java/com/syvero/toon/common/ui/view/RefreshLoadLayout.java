/*
 * Hosts one content view plus optional indicator views, and turns vertical drags into pull-down
 * refresh and pull-up load gestures by translating the content along Y. One int, mPrivateFlags,
 * holds the configured behaviors in its low byte and the current refresh, load and list-load
 * states in three higher bytes. Touch handling moves the views, then forwardState derives the next
 * state from the content's translation and dispatches changes to hooks, listeners and indicator
 * views. After release a Scroller, stepped by computeScroll, settles the content at a stay offset
 * or at zero, and finishRefresh or finishLoad moves the state on once the caller's work ends. The
 * PTLL behavior instead wraps a ListView or RecyclerView adapter with one trailing row whose
 * binding starts a load.
 */
package com.syvero.toon.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syvero.view.R;

import java.util.List;

public class RefreshLoadLayout extends ViewGroup {

    private static final boolean DEBUG = false;
    /**
     * Behavior bits live in the low byte (BEHAVIOR_MASK) and come from the behavior XML attribute.
     * BEHAVIOR_PTR enables the refresh view above the content, BEHAVIOR_PTL the load view below
     * it, and BEHAVIOR_PTLL the trailing list row.
     */
    private static final int BEHAVIOR_PTR = 0x00000001;
    private static final int BEHAVIOR_PTL = 0x00000002;
    private static final int BEHAVIOR_PTLL = 0x00000004;
    private static final int BEHAVIOR_MASK = 0x000000FF;

    /**
     * Refresh states use the second byte. While BEHAVIOR_PTR is set, exactly one bit of this byte
     * is set, because the constructor starts at PTR_IDLE and every transition in forwardState
     * clears one bit and sets another.
     */
    public static final int PTR_MASK = 0x0000FF00;
    public static final int PTR_IDLE = 0x00000100;
    public static final int PTR_PULL_TO = 0x00000200;
    public static final int PTR_RELEASE_TO = 0x00000400;
    public static final int PTR_REFRESHING = 0x00000800;
    public static final int PTR_REFRESH_DONE = 0x00001000;

    /**
     * Load states use the third byte and are swapped one bit at a time like the refresh states.
     * PTL_NO_MORE has no automatic exit in forwardState; only setHasMore(true) moves it back to
     * PTL_IDLE.
     */
    public static final int PTL_MASK = 0x00FF0000;
    public static final int PTL_IDLE = 0x00010000;
    public static final int PTL_PULL_TO = 0x00020000;
    public static final int PTL_RELEASE_TO = 0x00040000;
    public static final int PTL_LOADING = 0x00080000;
    public static final int PTL_LOAD_DONE = 0x00100000;
    public static final int PTL_NO_MORE = 0x00200000;

    /**
     * List-load states use the top byte. The constant is negative as an int because its top bit is
     * set, which does not affect the bitwise tests used here. The values are not in ascending
     * order, but each is a distinct bit.
     */
    public static final int PTLL_MASK = 0xFF000000;
    public static final int PTLL_NO_MORE = 0x04000000;
    public static final int PTLL_IDLE = 0x01000000;
    public static final int PTLL_LOADING = 0x02000000;

    /**
     * Scroll duration in milliseconds for an offset equal to the whole layout height. Shorter
     * offsets scale by the cube root, as shown in computeDuration.
     */
    private static final int FULL_SCROLLER_DURATION = 400;

    /**
     * Animates the content's translation after release and after finishRefresh or finishLoad. Its
     * current Y is applied frame by frame in computeScroll.
     */
    private Scroller mScroller;
    /**
     * Children are matched by id in onViewAdded. onViewRemoved sets them back to null.
     */
    private View mContent;
    private View mLoadView;
    private View mRefreshView;

    private ListenerInfo mListenerInfo;
    /**
     * Replaced with a new DefaultScrollStrategy every time a content view is added, so a strategy
     * set before that is lost.
     */
    private ScrollStrategy mScrollStrategy;

    /**
     * True once this layout has claimed the current gesture and moves the content itself. It is
     * reset on ACTION_UP.
     */
    private boolean mIsDragging;
    private boolean mIsEnablePtr;
    private boolean mIsEnablePtlOrPtll;
    /**
     * Set when the gesture has passed the touch slop mostly vertically. It stays set until
     * ACTION_UP, so the direction test runs once per gesture.
     */
    private boolean mIsMovingY;

    /**
     * Y of the previous move event. It is -1 right after ACTION_DOWN, which startDraggingIfNeed
     * reads as "no move yet" so it can remove the slop from the first delta.
     */
    private float mPreMoveY;
    private float mDownX;
    private float mDownY;
    private final int mScaleTouchSlop;

    /**
     * Bits for behaviors and all three state machines; see the mask constants and the flag helpers
     * below.
     */
    private int mPrivateFlags;

    private String mLoadText;
    private String mLoadNoMoreText;
    private String mRefreshLottieFileName;
    private String mLoadLottieFileName;
    /**
     * -1 means unset. onLayout fills each trigger offset from its indicator view's height and each
     * stay offset from the trigger offset. These values are compared directly with translationY,
     * so they are pixel amounts.
     */
    private int mRefreshTriggerOffset;
    private int mLoadTriggerOffset;
    private int mRefreshStayOffset;
    private int mLoadStayOffset;
    /**
     * Both default to true from XML. They are read by canMoveTargetUp and canMoveTargetDown, so
     * they only gate the start or continuation of a drag.
     */
    private boolean mAllowLoadWhenRefreshing;
    private boolean mAllowRefreshWhenLoading;

    /**
     * Holds the three optional listeners. Any of them may be null, and every call site checks
     * before use.
     */
    private static class ListenerInfo {
        RefreshListener refreshListener;
        LoadListener loadListener;
        ListLoadListener listLoadListener;
    }

    /**
     * canScrollUp returning true means the content can still scroll toward its start, so a
     * downward pull scrolls the content instead of starting a refresh. canScrollDown mirrors this
     * for loading.
     */
    public interface ScrollStrategy {
        boolean canScrollUp(View content);

        boolean canScrollDown(View content);
    }

    /**
     * For each change of the refresh byte, onStateChanged runs first, then onRefresh only when
     * entering PTR_REFRESHING, then updateRefreshView.
     */
    public interface RefreshListener {
        /**
         * 下拉过程中的状态
         */
        void onStateChanged(RefreshLoadLayout pullToRefresh, int state, int oldState);

        /**
         * 刷新请求
         */
        void onRefresh(RefreshLoadLayout pullToRefresh);

        /**
         * 更新刷新提示
         *
         * @return 是否拦截，若返回true，内部默认的更新就不会执行
         */
        boolean updateRefreshView(View refreshView, int state);
    }

    /**
     * Called in the same order as RefreshListener, but for the load byte, with onLoad only when
     * entering PTL_LOADING.
     */
    public interface LoadListener {
        /**
         * 上拉过程中的状态
         */
        void onStateChanged(RefreshLoadLayout pullToRefresh, int state, int oldState);

        /**
         * 加载
         */
        void onLoad(RefreshLoadLayout pullToRefresh);

        /**
         * 更新加载提示
         *
         * @return 是否拦截，若返回true，内部默认的更新就不会执行
         */
        boolean updateLoadView(View loadView, int state);
    }

    /**
     * If createListLoadViewHolder returns null, the wrappers fall back to DefaultListLoadVH built
     * from the layout's load text, no-more text and animation file.
     */
    public interface ListLoadListener {

        /**
         * 上拉过程中的状态
         */
        void onStateChanged(RefreshLoadLayout pull, int state, int oldState);

        /**
         * 加载
         */
        void onLoad(RefreshLoadLayout pull);

        /**
         * 创建加载提示ViewHolder
         */
        @Nullable
        VH createListLoadViewHolder(ViewGroup parent);
    }

    /**
     * No-op base. updateRefreshView returns false, so the built-in animation handling still runs.
     */
    public abstract static class EmptyRefreshListener implements RefreshListener {

        @Override
        public void onStateChanged(RefreshLoadLayout pullToRefresh, int state, int oldState) {

        }

        @Override
        public void onRefresh(RefreshLoadLayout pullToRefresh) {

        }

        @Override
        public boolean updateRefreshView(View view, int state) {
            return false;
        }
    }

    /**
     * No-op base. updateLoadView returns false, so the built-in text and animation handling still
     * runs.
     */
    public abstract static class EmptyLoadListener implements LoadListener {

        @Override
        public void onStateChanged(RefreshLoadLayout pullToRefresh, int state, int oldState) {

        }

        @Override
        public void onLoad(RefreshLoadLayout prl) {

        }

        @Override
        public boolean updateLoadView(View view, int state) {
            return false;
        }
    }

    /**
     * No-op base. The null holder makes both adapter wrappers use DefaultListLoadVH.
     */
    public abstract static class EmptyListLoadListener implements ListLoadListener {

        @Override
        public void onStateChanged(RefreshLoadLayout prl, int state, int oldState) {

        }

        @Override
        public void onLoad(RefreshLoadLayout prl) {

        }

        @Nullable
        @Override
        public VH createListLoadViewHolder(ViewGroup parent) {
            return null;
        }
    }

    /**
     * Reporting false in both directions treats the content as resting at both ends, so a drag in
     * any enabled direction moves the whole content.
     */
    public static class EmptyScrollStrategy implements ScrollStrategy {

        @Override
        public boolean canScrollUp(View content) {
            return false;
        }

        @Override
        public boolean canScrollDown(View content) {
            return false;
        }
    }

    /**
     * Uses View.canScrollVertically, where -1 tests scrolling toward the top and 1 toward the
     * bottom.
     */
    private static class DefaultScrollStrategy extends EmptyScrollStrategy {

        @Override
        public boolean canScrollUp(View content) {
            return content.canScrollVertically(-1);
        }

        @Override
        public boolean canScrollDown(View content) {
            return content.canScrollVertically(1);
        }
    }

    public RefreshLoadLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Behaviors are read before anything else because the initial idle bit of each state byte
     * depends on them. Offsets and strings read from attributes fall back to -1 or to string
     * resources.
     */
    public RefreshLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RefreshLoadLayout, defStyleAttr, 0);
        addFlag(ta.getInt(R.styleable.RefreshLoadLayout_behavior, 0));
        // hasFlag with a sum requires every bit, so only the PTL plus PTLL combination is
        // rejected; either one alone passes.
        if (hasFlag(BEHAVIOR_PTL + BEHAVIOR_PTLL)) {
            throw new IllegalArgumentException("Behavior PTL and PTLL can't be set together.");
        }
        if (hasFlag(BEHAVIOR_PTR)) {
            addFlag(PTR_IDLE);
            mIsEnablePtr = true;
        }
        if (hasFlag(BEHAVIOR_PTL)) {
            addFlag(PTL_IDLE);
            mIsEnablePtlOrPtll = true;
        }
        if (hasFlag(BEHAVIOR_PTLL)) {
            addFlag(PTLL_IDLE);
            mIsEnablePtlOrPtll = true;
        }
        // The integer default -1 marks the offset as unset. It is resolved from the indicator
        // heights in onLayout.
        mRefreshTriggerOffset = ta.getInt(R.styleable.RefreshLoadLayout_refreshTriggerOffset, -1);
        mRefreshStayOffset = ta.getInt(R.styleable.RefreshLoadLayout_refreshStayOffset, -1);
        mLoadTriggerOffset = ta.getInt(R.styleable.RefreshLoadLayout_loadTriggerOffset, -1);
        mLoadStayOffset = ta.getInt(R.styleable.RefreshLoadLayout_loadStayOffset, -1);
        mLoadLottieFileName = ta.getString(R.styleable.RefreshLoadLayout_loadLottieFileName);
        mAllowLoadWhenRefreshing = ta.getBoolean(R.styleable.RefreshLoadLayout_allowLoadWhenRefreshing, true);
        mAllowRefreshWhenLoading = ta.getBoolean(R.styleable.RefreshLoadLayout_allowRefreshWhenLoading, true);
        if (isNull(mLoadLottieFileName))
            mLoadLottieFileName = context.getString(R.string.lottie_file_name);
        mRefreshLottieFileName = ta.getString(R.styleable.RefreshLoadLayout_refreshLottieFileName);
        if (isNull(mRefreshLottieFileName))
            mRefreshLottieFileName = context.getString(R.string.lottie_file_name);
        mLoadText = ta.getString(R.styleable.RefreshLoadLayout_loadText);
        if (isNull(mLoadText)) mLoadText = context.getString(R.string.loading);
        mLoadNoMoreText = ta.getString(R.styleable.RefreshLoadLayout_loadNoMoreText);
        if (isNull(mLoadNoMoreText)) mLoadNoMoreText = context.getString(R.string.no_more);
        ta.recycle();
        // The touch slop is the platform's scaled value in pixels. It is used both to detect a
        // drag and to offset re-dispatched events in onTouchEvent.
        mScroller = new Scroller(context);
        mListenerInfo = new ListenerInfo();
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static boolean isNotNull(Object o) {
        return !isNull(o);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Appends the name of each state bit that is set, in a fixed order, joined by "|". Behavior
     * bits are ignored. For example, 0x00010100 gives "PTR_IDLE|PTL_IDLE", and a value with no
     * state bits gives "NONE".
     */
    public static String stateToString(int state) {
        StringBuilder sb = new StringBuilder();
        String divider = "|";
        if ((state & PTR_IDLE) == PTR_IDLE) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTR_IDLE");
        }

        if ((state & PTR_PULL_TO) == PTR_PULL_TO) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTR_PULL_TO");
        }

        if ((state & PTR_RELEASE_TO) == PTR_RELEASE_TO) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTR_RELEASE_TO");
        }

        if ((state & PTR_REFRESHING) == PTR_REFRESHING) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTR_REFRESHING");
        }

        if ((state & PTR_REFRESH_DONE) == PTR_REFRESH_DONE) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTR_REFRESH_DONE");
        }

        if ((state & PTL_IDLE) == PTL_IDLE) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTL_IDLE");
        }

        if ((state & PTL_PULL_TO) == PTL_PULL_TO) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTL_PULL_TO");
        }

        if ((state & PTL_RELEASE_TO) == PTL_RELEASE_TO) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTL_RELEASE_TO");
        }

        if ((state & PTL_LOADING) == PTL_LOADING) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTL_LOADING");
        }

        if ((state & PTL_LOAD_DONE) == PTL_LOAD_DONE) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTL_LOAD_DONE");
        }

        if ((state & PTL_NO_MORE) == PTL_NO_MORE) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTL_NO_MORE");
        }

        if ((state & PTLL_NO_MORE) == PTLL_NO_MORE) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTLL_NO_MORE");
        }

        if ((state & PTLL_IDLE) == PTLL_IDLE) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTLL_IDLE");
        }

        if ((state & PTLL_LOADING) == PTLL_LOADING) {
            if (sb.length() > 0) sb.append(divider);
            sb.append("PTLL_LOADING");
        }
        if (sb.length() == 0) {
            sb.append("NONE");
        }
        return sb.toString();
    }

    /**
     * Forwards the request to the parent only and never calls super, so this layout's own disallow
     * flag stays clear. onInterceptTouchEvent therefore keeps seeing moves even after a child asks
     * not to be intercepted.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (isNotNull(parent)) parent.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Intercepting runs only when PTR or PTL is configured; PTLL alone relies on the list's own
     * scrolling. ACTION_DOWN records the origin and never intercepts, so children always get the
     * down event. The first move that starts dragging returns true, after which the gesture comes
     * to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (hasFlagOr(BEHAVIOR_PTR + BEHAVIOR_PTL)) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mDownX = ev.getX();
                    mPreMoveY = -1;
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    startDraggingIfNeed(ev);
                    // Updated after startDraggingIfNeed, so that call compares against the
                    // previous event rather than the current one.
                    mPreMoveY = ev.getY();
                    result = mIsDragging;
                    break;
                case MotionEvent.ACTION_UP:
                    result = mIsDragging;
                    mIsMovingY = false;
                    mIsDragging = false;
                    break;
            }
        }
        return result || super.onInterceptTouchEvent(ev);
    }

    /**
     * Claims ACTION_DOWN when no child took it, so the rest of the gesture still reaches this
     * method.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (hasFlagOr(BEHAVIOR_PTR + BEHAVIOR_PTL)) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    result = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    startDraggingIfNeed(ev);
                    if (mIsDragging) {
                        // Friction shrinks the finger delta as the content moves away from rest.
                        // With height 1000 and translation 200, friction is 0.8, so a 10 px finger
                        // move gives dy 8.
                        float dy = (ev.getY() - mPreMoveY) * computeFriction();
                        float consumeY = moveViewsForDragging(dy);
                        // delta is the part moveViewsForDragging refused, for example when the
                        // content reached zero and may not continue past it.
                        float delta = dy - consumeY;
                        if (delta != 0) {
                            // Replays the leftover as a fresh gesture through this layout's
                            // dispatchTouchEvent: a DOWN shifted one slop backward, then a MOVE
                            // shifted to delta past the original point. With slop 8 and delta 5,
                            // children see a down at y-8 and a move at y+5, a 13 px move that
                            // exceeds the slop, so they can start scrolling by the remainder.
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            ev.offsetLocation(0, delta > 0 ? -mScaleTouchSlop : mScaleTouchSlop);
                            dispatchTouchEvent(ev);
                            ev.setAction(MotionEvent.ACTION_MOVE);
                            ev.offsetLocation(0, (delta > 0 ? mScaleTouchSlop : -mScaleTouchSlop) + delta);
                            dispatchTouchEvent(ev);
                        }
                    }
                    mPreMoveY = ev.getY();
                    result = mIsDragging;
                    break;
                case MotionEvent.ACTION_UP:
                    result = mIsDragging;
                    mIsMovingY = false;
                    mIsDragging = false;
                    // The settle target depends on the state and on which side of rest the content
                    // is. With no offset, nothing is scrolled.
                    int ty = (int) mContent.getTranslationY();
                    boolean isScroller = false;
                    if (ty != 0) {
                        // && binds tighter than ||, so this reads as RELEASE_TO, or LOADING with
                        // the content above rest. For ty -150 and stay 100, the scroll covers +50
                        // and ends at -100.
                        if (hasFlag(PTL_RELEASE_TO) || hasFlag(PTL_LOADING) && ty < 0) {
                            if (ty != -mLoadStayOffset) {
                                mScroller.startScroll(0, ty, 0, -(ty + mLoadStayOffset), computeDuration(ty));
                                isScroller = true;
                            }
                        } else if (hasFlag(PTR_RELEASE_TO) || hasFlag(PTR_REFRESHING) && ty > 0) {
                            if (ty != mRefreshStayOffset) {
                                mScroller.startScroll(0, ty, 0, -(ty - mRefreshStayOffset), computeDuration(ty));
                                isScroller = true;
                            }
                        } else {
                            // Any other offset, such as a pull that never reached its trigger,
                            // scrolls back to zero.
                            mScroller.startScroll(0, ty, 0, -ty, computeDuration(ty));
                            isScroller = true;
                        }
                    }
                    // When no scroll is needed, for example a release exactly at a stay offset,
                    // forwardState runs now with mIsDragging already false, so RELEASE_TO can
                    // still advance.
                    if (isScroller) invalidate();
                    else forwardState();
                    break;
            }
        }
        return result || super.onTouchEvent(ev);
    }

    /**
     * First decides once per gesture whether the motion is vertical and past the slop, then
     * decides from this step's delta whether the content should move. Pulling down starts a drag
     * if a refresh pull is allowed or the content is already above rest; pulling up mirrors this.
     */
    private void startDraggingIfNeed(MotionEvent ev) {
        if (!mIsDragging) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            float contentTy = mContent.getTranslationY();
            if (!mIsMovingY) {
                if (isYDrag(dx, dy)) if (Math.abs(dy) > mScaleTouchSlop) mIsMovingY = true;
            }
            if (mIsMovingY) {
                // On the first move after down, the total delta is shrunk toward zero by the slop,
                // so slop 8 and dy 20 give 12. Later moves use the change since the previous
                // event.
                dy = mPreMoveY < 0 ? dy + (dy > 0 ? -mScaleTouchSlop : mScaleTouchSlop) : ev.getY() - mPreMoveY;
                mIsDragging = ((canMoveTargetDown() || contentTy < 0) && dy > 0) || ((canMoveTargetUp() || contentTy > 0) && dy < 0);
            }
        }
    }

    /**
     * The count and id checks run before anything is stored, so an invalid child throws while
     * being added.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        checkChildForAdded(child);
        int childId = child.getId();
        if (childId == R.id.id_content_view) {
            mContent = child;
            // Under PTLL only ListView and RecyclerView content is accepted, because the load row
            // is provided through their adapters.
            if (hasFlag(BEHAVIOR_PTLL) && !(mContent instanceof ListView) && !(mContent instanceof RecyclerView)) {
                throw new IllegalArgumentException("BEHAVIOR_PTLL仅支持ContentView是ListView或者RecyclerView");
            }
            mScrollStrategy = new DefaultScrollStrategy();
        } else if (childId == R.id.id_load_view) {
            mLoadView = child;
        } else if (childId == R.id.id_refresh_view) {
            mRefreshView = child;
        }
    }

    /**
     * Clears whichever reference matches the removed child's id.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        int childId = child.getId();
        if (childId == R.id.id_content_view) {
            mContent = null;
        } else if (childId == R.id.id_load_view) {
            mLoadView = null;
        } else if (childId == R.id.id_refresh_view) {
            mRefreshView = null;
        }
    }

    /**
     * The content fills the layout. The load view sits just below the bottom edge and the refresh
     * view just above the top edge, so both stay hidden until translated with the content.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childId = child.getId();
            if (childId == R.id.id_load_view) {
                int ptlH = child.getMeasuredHeight();
                child.layout(0, h, w, h + ptlH);
                // getHeight here is the height just assigned by layout. A 150 px refresh view with
                // no attributes gets trigger 150 and stay 150.
                if (mLoadTriggerOffset == -1) mLoadTriggerOffset = child.getHeight();
                if (mLoadStayOffset == -1) mLoadStayOffset = mLoadTriggerOffset;
            } else if (childId == R.id.id_refresh_view) {
                child.layout(0, -child.getMeasuredHeight(), w, 0);
                if (mRefreshTriggerOffset == -1) mRefreshTriggerOffset = child.getHeight();
                if (mRefreshStayOffset == -1) mRefreshStayOffset = mRefreshTriggerOffset;
            } else if (childId == R.id.id_content_view) {
                child.layout(0, 0, w, h);
            } else throw new IllegalStateException("子View的ID只能是id_content_view，id_load_view或者id_refresh_view");
        }
    }

    /**
     * Each frame while the scroller runs, its Y is applied through moveViewsForScroller, which
     * also runs forwardState. The scroller's last step returns exactly its final Y, so the exact
     * comparisons with stay offsets in forwardState can match.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            moveViewsForScroller(mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Runs after XML inflation. A content child is required, and missing indicator views are
     * inflated from default layouts when their behavior is set. No default load view is made for
     * PTLL, which uses the list row instead.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isNull(mContent))
            throw new IllegalStateException("必须指定ID为id_content_view的子View");
        if (hasFlag(BEHAVIOR_PTR) && isNull(mRefreshView)) {
            mRefreshView = LayoutInflater.from(getContext()).inflate(R.layout.default_refresh_view, this, false);
            ((LottieAnimationView) mRefreshView.findViewById(R.id.lav_view)).setAnimation(mRefreshLottieFileName);
            // addView runs onViewAdded, so the new child passes checkChildForAdded with the
            // refresh-view id from the default layout.
            addView(mRefreshView);
        }
        if (hasFlag(BEHAVIOR_PTL) && isNull(mLoadView)) {
            mLoadView = LayoutInflater.from(getContext()).inflate(R.layout.default_load_view, this, false);
            ((TextView) mLoadView.findViewById(R.id.tv_text)).setText(mLoadText);
            ((LottieAnimationView) mLoadView.findViewById(R.id.lav_view)).setAnimation(mLoadLottieFileName);
            addView(mLoadView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs after the child is already counted, so a count above 3 means a fourth child. Load and
     * refresh views are rejected unless their behavior bit is set.
     */
    private void checkChildForAdded(View child) throws RuntimeException {
        if (getChildCount() > 3)
            throw new IllegalStateException("子View数量最多不能超过3个");
        int childId = child.getId();
        if (childId == R.id.id_content_view) {
            // ContentView 总是允许添加
        } else if (childId == R.id.id_load_view) {
            if (notHasFlag(BEHAVIOR_PTL))
                throw new IllegalStateException("没有设置BEHAVIOR_PTL，不能添加LoadView");
        } else if (childId == R.id.id_refresh_view) {
            if (notHasFlag(BEHAVIOR_PTR))
                throw new IllegalStateException("没有设置BEHAVIOR_PTR，不能添加RefreshView");
        } else {
            throw new IllegalStateException("子View的ID只能是id_content_view，id_load_view或者id_refresh_view");
        }
    }

    private void addFlag(int flag) {
        mPrivateFlags |= flag;
    }

    /**
     * Clears every bit in the mask, then sets flag, so a whole state byte can be replaced at once.
     */
    private void setFlag(int flag, int mask) {
        mPrivateFlags &= ~mask;
        mPrivateFlags |= flag;
    }

    /**
     * Requires every bit of the argument, so hasFlag(PTR_REFRESHING + BEHAVIOR_PTR) is true only
     * when both are set.
     */
    private boolean hasFlag(int flag) {
        return (mPrivateFlags & flag) == flag;
    }

    private int internalGetFlagMasked(int mask) {
        return mPrivateFlags & mask;
    }

    private void clearFlag(int flag) {
        mPrivateFlags &= ~flag;
    }

    private boolean notHasFlag(int flag) {
        return !hasFlag(flag);
    }

    /**
     * The argument-free form means no explicit transition: the next step is derived from the
     * content's translation.
     */
    private void forwardState() {
        forwardState(0, 0);
    }

    /**
     * With from != to, it performs a forced move that throws unless the from bit is set. Otherwise
     * it steps the refresh and load machines by at most one state each, from the current
     * translation. Example with refresh trigger 150: translation 60 moves IDLE to PULL_TO, and 160
     * moves PULL_TO to RELEASE_TO. A jump from 0 to 200 only reaches PULL_TO in that call;
     * RELEASE_TO waits for the next call.
     */
    private void forwardState(int from, int to) {
        int state = internalGetFlagMasked(PTR_MASK + PTL_MASK + PTLL_MASK);
        int oldState = state;
        if (from != to) {
            if ((state & from) == from) {
                state &= ~from;
                state |= to;
            } else throw new IllegalStateException("当前不在" + stateToString(from) + "状态上");
        } else {
            // Branches test mPrivateFlags rather than the local state, so each machine is
            // evaluated against its state from before this call.
            float contentTy = mContent.getTranslationY();
            if (hasFlag(BEHAVIOR_PTR)) {
                if (hasFlag(PTR_IDLE)) {
                    boolean isChanged = false;
                    if (contentTy > 0) {
                        state |= PTR_PULL_TO;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTR_IDLE;
                } else if (hasFlag(PTR_PULL_TO)) {
                    boolean isChanged = false;
                    // With no exit from PTR_REFRESHING here, only finishRefresh leaves it.
                    if (contentTy > mRefreshTriggerOffset) {
                        state |= PTR_RELEASE_TO;
                        isChanged = true;
                    } else if (contentTy <= 0) {
                        state |= PTR_IDLE;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTR_PULL_TO;
                } else if (hasFlag(PTR_RELEASE_TO)) {
                    boolean isChanged = false;
                    // Refreshing begins only after release, when the scroller lands exactly on the
                    // stay offset. Only a drag below the trigger offset returns to pull-to.
                    if (!mIsDragging && contentTy == mRefreshStayOffset) {
                        state |= PTR_REFRESHING;
                        isChanged = true;
                    } else if (mIsDragging && contentTy < mRefreshTriggerOffset) {
                        state |= PTR_PULL_TO;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTR_RELEASE_TO;
                } else if (hasFlag(PTR_REFRESH_DONE)) {
                    boolean isChanged = false;
                    // After finishRefresh, IDLE is restored only once the content is at or above
                    // rest, usually on the scroller's last frame.
                    if (contentTy <= 0) {
                        state |= PTR_IDLE;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTR_REFRESH_DONE;
                }
            }
            if (hasFlag(BEHAVIOR_PTL)) {
                if (hasFlag(PTL_IDLE)) {
                    boolean isChanged = false;
                    if (contentTy < 0) {
                        state |= PTL_PULL_TO;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTL_IDLE;
                } else if (hasFlag(PTL_PULL_TO)) {
                    boolean isChanged = false;
                    // Loading uses the negated translation: trigger 100 and translation -120 give
                    // 120 > 100, so RELEASE_TO.
                    if (-contentTy > mLoadTriggerOffset) {
                        state |= PTL_RELEASE_TO;
                        isChanged = true;
                    } else if (contentTy >= 0) {
                        state |= PTL_IDLE;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTL_PULL_TO;
                } else if (hasFlag(PTL_RELEASE_TO)) {
                    boolean isChanged = false;
                    // This mirrors the refresh case. Loading starts only when, not dragging, the
                    // content sits exactly at -mLoadStayOffset.
                    if (!mIsDragging && -contentTy == mLoadStayOffset) {
                        state |= PTL_LOADING;
                        isChanged = true;
                    } else if (mIsDragging && contentTy < 0 && -contentTy < mLoadTriggerOffset) {
                        state |= PTL_PULL_TO;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTL_RELEASE_TO;
                } else if (hasFlag(PTL_LOAD_DONE)) {
                    boolean isChanged = false;
                    // After finishLoad with more data, IDLE returns once the content is at or
                    // below rest.
                    if (contentTy >= 0) {
                        state |= PTL_IDLE;
                        isChanged = true;
                    }
                    if (isChanged) state &= ~PTL_LOAD_DONE;
                }
            }
        }

        // All three state bytes are written together, and behavior bits are kept. Listeners are
        // told only about the bytes that differ.
        if (oldState != state) {
            setFlag(state, PTR_MASK + PTL_MASK + PTLL_MASK);
            dispatchOnStateChanged(internalGetFlagMasked(PTR_MASK), oldState & PTR_MASK,
                    internalGetFlagMasked(PTL_MASK), oldState & PTL_MASK,
                    internalGetFlagMasked(PTLL_MASK), oldState & PTLL_MASK);
        }
    }

    /**
     * For each changed byte the order is: protected hook, listener state callback, onRefresh or
     * onLoad when entering the working state, then the indicator update. The equality tests work
     * because each byte holds a single bit.
     */
    private void dispatchOnStateChanged(int ptr, int oldPtr, int ptl, int oldPtl, int ptll, int oldPtll) {
        if (ptr != oldPtr) {
            onRefreshStateChanged(ptr, oldPtr);
            if (isNotNull(mListenerInfo.refreshListener)) {
                mListenerInfo.refreshListener.onStateChanged(this, ptr, oldPtr);
                if (ptr == PTR_REFRESHING) {
                    mListenerInfo.refreshListener.onRefresh(this);
                }
            }
            updateRefreshView();
        }
        if (ptl != oldPtl) {
            onLoadStateChanged(ptl, oldPtl);
            if (isNotNull(mListenerInfo.loadListener)) {
                mListenerInfo.loadListener.onStateChanged(this, ptl, oldPtl);
                if (ptl == PTL_LOADING) {
                    mListenerInfo.loadListener.onLoad(this);
                }
            }
            updateLoadView();
        }
        if (ptll != oldPtll) {
            onListLoadStateChanged(ptll, oldPtll);
            if (isNotNull(mListenerInfo.listLoadListener)) {
                mListenerInfo.listLoadListener.onStateChanged(this, ptll, oldPtll);
                if (ptll == PTLL_LOADING) {
                    mListenerInfo.listLoadListener.onLoad(this);
                }
            }
            updateListLoadView();
        }
    }

    /**
     * Hook for subclasses, called before any listener. It does nothing by default.
     */
    protected void onListLoadStateChanged(int state, int oldState) {

    }

    protected void onLoadStateChanged(int state, int oldState) {

    }

    protected void onRefreshStateChanged(int state, int oldState) {

    }

    /**
     * The listener can take over by returning true. Otherwise the Lottie view with id lav_view
     * plays in every refresh state except PTR_IDLE.
     */
    private void updateRefreshView() {
        int state = internalGetFlagMasked(PTR_MASK);
        boolean isHandled = false;
        if (isNotNull(mListenerInfo.refreshListener)) {
            isHandled = mListenerInfo.refreshListener.updateRefreshView(mRefreshView, state);
        }
        if (!isHandled) {
            LottieAnimationView lav = mRefreshView.findViewById(R.id.lav_view);
            if (state == PTR_IDLE) {
                if (lav.isAnimating()) lav.cancelAnimation();
            } else {
                if (!lav.isAnimating()) lav.playAnimation();
            }
        }
    }

    /**
     * The animation stops in IDLE and NO_MORE. NO_MORE hides it and shows the no-more text; other
     * states show mLoadText, which is reread here, so setLoadText takes effect at the next state
     * change.
     */
    private void updateLoadView() {
        int state = internalGetFlagMasked(PTL_MASK);
        boolean isHandled = false;
        if (isNotNull(mListenerInfo.loadListener)) {
            isHandled = mListenerInfo.loadListener.updateLoadView(mLoadView, state);
        }
        if (!isHandled) {
            LottieAnimationView lav = mLoadView.findViewById(R.id.lav_view);
            TextView tv = mLoadView.findViewById(R.id.tv_text);
            if (state == PTL_IDLE || state == PTL_NO_MORE) {
                if (lav.isAnimating()) lav.cancelAnimation();
            } else {
                if (!lav.isAnimating()) lav.playAnimation();
            }
            if (state == PTL_NO_MORE) {
                tv.setText(mLoadNoMoreText);
                lav.setVisibility(GONE);
            } else {
                tv.setText(mLoadText);
                lav.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Reads the holder remembered by the adapter wrapper, which stays null until the trailing row
     * is first created. The casts expect the adapter to have been set through setAdapter while
     * PTLL is configured.
     */
    private void updateListLoadView() {
        VH vh = null;
        if (mContent instanceof ListView) {
            vh = ((ListAdapterWrapper) ((ListView) mContent).getAdapter()).loadVh;
        } else if (mContent instanceof RecyclerView) {
            vh = ((RecyclerAdapterWrapper) ((RecyclerView) mContent).getAdapter()).loadVh;
        }
        if (isNotNull(vh)) {
            vh.updateView(internalGetFlagMasked(PTLL_MASK));
        }
    }

    private boolean hasFlagOr(int flag) {
        return (mPrivateFlags & flag) != 0;
    }

    /**
     * The refresh view follows the content one to one up to its own height, then at half speed:
     * height 150 and translation 250 give 150 + 50 = 200. The load view follows the content
     * exactly when it is above rest.
     */
    private void moveRefreshAndLoadView() {
        float contentCurTy = mContent.getTranslationY();
        if (isNotNull(mRefreshView)) {
            if (contentCurTy <= 0) {
                mRefreshView.setTranslationY(0);
            } else {
                int height = mRefreshView.getHeight();
                if (contentCurTy > height) {
                    contentCurTy -= height;
                    contentCurTy /= 2;
                    contentCurTy += height;
                    mRefreshView.setTranslationY(contentCurTy);
                } else {
                    mRefreshView.setTranslationY(contentCurTy);
                }
            }
        }
        if (isNotNull(mLoadView)) {
            if (contentCurTy >= 0) {
                mLoadView.setTranslationY(0);
            } else {
                mLoadView.setTranslationY(contentCurTy);
            }
        }
    }

    private void moveViewsForScroller(int y) {
        mContent.setTranslationY(y);
        moveRefreshAndLoadView();
        forwardState();
    }

    /**
     * A downward pull moves the content only when PTR is configured and enabled, no load is
     * running (unless allowed), and the content cannot scroll further toward its top.
     */
    private boolean canMoveTargetDown() {
        return hasFlag(BEHAVIOR_PTR) && mIsEnablePtr && (!hasFlagOr(PTLL_LOADING + PTL_LOADING) || mAllowRefreshWhenLoading) && !mScrollStrategy.canScrollUp(mContent);
    }

    /**
     * Requires BEHAVIOR_PTL specifically, so under PTLL alone the content is never pulled up.
     */
    private boolean canMoveTargetUp() {
        return hasFlag(BEHAVIOR_PTL) && mIsEnablePtlOrPtll && (!hasFlag(PTR_REFRESHING) || mAllowLoadWhenRefreshing) && !mScrollStrategy.canScrollDown(mContent);
    }

    /**
     * Returns how much of dy was applied. Crossing rest into a side that may not move clamps the
     * move at zero: translation 30, dy -50 and no pull-up give -30, and onTouchEvent replays the
     * other -20 to children. At exactly zero, a blocked direction moves nothing.
     */
    private float moveViewsForDragging(float dy) {
        float actualDy = dy;
        float contentTy = mContent.getTranslationY();
        if (contentTy > 0) {
            if (contentTy + dy < 0) {
                if (!canMoveTargetUp()) {
                    actualDy = -contentTy;
                }
            }
        } else if (contentTy == 0) {
            if (dy < 0 && !canMoveTargetUp()) return 0;
            if (dy > 0 && !canMoveTargetDown()) return 0;
        } else if (contentTy < 0) {
            if (contentTy + dy > 0) {
                if (!canMoveTargetDown()) {
                    actualDy = -contentTy;
                }
            }
        }
        if (actualDy != 0) {
            mContent.setTranslationY(contentTy + actualDy);
            moveRefreshAndLoadView();
            forwardState();
        }
        return actualDy;
    }

    /**
     * Acts only when both PTR_REFRESHING and BEHAVIOR_PTR are set, so calling it at other times
     * does nothing. When the content is not held by a drag and no load is running, it scrolls back
     * to zero and DONE turns into IDLE on arrival. Otherwise forwardState runs once and leaves
     * DONE until the content returns to rest.
     */
    public void finishRefresh() {
        if (hasFlag(PTR_REFRESHING + BEHAVIOR_PTR)) {
            forwardState(PTR_REFRESHING, PTR_REFRESH_DONE);
            float ty = mContent.getTranslationY();
            if (!mIsDragging && ty != 0 && notHasFlag(PTL_LOADING)) {
                mScroller.startScroll(0, (int) ty, 0, (int) -ty, computeDuration(ty));
                invalidate();
            } else {
                forwardState();
            }
        }
    }

    /**
     * PTL goes to LOAD_DONE or, without more data, NO_MORE, then settles like finishRefresh. PTLL
     * goes straight to IDLE or NO_MORE; from IDLE, the next binding of the trailing row starts
     * another load.
     */
    public void finishLoad(boolean hasMore) {
        if (hasFlag(PTL_LOADING + BEHAVIOR_PTL)) {
            if (hasMore) forwardState(PTL_LOADING, PTL_LOAD_DONE);
            else forwardState(PTL_LOADING, PTL_NO_MORE);
            float ty = mContent.getTranslationY();
            if (!mIsDragging && ty != 0 && notHasFlag(PTR_REFRESHING)) {
                mScroller.startScroll(0, (int) ty, 0, (int) -ty, computeDuration(ty));
                invalidate();
            } else {
                forwardState();
            }
        } else if (hasFlag(PTLL_LOADING + BEHAVIOR_PTLL)) {
            if (hasMore) forwardState(PTLL_LOADING, PTLL_IDLE);
            else forwardState(PTLL_LOADING, PTLL_NO_MORE);
        }
    }

    /**
     * Must be called after the content view is added, because onViewAdded replaces the strategy.
     */
    public void setScrollStrategy(ScrollStrategy strategy) {
        this.mScrollStrategy = strategy;
    }
    
    /**
     * Casts the content to ListView, so it only suits list content. The adapter is wrapped with
     * the trailing row only under PTLL.
     */
    public void setAdapter(ListAdapter adapter) {
        ListView listView = (ListView) mContent;
        if (hasFlag(BEHAVIOR_PTLL)) {
            listView.setAdapter(new ListAdapterWrapper(adapter));
        } else {
            listView.setAdapter(adapter);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) mContent;
        if (hasFlag(BEHAVIOR_PTLL)) {
            recyclerView.setAdapter(new RecyclerAdapterWrapper(adapter));
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Unwraps the wrapper so callers get back the adapter they passed in. T is an unchecked cast
     * chosen by the caller.
     */
    public <T extends ListAdapter> T getListViewAdapter() {
        ListAdapter adapter = ((ListView) mContent).getAdapter();
        if (adapter instanceof ListAdapterWrapper) {
            return (T) ((ListAdapterWrapper) adapter).adapter;
        }
        return (T) adapter;
    }

    public <T extends RecyclerView.Adapter> T getRecyclerViewAdapter() {
        RecyclerView.Adapter adapter = ((RecyclerView) mContent).getAdapter();
        if (adapter instanceof RecyclerAdapterWrapper) {
            return (T) ((RecyclerAdapterWrapper) adapter).adapter;
        }
        return (T) adapter;
    }

    /**
     * Overridable test for a vertical gesture: dx 5 and dy 12 count as vertical, while equal
     * magnitudes do not.
     */
    protected boolean isYDrag(float dx, float dy) {
        return Math.abs(dy) > Math.abs(dx);
    }

    /**
     * Friction falls linearly with distance from rest. It is 0 before the first layout, so drags
     * then move nothing.
     */
    private float computeFriction() {
        int h = getHeight();
        if (h == 0) return 0;
        return (h - Math.abs(mContent.getTranslationY())) / h;
    }

    /**
     * Height 1000 and offset 125 give cbrt(0.125) × 400 = 200 ms, and the full height gives 400
     * ms. Before layout the duration is 0.
     */
    private int computeDuration(float offsetY) {
        int h = getHeight();
        if (h == 0) return 0;
        return (int) (Math.cbrt(Math.abs(offsetY) / h) * FULL_SCROLLER_DURATION);
    }

    /**
     * The default list holder copies this text when created, so rows that already exist keep the
     * old text.
     */
    public void setLoadText(String loadText) {
        this.mLoadText = loadText;
    }

    public void setLoadNoMoreText(String loadNoMoreText) {
        this.mLoadNoMoreText = loadNoMoreText;
    }

    public void setRefreshListener(RefreshListener listener) {
        mListenerInfo.refreshListener = listener;
    }

    public void setLoadListener(LoadListener listener) {
        mListenerInfo.loadListener = listener;
    }

    public void setListLoadListener(ListLoadListener listener) {
        mListenerInfo.listLoadListener = listener;
    }

    public void setAllowLoadWhenRefreshing(boolean allowLoadWhenRefreshing) {
        this.mAllowLoadWhenRefreshing = allowLoadWhenRefreshing;
    }

    public void setAllowRefreshWhenLoading(boolean allowRefreshWhenLoading) {
        this.mAllowRefreshWhenLoading = allowRefreshWhenLoading;
    }

    /**
     * Enabling has no effect unless BEHAVIOR_PTR was configured.
     */
    public void setIsEnablePtr(boolean isEnablePtr) {
        mIsEnablePtr = isEnablePtr && hasFlag(BEHAVIOR_PTR);
    }

    public boolean isEnablePtr() {
        return mIsEnablePtr;
    }

    /**
     * Also gates the trailing row's presence in both wrappers' item counts.
     */
    public void setIsEnablePtlOrPtll(boolean isEnablePtlOrPtll) {
        mIsEnablePtlOrPtll = isEnablePtlOrPtll && hasFlagOr(BEHAVIOR_PTL + BEHAVIOR_PTLL);
    }

    public boolean isEnablePtlOrPtll() {
        return mIsEnablePtlOrPtll;
    }

    /**
     * Only swaps between IDLE and NO_MORE. Calls made in any other state, such as while loading,
     * are ignored. PTL is checked before PTLL, but the constructor forbids having both.
     */
    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            if (hasFlag(PTL_NO_MORE)) {
                forwardState(PTL_NO_MORE, PTL_IDLE);
            } else if (hasFlag(PTLL_NO_MORE)) {
                forwardState(PTLL_NO_MORE, PTLL_IDLE);
            }
        } else {
            if (hasFlag(PTL_IDLE)) {
                forwardState(PTL_IDLE, PTL_NO_MORE);
            } else if (hasFlag(PTLL_IDLE)) {
                forwardState(PTLL_IDLE, PTLL_NO_MORE);
            }
        }
    }

    /**
     * For example, getFlagMasked(PTR_MASK) == PTR_REFRESHING tests whether a refresh is running.
     */
    public int getFlagMasked(int mask) {
        return internalGetFlagMasked(mask);
    }

    /**
     * getView builds the trailing row's view. updateView receives the PTLL byte, a single state
     * bit.
     */
    public interface VH {
        @NonNull
        View getView(ViewGroup parent);

        void updateView(int state);
    }

    /**
     * Appends one trailing row at index adapter.getCount() while PTLL is configured and enabled.
     * Every other index is delegated unchanged.
     */
    private class ListAdapterWrapper implements ListAdapter {

        ListAdapter adapter;
        VH loadVh;

        ListAdapterWrapper(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        @Override
        public int getCount() {
            if (hasFlag(BEHAVIOR_PTLL) && mIsEnablePtlOrPtll) {
                return adapter.getCount() + 1;
            }
            return adapter.getCount();
        }

        @Override
        public Object getItem(int i) {
            if (i == adapter.getCount()) return null;
            return adapter.getItem(i);
        }

        @Override
        public long getItemId(int i) {
            // The trailing row's id is its own index, since the wrapped adapter has no id for it.
            if (i == adapter.getCount()) return i;
            return adapter.getItemId(i);
        }

        @Override
        public boolean hasStableIds() {
            return this.adapter.hasStableIds();
        }

        /**
         * The row's holder is created only when no recycled view is passed in and is then
         * remembered for updateListLoadView. Each binding while IDLE starts a load; otherwise the
         * row just refreshes its look.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (i == adapter.getCount()) {
                if (isNull(view)) {
                    VH vh = null;
                    if (isNotNull(mListenerInfo.listLoadListener)) {
                        vh = mListenerInfo.listLoadListener.createListLoadViewHolder(viewGroup);
                    }
                    if (isNull(vh)) {
                        vh = new DefaultListLoadVH(mLoadLottieFileName, mLoadText, mLoadNoMoreText);
                    }
                    view = vh.getView(viewGroup);
                    loadVh = vh;
                }
                if (hasFlag(PTLL_IDLE)) {
                    forwardState(PTLL_IDLE, PTLL_LOADING);
                } else {
                    updateListLoadView();
                }
                return view;
            }
            return adapter.getView(i, view, viewGroup);
        }

        @Override
        public int getItemViewType(int i) {
            // Row types run from 0 to count-1, so the trailing row takes the next free type: with
            // 2 wrapped types it gets 2, out of 3.
            if (i == adapter.getCount()) return adapter.getViewTypeCount();
            return adapter.getItemViewType(i);
        }

        @Override
        public int getViewTypeCount() {
            // Counted whenever PTLL is configured, even while disabled, so the type count stays
            // fixed when enabling is toggled.
            if (hasFlag(BEHAVIOR_PTLL)) {
                return adapter.getViewTypeCount() + 1;
            }
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return this.adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return this.adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int i) {
            // The trailing row is never clickable.
            if (i == adapter.getCount()) return false;
            return this.adapter.isEnabled(i);
        }
    }

    /**
     * Default trailing row built from the default load layout. It keeps its own copies of the
     * texts and animation file. getView must run before updateView, because the views are looked
     * up there.
     */
    private static class DefaultListLoadVH implements VH {

        String mLoadLottieFileName;
        TextView textView;
        LottieAnimationView lav;
        String mLoadText;
        String mLoadNoMoreText;

        DefaultListLoadVH(String mLoadLottieFileName, String mLoadText, String mLoadNoMoreText) {
            this.mLoadLottieFileName = mLoadLottieFileName;
            this.mLoadText = mLoadText;
            this.mLoadNoMoreText = mLoadNoMoreText;
        }

        @NonNull
        @Override
        public View getView(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_load_view, parent, false);
            textView = view.findViewById(R.id.tv_text);
            lav = view.findViewById(R.id.lav_view);
            lav.setAnimation(mLoadLottieFileName);
            return view;
        }

        @Override
        public void updateView(int state) {
            // The animation plays only while loading. NO_MORE hides it and shows the no-more text.
            if (state == PTLL_LOADING) {
                if (!lav.isAnimating()) lav.playAnimation();
            } else {
                if (lav.isAnimating()) lav.cancelAnimation();
            }
            if (state == PTLL_NO_MORE) {
                textView.setText(mLoadNoMoreText);
                lav.setVisibility(GONE);
            } else {
                textView.setText(mLoadText);
                lav.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Adds a trailing row of reserved type 10000 at position adapter.getItemCount() while PTLL is
     * configured and enabled. All other positions and callbacks are delegated.
     */
    private class RecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int VIEW_TYPE_LOAD = 10000;

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        RvListLoadVH loadVh;

        RecyclerAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Creates the row through the listener's holder or the default holder and remembers it
            // for updateListLoadView.
            if (viewType == VIEW_TYPE_LOAD) {
                VH vh = null;
                if (isNotNull(mListenerInfo.listLoadListener)) {
                    vh = mListenerInfo.listLoadListener.createListLoadViewHolder(parent);
                }
                if (isNull(vh)) {
                    vh = new DefaultListLoadVH(mLoadLottieFileName, mLoadText, mLoadNoMoreText);
                }
                loadVh = new RvListLoadVH(vh, parent);
                return loadVh;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding the trailing row while IDLE starts a load; in other states it only refreshes
            // the row's look.
            if (holder.getItemViewType() == VIEW_TYPE_LOAD) {
                if (hasFlag(PTLL_IDLE)) {
                    forwardState(PTLL_IDLE, PTLL_LOADING);
                } else {
                    updateListLoadView();
                }
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // The base payload version calls the two-argument onBindViewHolder above, so payload
            // binds of the trailing row also go through the load check.
            if (holder.getItemViewType() == VIEW_TYPE_LOAD) super.onBindViewHolder(holder, position, payloads);
            else adapter.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == adapter.getItemCount())
                return VIEW_TYPE_LOAD;
            int type = adapter.getItemViewType(position);
            // The wrapped adapter may not use 10000 itself, or its rows would be taken for the
            // trailing row.
            if (type == VIEW_TYPE_LOAD)
                throw new IllegalArgumentException("View type 10000 has used by loading view.");
            return type;
        }

        @Override
        public void setHasStableIds(boolean hasStableIds) {
            adapter.setHasStableIds(hasStableIds);
        }

        @Override
        public long getItemId(int position) {
            if (position == adapter.getItemCount())
                return position;
            return adapter.getItemId(position);
        }

        @Override
        public int getItemCount() {
            if (hasFlag(BEHAVIOR_PTLL) && mIsEnablePtlOrPtll) {
                return adapter.getItemCount() + 1;
            }
            return adapter.getItemCount();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Callbacks for the trailing row are not passed on, because the wrapped adapter never
            // created that holder.
            if (holder.getItemViewType() != VIEW_TYPE_LOAD)
                adapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return holder.getItemViewType() != VIEW_TYPE_LOAD && adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != VIEW_TYPE_LOAD)
                adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != VIEW_TYPE_LOAD)
                adapter.onViewDetachedFromWindow(holder);
        }

        /**
         * Observers attach to the wrapped adapter, so its notify calls reach the RecyclerView
         * directly. Its positions match the wrapper's, because the extra row is always last.
         */
        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            adapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            adapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Adapts a VH to RecyclerView's holder type. The row view is built once, in the constructor,
     * from vh.getView.
     */
    private static class RvListLoadVH extends RecyclerView.ViewHolder implements VH {

        VH vh;

        RvListLoadVH(VH vh, ViewGroup parent) {
            super(vh.getView(parent));
            this.vh = vh;
        }

        @NonNull
        @Override
        public View getView(ViewGroup parent) {
            return vh.getView(parent);
        }

        @Override
        public void updateView(int state) {
            vh.updateView(state);
        }
    }
}
