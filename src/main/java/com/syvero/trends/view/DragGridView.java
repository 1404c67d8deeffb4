/*
 * Adds drag sorting and drag-to-delete to GridView when its adapter is a
 * RichAddPictureGridAdapter. A long press starts a drag only on a draggable picture cell, and from
 * then on onTouchEvent takes over from the grid. Each move shifts the dragged picture into the
 * picture cell under the finger. Lifting clears the drag, restores alpha and removes the picture
 * if the release is below mDragYThreshold. The listener gets screen coordinates at the start and
 * during the drag, and view-relative ones at the end.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.syvero.trends.adapter.RichAddPictureGridAdapter;

/**
 * The picture grid of a quick post: a long press picks a picture up, moving it over another puts
 * it there, and letting it go below the delete line (raw y past the threshold) drops it.
 */
public class DragGridView extends GridView {

    public interface OnDragGridItemListener {
        void onDragStart(int moveX, int moveY);

        void onDraging(int rawX, int rawY);

        void onDragFinish(int moveX, int moveY);
    }

    private OnDragGridItemListener mListener;
    private boolean mDragLastPositionEnable;
    /**
     * Raw screen y past which a release deletes; Integer.MAX_VALUE means no release deletes until
     * a threshold is set.
     */
    private int mDragYThreshold = Integer.MAX_VALUE;
    /**
     * Adapter position of the dragged picture, or INVALID_POSITION when no drag is on; it follows
     * the picture as it moves.
     */
    private int mDragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position, view);
            }
        });
    }

    public void setOnItemDrageListener(OnDragGridItemListener listener) {
        mListener = listener;
    }

    /** Whether the last cell may be picked up and dropped on (it is a picture once the grid is full). */
    public void setDragLastPositionEnable(boolean enable) {
        mDragLastPositionEnable = enable;
    }

    public void setDragYThreshold(int threshold) {
        mDragYThreshold = threshold;
    }

    public void destroy() {
        mListener = null;
        mDragPosition = INVALID_POSITION;
        setOnItemLongClickListener(null);
    }

    private boolean isDraggable(int position) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof RichAddPictureGridAdapter) || !((RichAddPictureGridAdapter) adapter).isPicture(position)) {
            return false;
        }
        // Example: with 4 cells, positions 0 to 2 can be dragged, and position 3, the last, only
        // when enabled.
        return mDragLastPositionEnable || position < adapter.getCount() - 1;
    }

    private boolean startDrag(int position, View view) {
        if (!isDraggable(position)) {
            return false;
        }
        mDragPosition = position;
        // Half alpha marks the lifted cell; every visible child goes back to 1 on release.
        view.setAlpha(0.5f);
        if (mListener != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            mListener.onDragStart(location[0], location[1]);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        // The cast holds, because a drag starts only after isDraggable has seen this adapter type.
        RichAddPictureGridAdapter adapter = (RichAddPictureGridAdapter) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // pointToPosition takes view-relative coordinates, while the listener below is
                // given raw screen coordinates.
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != mDragPosition && isDraggable(target)) {
                    // adapter.move takes the old and new positions; the drag then continues from
                    // the new position, so a sweep over several cells moves the picture one step
                    // at a time.
                    adapter.move(mDragPosition, target);
                    mDragPosition = target;
                }
                if (mListener != null) {
                    mListener.onDraging((int) ev.getRawX(), (int) ev.getRawY());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The position is kept before it is cleared, so the remove below can still use it.
                int position = mDragPosition;
                mDragPosition = INVALID_POSITION;
                // Every visible child is reset, not only the one first lifted.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                // A cancel never deletes; only a real release does. Example: with a threshold of
                // 1500, a release at raw y 1620 removes the picture.
                if (ev.getAction() == MotionEvent.ACTION_UP && ev.getRawY() > mDragYThreshold) {
                    adapter.remove(position);
                }
                if (mListener != null) {
                    mListener.onDragFinish((int) ev.getX(), (int) ev.getY());
                }
                return true;
            }
            default:
                // Other actions are consumed while a drag is on, so the grid's own touch handling
                // stays out of it.
                return true;
        }
    }
}
