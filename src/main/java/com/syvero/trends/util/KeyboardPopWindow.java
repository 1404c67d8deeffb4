/*
 * Measures the soft keyboard with a zero-width, full-height popup in resize mode. On each global
 * layout it reads the bottom of the visible display frame and keeps the largest bottom seen so far
 * as the height with no keyboard. The gap between that maximum and the current bottom is taken as
 * the keyboard height, and the listener hears only when it changes. showPop must run once the
 * parent is attached, and onDestroy detaches the layout listener before dismissing.
 */
package com.syvero.trends.util;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * An invisible, full-height window over the screen that resizes with the soft keyboard: the
 * height it loses is the keyboard's, which it reports on each change (0 once the keyboard is gone).
 */
public class KeyboardPopWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardHeightChangeInterface {
        void onKeyboardHeightChanged(int rootInvisibleHeight);
    }

    private final View mPopView;
    private KeyBoardHeightChangeInterface mListener;
    /**
     * Largest visible bottom seen so far, taken as the full height with no keyboard; it starts at
     * 0, so the first layout sets it.
     */
    private int mMaxHeight;
    /**
     * -1 never equals a computed height, so the first layout always reports, even a height of 0.
     */
    private int mLastHeight = -1;

    public KeyboardPopWindow(Activity activity) {
        super(activity);
        mPopView = new LinearLayout(activity);
        setContentView(mPopView);
        // Zero width keeps the popup out of the way on screen while its full height still follows
        // the resize.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardHeightChangeInterface(KeyBoardHeightChangeInterface listener) {
        mListener = listener;
    }

    public void showPop(View parent) {
        // Before the parent is attached its window token is null and nothing is shown, so a call
        // made too early has to be repeated later.
        if (!isShowing() && parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mPopView.getWindowVisibleDisplayFrame(rect);
        int height = rect.bottom;
        if (height > mMaxHeight) {
            mMaxHeight = height;
        }
        // Example: a max of 1920 and a bottom of 1100 give 820. If the keyboard is already open at
        // the first layout, the max starts low and the reported heights read 0 until a larger
        // bottom is seen.
        int keyboardHeight = mMaxHeight - height;
        if (keyboardHeight != mLastHeight) {
            mLastHeight = keyboardHeight;
            if (mListener != null) {
                mListener.onKeyboardHeightChanged(keyboardHeight);
            }
        }
    }

    public void onDestroy() {
        mListener = null;
        // The layout listener is removed before dismiss, so no late layout reaches the now-null
        // listener.
        mPopView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }
}
