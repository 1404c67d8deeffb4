/*
 * Abstract LinearLayout that leaves every IGroupTopicListDecouple method to subclasses, so a group
 * topic list can sit in a layout as a view while callers drive it only through that interface. Its
 * constructors only forward to the matching LinearLayout constructors.
 */
package com.syvero.toon.common.protocols.forumcontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbstractGroupTopicListView extends LinearLayout implements IGroupTopicListDecouple{
    public AbstractGroupTopicListView(Context context) {
        super(context);
    }

    public AbstractGroupTopicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGroupTopicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21 onward, and the
     * annotation silences lint for it, so callers must avoid this constructor on older API levels.
     */
    @SuppressLint("NewApi")
    public AbstractGroupTopicListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
