/*
 * A RelativeLayout subclass with no behaviour of its own: each constructor chains to the
 * three-argument super constructor, so it lays out exactly like a RelativeLayout.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ForumMainParentRelativeLayout extends RelativeLayout {

    public ForumMainParentRelativeLayout(Context context) {
        this(context, null);
    }

    public ForumMainParentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForumMainParentRelativeLayout(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }
}
