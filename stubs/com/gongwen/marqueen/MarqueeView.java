// Stand-in for the MarqueeView library (com.gongwen.marqueen), which no registry serves.
// A ViewFlipper that shows the item views of its MarqueeFactory one after another.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    private MarqueeFactory factory;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(MarqueeFactory factory) {
        this.factory = factory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        if (isFlipping()) {
            stopFlipping();
        }
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (Object view : factory.getMarqueeViews()) {
            View v = (View) view;
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v);
        }
    }
}
