/*
 * Rounded chat image that can paint a vertical gradient strip over its bottom edge after the image
 * is drawn. setShadow stores the strip height and builds the gradient. A height of zero or less
 * leaves the image plain.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * Picture or video thumbnail in a chat bubble; setShadow darkens its bottom edge (under the
 * duration and size text).
 */
public class ChatPicImageView extends ChatImageView {

    private final Paint mShadowPaint = new Paint();
    private int mShadowHeight;

    public ChatPicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadow(int color, int height) {
        mShadowHeight = height;
        // The gradient runs from transparent at the strip's top to color at its bottom; CLAMP
        // holds the end colours beyond that span.
        mShadowPaint.setShader(new LinearGradient(0, 0, 0, height, 0, color, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShadowHeight > 0) {
            canvas.save();
            // The canvas is moved to the strip's top so the shader's 0..height range lines up with
            // the rect. For a 200 px view with a 40 px shadow, the strip covers y 160 to 200.
            canvas.translate(0, getHeight() - mShadowHeight);
            canvas.drawRect(0, 0, getWidth(), mShadowHeight, mShadowPaint);
            canvas.restore();
        }
    }
}
