/*
 * Extends ScrollView to report when its content reaches the top or bottom edge, and to take
 * vertical drags away from child views. onScrollChanged updates two edge flags from the first
 * child's position. It forwards each scroll, plus any edge callbacks, to an optional
 * ScrollViewListener, and isTopEnd and isBottomEnd expose the same flags. onInterceptTouchEvent
 * keeps the press position between touch events.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.syvero.forum.listener.ScrollViewListener;
import com.solvotec.logger.log.ToonLog;

public class CustomScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;
    private boolean isScrolledToTop = false;
    private boolean isScrolledToBottom = false;
    /**
     * Raw screen Y of the last ACTION_DOWN, compared against each ACTION_MOVE in
     * onInterceptTouchEvent.
     */
    private int downY;
    private boolean isActionUp = false;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Only the first child is measured; with no child the flags stay unchanged and no listener
        // call is made.
        View view = getChildAt(0);
        if (view != null) {
            // Example: child bottom 1500, view height 500 and scrollY 1000 give diff 0, the bottom
            // edge.
            int diff = (view.getBottom() - (getHeight() + getScrollY()));// 大于0表示未滚动到底部
            // A flag is set only if it was clear; a further event at the same edge falls into the
            // else branch and clears both, so edge callbacks fire on the event that reaches the
            // edge rather than on each repeat.
            if (diff == 0 && !isScrolledToBottom) {
                isScrolledToBottom = true;
            } else if (getScrollY() == 0 && !isScrolledToTop) {
                isScrolledToTop = true;
            } else {
                isScrolledToBottom = false;
                isScrolledToTop = false;
            }
            if (null != scrollViewListener) {
                // The raw scroll callback goes out on every change; the edge callbacks follow it,
                // bottom before top when both flags are set.
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
                if (isScrolledToBottom) {
                    scrollViewListener.onScrolledToBottom();
                }
                if (isScrolledToTop) {
                    scrollViewListener.onScrolledToTop();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) ev.getRawY();
                    isActionUp = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isActionUp = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) ev.getRawY();
                    // A vertical travel of more than 20 pixels from the press returns true, so
                    // this view takes the gesture from its children; smaller moves defer to
                    // ScrollView's own decision.
                    if (Math.abs(moveY - downY) > 20) {
                        return true;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception is logged and the event falls through to the default interception
            // logic.
            ToonLog.log_e("error", e.toString());
        }

        return super.onInterceptTouchEvent(ev);
    }

    public boolean isTopEnd() {
        return isScrolledToTop;
    }

    public boolean isBottomEnd() {
        return isScrolledToBottom;
    }
}
