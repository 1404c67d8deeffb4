/*
 * Layout for the Wi-Fi search area, with a call that stops its animation.
 */
package com.syvero.bjt.biz.wifibeijing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The Wi-Fi search area, whose ripple stops when a search ends.
 */
public class RippleBackground extends RelativeLayout {

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopRippleAnimation() {
        // Cancels only a view animation set on this layout itself, not on its children.
        clearAnimation();
    }
}
