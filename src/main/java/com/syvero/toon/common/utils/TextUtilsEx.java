/*
 * Fits text into a fixed number of lines. ellipsize lays the text out with StaticLayout to find
 * the cut index, and appendEllipsize then builds the shortened text from that index, so callers
 * use the two in that order.
 */
package com.syvero.toon.common.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Cuts text to a number of lines with "..." at the end.
 */
public class TextUtilsEx {

    private static final String ELLIPSIS = "...";

    /**
     * Where the text must be cut so that it with "..." fits in the lines of maxWidth; -1 when the
     * whole text fits.
     */
    public static int ellipsize(TextPaint paint, CharSequence text, int maxLines, int maxWidth) {
        if (text == null || maxWidth <= 0) {
            return -1;
        }
        // Lays the text out at maxWidth with no extra line spacing, so the line breaks match plain
        // text of that width.
        StaticLayout layout = new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= maxLines) {
            return -1;
        }
        // maxLines must be at least 1; the last permitted line is the one that gets trimmed.
        int lineStart = layout.getLineStart(maxLines - 1);
        int end = layout.getLineEnd(maxLines - 1);
        float ellipsisWidth = paint.measureText(ELLIPSIS);
        // Drops characters from the end of that line one at a time until the line plus "..." is no
        // wider than maxWidth; it may shrink all the way to the line start.
        while (end > lineStart && paint.measureText(text, lineStart, end) + ellipsisWidth > maxWidth) {
            end--;
        }
        return end;
    }

    public static CharSequence appendEllipsize(CharSequence text, int pos) {
        if (text == null || pos < 0 || pos >= text.length()) {
            return text;
        }
        // The result is a String, so any spans in the text are lost.
        return text.subSequence(0, pos) + ELLIPSIS;
    }
}
