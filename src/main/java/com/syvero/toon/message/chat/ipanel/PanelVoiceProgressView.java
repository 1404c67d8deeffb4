/*
 * Draws a blue arc stroke whose sweep is proportional to the seconds given to setCurrent. Each
 * call stores the clamped value and asks for a redraw.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring round the voice button that fills up over the longest recording (60 seconds).
 */
public class PanelVoiceProgressView extends View {

    private static final int MAX_SECONDS = 60;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCurrent;

    public PanelVoiceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.parseColor("#007AFF"));
    }

    public void setCurrent(int seconds) {
        // Clamps at 60 so the arc never sweeps past a full circle; for example, 75 seconds draws
        // the same full ring as 60.
        mCurrent = Math.min(seconds, MAX_SECONDS);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 3 px inset is half the 6 px stroke width, so the stroke is not clipped at the view's
        // edges.
        mRect.set(3, 3, getWidth() - 3, getHeight() - 3);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; for example, 15 seconds
        // gives 360 * 15 / 60 = 90 degrees, a quarter ring.
        canvas.drawArc(mRect, -90, 360f * mCurrent / MAX_SECONDS, false, mPaint);
    }
}
