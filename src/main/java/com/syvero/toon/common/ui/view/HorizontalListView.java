/*
 * Lays out every item an adapter offers in one horizontal row and scrolls it by shifting the
 * layout rather than by View scrolling. rebuild creates all child views whenever the adapter is
 * set or reports a change, and it resets the scroll. onMeasure gives each child its natural width,
 * onLayout places the children side by side shifted left by mScrollOffset and records
 * mContentWidth, and scrollContentBy clamps the offset against that width. Touches go to a
 * GestureDetector that turns drags into scroll steps and taps into item clicks.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls sideways; a tap on an item reaches the item click
 * listener. All items are made at once, so it suits short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels the content is shifted left, kept between 0 and mContentWidth minus the view width.
     */
    private int mScrollOffset;
    /**
     * Total content width, including both paddings; it is set only by onLayout, so it stays 0
     * until the first layout.
     */
    private int mContentWidth;
    private final GestureDetector mGesture;

    /**
     * Any adapter change or invalidation rebuilds every child and jumps back to the start.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector receive the rest of the gesture, so
                // scroll and tap callbacks fire.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // reveals items further right.
                scrollContentBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only x is tested, since all children share one row; the first child spanning the
                // tap's x wins.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // The child index equals the adapter position because rebuild adds one
                        // child per position, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        // A rebuild always returns to the start of the row.
        mScrollOffset = 0;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // No convertView is passed, so every rebuild inflates fresh views for all
                // positions.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout with the last argument true skips a layout request per child;
                // the single requestLayout below covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // A child's left already includes the current shift, so adding it to the offset
            // scrolls to that child; with no padding and offset 100, a child at left 100 gives
            // offset 200.
            scrollContentBy(getChildAt(position).getLeft());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children may be at most as tall as the parent allows, unless the parent leaves height
        // unspecified.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unspecified width lets each child take its natural width, which onLayout then uses
            // directly.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Unless the height is exact, the view wraps to its tallest child plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout starts at the left padding minus the offset, so scrolled-past children get
        // negative positions.
        int x = getPaddingLeft() - mScrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
        // For example, padding 10 on both sides, three children of 100 and offset 50 end with x =
        // 260, giving 260 + 50 + 10 = 320.
        mContentWidth = x + mScrollOffset + getPaddingRight();
    }

    private void scrollContentBy(int dx) {
        // With content 320 and view width 200, the offset is held between 0 and 120; content
        // narrower than the view cannot scroll.
        int max = Math.max(0, mContentWidth - getWidth());
        int offset = Math.max(0, Math.min(max, mScrollOffset + dx));
        if (offset != mScrollOffset) {
            mScrollOffset = offset;
            // Scrolling is done by laying the children out again, so a new layout is requested
            // rather than a redraw.
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets the event first; AdapterView's own handling runs only when the
        // detector declines it.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
