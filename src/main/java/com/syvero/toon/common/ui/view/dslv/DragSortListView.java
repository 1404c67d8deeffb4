/*
 * Turns a long press on a row into a drag and reports where it was dropped. The GestureDetector is
 * fed from both touch hooks and calls startDrag, which records the row under the finger and fades
 * that row's view. While mFromPosition is set, interception takes the gesture away from the list.
 * ACTION_MOVE slides the faded view and tracks the row under the finger. ACTION_UP resets the
 * state and passes from and to to the DropListener. Reordering is left to the listener; this view
 * only changes and restores the row's alpha and translation.
 */
package com.syvero.toon.common.ui.view.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be reordered: a long press picks a row up, moving the finger carries it,
 * lifting drops it, and the DropListener hears the old and new positions.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private boolean mDragEnabled = true;
    /**
     * INVALID_POSITION here means no drag is in progress; both touch hooks test mFromPosition for
     * exactly that.
     */
    private int mFromPosition = INVALID_POSITION;
    private int mToPosition = INVALID_POSITION;
    private View mDragView;
    /**
     * Y of the long press, the origin from which the dragged view's translation is measured.
     */
    private float mDownY;
    private final GestureDetector mGesture;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        if (!enabled) {
            // Disabling in the middle of a drag restores the row and ends the drag without any
            // drop callback.
            cancelDrag();
        }
    }

    private void startDrag(int x, int y) {
        if (!mDragEnabled) {
            return;
        }
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return;
        }
        mFromPosition = mToPosition = position;
        // Children are indexed by visible slot, not adapter position: with row 10 first on screen,
        // position 12 is child 2.
        mDragView = getChildAt(position - getFirstVisiblePosition());
        mDownY = y;
        if (mDragView != null) {
            mDragView.setAlpha(0.6f);
        }
    }

    private void cancelDrag() {
        if (mDragView != null) {
            mDragView.setAlpha(1f);
            mDragView.setTranslationY(0);
        }
        mDragView = null;
        mFromPosition = mToPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGesture.onTouchEvent(ev);
        // Once a drag has started, interception takes the rest of the gesture, so the list stops
        // scrolling and events reach onTouchEvent.
        return mFromPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGesture.onTouchEvent(ev);
        if (mFromPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragView != null) {
                    mDragView.setTranslationY(ev.getY() - mDownY);
                }
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    // Over a divider or outside the rows, pointToPosition fails and the last row
                    // hit is kept as the target.
                    mToPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Copied first because cancelDrag resets both fields. A drop is reported even when
                // from equals to.
                int from = mFromPosition;
                int to = mToPosition;
                cancelDrag();
                if (mDropListener != null && from != INVALID_POSITION && to != INVALID_POSITION) {
                    mDropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }
}
