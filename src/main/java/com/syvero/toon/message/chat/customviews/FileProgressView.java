/*
 * View that draws a grey background bar and a blue fill whose width is the stored percentage of
 * the view width. setCurrent clamps the value and redraws; autoProgress is simply setCurrent(100).
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress bar of a file upload or download (0-100); autoProgress fills it up at once when the
 * transfer ended.
 */
public class FileProgressView extends View {

    private final Paint mBgPaint = new Paint();
    private final Paint mPaint = new Paint();
    private long mCurrent;

    public FileProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#E1E3E6"));
        mPaint.setColor(Color.parseColor("#2878E6"));
    }

    public void setCurrent(long current) {
        // Values are clamped to 0..100, so -5 draws empty and 150 draws full.
        mCurrent = Math.max(0, Math.min(100, current));
        invalidate();
    }

    public void autoProgress() {
        setCurrent(100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
        // Dividing by 100f keeps the fraction; in a 300 px wide view at 40, the fill ends at 120
        // px.
        canvas.drawRect(0, 0, getWidth() * mCurrent / 100f, getHeight(), mPaint);
    }
}
