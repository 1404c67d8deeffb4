/*
 * The short overload uses 200 ms. The full overload returns when the view is null or already has
 * the requested visibility.
 */
package com.syvero.round.util;

import android.view.View;

public class DiscoveryViewVisibilityController {

    public static void setVisibility(final View view, final int visibility) {
        setVisibility(view, visibility, 200);
    }

    public static void setVisibility(final View view, final int visibility, int durationMillis) {
        if (view == null)
            return;
        if (visibility == view.getVisibility())
            return;
    }
}
