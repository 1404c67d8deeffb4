/*
 * Shows or hides a LinearLayout by switching its visibility. Both directions fade the alpha over
 * DURATION_MS, and collapse can skip the fade.
 */
package com.syvero.toon.business.companymanage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that shows or hides its content; collapse can be animated or immediate.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private static final long DURATION_MS = 200;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        setVisibility(View.VISIBLE);
        // Alpha starts at 0 so the fade always begins from transparent, whatever alpha the view
        // was left with.
        setAlpha(0f);
        animate().alpha(1f).setDuration(DURATION_MS).start();
    }

    public void collapse(boolean animate) {
        // A collapse without animation leaves alpha as it is; expand sets it again anyway.
        if (!animate) {
            setVisibility(View.GONE);
            return;
        }
        animate().alpha(0f).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // GONE is set only after the fade ends, so the layout keeps its space while the
                // view fades out.
                setVisibility(View.GONE);
            }
        }).start();
    }
}
