/*
 * A plain ProgressBar subclass with no added behaviour. Its two constructors let it be created
 * from code or inflated from a layout.
 */
package com.syvero.toongine.nativeapi.common.page.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning loading indicator of the page's toast.
 */
public class IOSLoadingView extends ProgressBar {

    public IOSLoadingView(Context context) {
        super(context);
    }

    public IOSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
