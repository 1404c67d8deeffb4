/*
 * Both constructors pass straight to TextView and nothing is overridden, so every behaviour is
 * TextView's own.
 */
package com.syvero.content.widget.body.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text can be selected and copied (the title of a content detail).
 */
public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
