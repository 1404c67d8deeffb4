/*
 * Limits touch handling to a rectangle that the subclass supplies. On ACTION_DOWN the listener
 * claims the gesture only if the touch point lies inside getClickArea. On ACTION_UP it calls
 * onClickArea and returns false.
 */
package com.syvero.content.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnTouchAreaListener implements View.OnTouchListener {

    private static final String TAG = "OnTouchAreaListener";

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect clickArea = getClickArea(v);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The event coordinates are relative to v, so the rectangle must be in v's local
            // coordinates. A null rectangle rejects the gesture.
            if (clickArea == null || !clickArea.contains((int) event.getX(), (int) event.getY())) {
                return false;
            } else {
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The area is not checked again here; any UP event that reaches this listener fires
            // onClickArea.
            onClickArea(v);
        }
        return false;
    }

    /**
     * 获取点击区域
     *
     * @param v 当前视图
     * @return 区域
     */
    public abstract Rect getClickArea(View v);

    /**
     * 点击区域必须进行的操作
     *
     * @param view 视图
     */
    public abstract void onClickArea(View view);
}
