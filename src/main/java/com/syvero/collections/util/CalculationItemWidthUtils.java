/*
 * Measures the text with the view's own paint, treats null text as width 0, then rounds up and
 * adds both side paddings.
 */
package com.syvero.collections.util;

import android.widget.TextView;

/**
 * Width in pixels that a text view's current text takes, with its paddings.
 */
public class CalculationItemWidthUtils {

    public static int calculationItemWidth(TextView textView) {
        CharSequence text = textView.getText();
        float width = text == null ? 0 : textView.getPaint().measureText(text.toString());
        // For example, 40.2 px of text with paddings 8 and 8 gives 41 + 16 = 57.
        return (int) Math.ceil(width) + textView.getPaddingLeft() + textView.getPaddingRight();
    }
}
