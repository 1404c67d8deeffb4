/*
 * Declares a single callback, move, carrying a vertical delta and a drag direction.
 */
package com.syvero.toon.business.workbench.interfaces;

/**
 * 滑动监听
 */
public interface ScrollChangeListener {

    void move(int deltaY, int dragDirection);
}
