/*
 * A LinearLayoutManager subclass that passes context, orientation and reverse layout straight to
 * its parent and changes no behaviour.
 */
package com.syvero.interact.trends.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the interact lists: rows one below the other, each as tall as its
 * content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
