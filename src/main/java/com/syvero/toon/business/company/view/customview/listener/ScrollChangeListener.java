/*
 * Relays a NestedScrollView scroll change with its new and previous X and Y offsets.
 */
package com.syvero.toon.business.company.view.customview.listener;

import android.support.v4.widget.NestedScrollView;

public interface ScrollChangeListener {
    void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
