/*
 * The override does not call super, which skips ClickableSpan's link colour, so the span draws in
 * whatever colour the paint already carries. Subclasses supply onClick.
 */
package com.syvero.content.widget.body.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable media mark in a text (location, video, voice); it keeps the colour the text gives it
 * and draws no underline.
 */
public abstract class RichTextClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
