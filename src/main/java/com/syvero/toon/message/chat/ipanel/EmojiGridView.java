/*
 * Grid that turns item taps, long presses and the drag that follows a long press into
 * OnEmojiListener callbacks. onItemLongClick sets mInLongPress; while it is set, onTouchEvent
 * stops ancestors from intercepting, hit-tests each move against the visible children and, when
 * the item under the finger changes, posts MOVE_TO_VIEW to MyHandler, which records that item and
 * calls onEmojiItemChanged. Release or cancel after a long press reports onLongUp with a null view
 * and position -1 and clears the flag.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syvero.toon.message.chat.view.TextProgressBar;

public class EmojiGridView extends GridView implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final static int LONG_PRESS = 1;
    private final static int MOVE_TO_VIEW = 2;
    /**
     * Set by a long press and cleared on release or cancel; drag tracking runs only while it is
     * set.
     */
    private boolean mInLongPress = false;

    //处理长按和拖动事件
    private MyHandler mHandler;

    //默认没有点击事件回调
    private boolean mListenerEnable = false;

    /**
     * Set together with mListenerEnable; the handler paths check the flag, the item listeners
     * check for null.
     */
    private OnEmojiListener mOnEmojiListener;
    /**
     * Reused buffer for getLocationOnScreen in findChildViewPosition.
     */
    private int[] mLocation = new int[2];
    private View mCurrentItemView;
    /**
     * Last item reported during a drag; it starts at 0, so a drag that first lands on item 0
     * reports no change.
     */
    private int mCurrentItemPosition;

    public interface OnEmojiListener {
        void onEmojiItemClick(AdapterView<?> parent, View view, int position);

        void onLongPress(AdapterView<?> parent, View view, int position);

        void onLongUp(AdapterView<?> parent, View view, int position);

        void onEmojiItemChanged(AdapterView<?> parent, View view, int position);

        void onDownloadFacePackage(TextProgressBar progressBar);
    }

    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        // The handler binds to the looper of the thread that constructs the view.
        mHandler = new MyHandler();
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    public EmojiGridView(Context context) {
        this(context, null);
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnEmojiListener != null) {
            mOnEmojiListener.onEmojiItemClick(parent, view, position);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View v, final int position, long id) {
        mInLongPress = true;
        if (mOnEmojiListener != null) {
            mOnEmojiListener.onLongPress(parent, v, position);
        }
        // Returning true consumes the long click, so no item click follows it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInLongPress) {
                    // Stops ancestors from taking over the rest of the gesture, so the drag stays
                    // with this grid.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A finger over no item gives -1, which also counts as a change from the last
                    // position.
                    int nextPosition = findChildViewPosition(ev);
                    if (nextPosition != mCurrentItemPosition) {
                        moveToNextView(nextPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInLongPress && mOnEmojiListener != null) {
                    // Position -1 and a null view mean no item; EmojiComponentView only uses this
                    // call to close its preview.
                    mOnEmojiListener.onLongUp(this, null, -1);
                }
                mInLongPress = false;
                break;
        }
        // The superclass still handles the event, so the grid keeps its own click and long-click
        // detection.
        return super.onTouchEvent(ev);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LONG_PRESS:
                    dispatchLongPress();
                    break;
                case MOVE_TO_VIEW:
                    // Example: position 9 with first visible item 7 is child 2.
                    int nextPosition = (int) msg.obj;
                    mCurrentItemPosition = nextPosition;
                    mCurrentItemView = getChildAt(nextPosition
                            - getFirstVisiblePosition());
                    if (mListenerEnable) {
                        mOnEmojiListener.onEmojiItemChanged(EmojiGridView.this,
                                mCurrentItemView, mCurrentItemPosition);
                    }
                    break;
            }
        }
    }

    private void dispatchLongPress() {
        mInLongPress = true;
        if (mListenerEnable) {
            mOnEmojiListener.onLongPress(this, mCurrentItemView,
                    mCurrentItemPosition);
        }
    }

    public void setOnEmojiListener(OnEmojiListener onEmojiListener) {
        mListenerEnable = onEmojiListener != null;
        mOnEmojiListener = onEmojiListener;
    }

    /**
     * find position of the item.x, y are raw coordinates.
     */
    public int findChildViewPosition(MotionEvent event) {
        final int count = getChildCount();
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.getLocationOnScreen(mLocation);
                if ((x > mLocation[0]) && (y > mLocation[1])
                        && (x < (mLocation[0] + child.getWidth()))
                        && (y < (mLocation[1] + child.getHeight()))) {
                    return getFirstVisiblePosition() + i;
                }
            }
        }
        return -1;
    }

    private void moveToNextView(int nextPosition) {
        // The position is boxed into obj, and handleMessage unboxes it.
        Message msg = Message.obtain();
        msg.what = MOVE_TO_VIEW;
        msg.obj = nextPosition;
        mHandler.sendMessage(msg);
    }
}
