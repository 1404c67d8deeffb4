/*
 * Touch listener that turns vertical finger movement into onScrollDown and onScrollUp calls while
 * handleScroll is enabled; it starts disabled. It never consumes the event, so the view keeps its
 * normal touch handling.
 */
package com.syvero.content.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 监听上下滑
 */
public abstract class ContentScrollListener implements View.OnTouchListener {
    private boolean handleScroll;
    private final int initValue = -1;
    private int lastY = initValue;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (handleScroll) {
            int currentY;
            int deltaY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The first move after a reset only records the Y position, because there is
                    // no earlier point to compare with.
                    if (lastY == initValue) {
                        lastY = (int) event.getY();
                        break;
                    }
                    currentY = (int) event.getY();
                    deltaY = currentY - lastY;
                    // A change of less than 9 px per event fires nothing. Example: lastY 100 and y
                    // 110 give +10 and onScrollDown; y 95 then gives -15 and onScrollUp.
                    if (deltaY > 8) {
                        onScrollDown();
                    } else if (deltaY < -8) {
                        onScrollUp();
                    }
                    // Updated even when no callback fires, so each step is measured from the
                    // previous event and not from the start of the gesture.
                    lastY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = initValue;// 如果松手或cancel，则重置初始值
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 设置是否开启上下滑监听。
     */
    public void setHandleScroll(boolean handleScroll) {
        this.handleScroll = handleScroll;
    }

    /**
     * 当前是否在监听上下滑
     * @return 是否正在监听
     */
    public boolean isHandleScroll() {
        return handleScroll;
    }

    /**
     * 当列表向下滑动时回调
     */
    protected abstract void onScrollDown();

    /**
     * 当列表向上滑动时回调
     */
    protected abstract void onScrollUp();
}
