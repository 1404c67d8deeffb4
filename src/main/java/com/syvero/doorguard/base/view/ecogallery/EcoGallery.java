/*
 * Lays out every adapter item side by side in one row, then shifts the whole row so the selected
 * item sits in the middle. Children are rebuilt on every layout pass, so child index i always
 * equals adapter position i. Touches go only to a GestureDetector: a tap picks the child under the
 * finger and a fling moves the selection by one. The DataSetObserver keeps mSelected inside the
 * adapter's range, and every selection change ends in requestLayout so onLayout centres the strip
 * again.
 */
package com.syvero.doorguard.base.view.ecogallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Horizontal strip of the adapter's items with the selected one in the middle. A tap on an item
 * selects it and clicks it; a swipe moves the selection by one.
 */
public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

    private SpinnerAdapter mAdapter;
    /**
     * INVALID_POSITION when there is no adapter or it is empty; otherwise the observer and
     * setSelection keep it a valid index.
     */
    private int mSelected = INVALID_POSITION;
    private int mGravity = Gravity.CENTER_VERTICAL;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            // An empty adapter clears the selection, and a selection outside the range resets to
            // the first item; for example, 5 items shrinking to 3 with item 4 selected gives 0.
            if (count == 0) {
                mSelected = INVALID_POSITION;
            } else if (mSelected < 0 || mSelected >= count) {
                mSelected = 0;
            }
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public EcoGallery(Context context) {
        this(context, null);
    }

    public EcoGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes the detector receive the rest of the
                // gesture and report taps and flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only the x coordinate is tested; because child index equals adapter
                    // position, i is the position that is selected and clicked.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        setSelection(i);
                        performItemClick(child, i);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mAdapter == null || mAdapter.getCount() == 0) {
                    return false;
                }
                // A negative horizontal velocity is a swipe to the left, which brings in the next
                // item, so 2 becomes 3. At either end the step is dropped, but the fling is still
                // consumed.
                int next = mSelected + (velocityX < 0 ? 1 : -1);
                if (next >= 0 && next < mAdapter.getCount()) {
                    setSelection(next);
                }
                return true;
            }
        });
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Called directly so the selection is normalised for the new adapter without waiting for a
        // change notice: INVALID_POSITION for null, 0 when the old selection is out of range,
        // otherwise unchanged.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        // Found by index because children follow adapter order; before the first layout there are
        // no children, and getChildAt returns null.
        return mSelected < 0 ? null : getChildAt(mSelected);
    }

    @Override
    public void setSelection(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        // Selecting the current item again still triggers a layout but does not fire the selection
        // callback.
        boolean changed = position != mSelected;
        mSelected = position;
        requestLayout();
        if (changed) {
            fireSelected(getSelectedView(), position);
        }
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelected;
    }

    /** Vertical placement of the items: Gravity.TOP, CENTER_VERTICAL or BOTTOM. */
    public void setGravity(int gravity) {
        if (mGravity != gravity) {
            mGravity = gravity;
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every pass starts from an empty group and asks the adapter for new views without a
        // convertView, which keeps child indices equal to adapter positions.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int width = r - l;
        int height = b - t;
        int count = mAdapter.getCount();
        View[] views = new View[count];
        int[] lefts = new int[count];
        int x = 0;
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Views without layout params get wrap_content, so addViewInLayout always has
                // params to store.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, i, lp, true);
            child.setSelected(i == mSelected);
            // AT_MOST lets each item take its natural size, but never more than the gallery's own
            // width or height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            views[i] = child;
            lefts[i] = x;
            x += child.getMeasuredWidth();
        }
        // shift the strip so that the selected item sits in the middle
        int shift = 0;
        if (mSelected >= 0 && mSelected < count) {
            // The strip moves so the selected item's centre lands on the gallery's centre. With
            // width 300 and three items 100 wide, lefts are 0, 100 and 200; selecting item 2 gives
            // shift 150 - (200 + 50) = -100.
            shift = width / 2 - (lefts[mSelected] + views[mSelected].getMeasuredWidth() / 2);
        }
        for (int i = 0; i < count; i++) {
            View child = views[i];
            int h = child.getMeasuredHeight();
            int top;
            // Only the vertical bits of mGravity count. For height 100 and a child 40 high, TOP
            // gives 0, BOTTOM gives 60, and anything else centres the child at 30.
            int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.TOP) {
                top = 0;
            } else if (vertical == Gravity.BOTTOM) {
                top = height - h;
            } else {
                top = (height - h) / 2;
            }
            int left = lefts[i] + shift;
            child.layout(left, top, left + child.getMeasuredWidth(), top + h);
        }
    }
}
