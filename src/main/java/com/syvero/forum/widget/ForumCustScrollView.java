/*
 * A ScrollView with only the code constructor, so it cannot be inflated from an XML layout.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scroll view that ForumPullToRefreshScrollView wraps.
 */
public class ForumCustScrollView extends ScrollView {

    public ForumCustScrollView(Context context) {
        super(context);
    }
}
