/*
 * Sizes the drawable once, at construction, then uses its bounds in both text callbacks. getSize
 * reports the width and widens the line's font metrics so a tall image is not clipped. draw moves
 * the image so its middle meets the middle of the text's ascent and descent.
 */
package com.syvero.content.widget.body.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text (an emoji, a tag icon), centred on the text's height instead of
 * sitting on the baseline; optionally drawn at a given size.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int resourceId) {
        super(load(context, resourceId, -1, -1));
    }

    public CenterImageSpan(Context context, int resourceId, int width, int height) {
        super(load(context, resourceId, width, height));
    }

    /** The drawable at its own size, or at the size given. */
    private static Drawable load(Context context, int resourceId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(resourceId);
        // A negative width or height means the drawable's intrinsic size. Each dimension is chosen
        // on its own, so one can be fixed while the other stays intrinsic.
        drawable.setBounds(0, 0, width < 0 ? drawable.getIntrinsicWidth() : width,
                height < 0 ? drawable.getIntrinsicHeight() : height);
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Ascent is negative, so the centre is an offset above the baseline: an ascent of -30
            // and a descent of 10 give -10.
            int textCenter = (pfm.descent + pfm.ascent) / 2;
            // The line only ever grows. With the centre at -10, a 40 px image needs -30 to 10, the
            // same as the text. A 60 px image gives an ascent of -40 and a descent of 20.
            fm.ascent = Math.min(pfm.ascent, textCenter - height / 2);
            fm.descent = Math.max(pfm.descent, textCenter + height / 2);
            // Setting top and bottom to the same values makes the line height include the image.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // load sets the bounds from 0, so right is the image's width.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // the middle of the text on this line, moved up by half the image
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep the translation from affecting whatever is drawn on the canvas
        // next.
        canvas.save();
        // y is the baseline. With an ascent of -30, a descent of 10 and a 40 px image, transY is y
        // - 10 - 20 = y - 30, so the image spans y-30 to y+10.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
