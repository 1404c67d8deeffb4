/*
 * Draws a gray quarter-circle outline that turns while spinning. spin() sets the flag and asks for
 * a redraw. Each onDraw draws the arc at the current angle, then moves it 10 degrees and asks for
 * another draw about 16 ms later. The loop keeps itself going only while spinning is set and the
 * view is VISIBLE.
 */
package com.syvero.toon.mwap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈
 */
public class ProgressWheel extends View {

    private static final int ARC_LENGTH = 90;
    private static final int STEP = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;
    private boolean spinning;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        // The stroke is 4 dp converted to pixels, so a density of 3 gives a 12 px stroke.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 开始转动
     */
    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so the bounds are moved in by half the stroke
        // width to keep it from being clipped at the view edges; a 12 px stroke moves them in by 6
        // px.
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, angle, ARC_LENGTH, false, paint);
        if (spinning && getVisibility() == VISIBLE) {
            // The modulo keeps the start angle between 0 and 350 in steps of 10, so 350 + 10 wraps
            // to 0.
            angle = (angle + STEP) % 360;
            postInvalidateDelayed(16);
        }
    }
}
