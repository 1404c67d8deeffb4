/*
 * A tag image span that reserves marginRight extra pixels after its drawn width, leaving a gap
 * before the following text.
 */
package com.syvero.interact.trends.view.SocialTextView;

import android.content.Context;
import android.graphics.Paint;

/**
 * A tag icon in a line of text (hot, special), centred on the text's height, with a gap after it
 * before the text goes on.
 */
public class CenterImageSpan extends com.syvero.content.widget.body.text.CenterImageSpan {

    private final int marginRight;

    public CenterImageSpan(Context context, int resourceId, int marginRight) {
        super(context, resourceId);
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For an icon 40 pixels wide and a margin of 8, the line reserves 48 pixels, and the text
        // starts 8 pixels after the icon.
        return super.getSize(paint, text, start, end, fm) + marginRight;
    }
}
