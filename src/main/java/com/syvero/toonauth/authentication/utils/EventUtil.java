/*
 * Widens a view's touch area by installing a TouchDelegate on its parent.
 */
package com.syvero.toonauth.authentication.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 触摸事件工具
 */
public class EventUtil {

    /**
     * 扩大 view 的点击区域（不改变绘制大小），各边分别扩大给定的像素
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        final View parent = (View) view.getParent();
        // A view without a parent cannot get a delegate, so the call does nothing.
        if (parent == null) {
            return;
        }
        // Posting defers the work until after the parent's pending layout, so getHitRect returns
        // laid-out bounds rather than zeros.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds only one TouchDelegate, so expanding a second child of the same
                // parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
