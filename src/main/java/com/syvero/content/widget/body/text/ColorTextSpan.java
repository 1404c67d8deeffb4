/*
 * Fixes a colour at construction and applies it on every draw, with the underline removed.
 * Subclasses supply onClick, which ClickableSpan leaves abstract.
 */
package com.syvero.content.widget.body.text;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable part of a text drawn in its own colour, without an underline.
 */
public abstract class ColorTextSpan extends ClickableSpan {

    private final int mTextColor;

    public ColorTextSpan(@ColorInt int textColor) {
        mTextColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mTextColor);
        ds.setUnderlineText(false);
    }
}
