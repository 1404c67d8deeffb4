/*
 * Callback receiving the new and old width and height, in the same order as View.onSizeChanged.
 */
package com.syvero.trends.listener;

public interface OnResizeListener {
    void OnResize(int w, int h, int oldw, int oldh);
}
