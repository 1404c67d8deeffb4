/*
 * Fills outRect with a view's bounds in screen coordinates: left and top come from
 * getLocationOnScreen, and right and bottom add the view's current width and height.
 */
package com.syvero.content.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a view stands on the screen.
 */
public class ViewUtils {

    public static void getLocationOnScreen(View view, Rect outRect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        outRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
