/*
 * Draws a selection mark: a stroked frame kept inside the view and a check stroke near the
 * lower-right corner, both in the color given to setThemeColor, which also redraws.
 */
package syvero.com.app.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选中标记：主题色的边框，右下角一个主题色的勾
 */
public class ThemeSelectView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ThemeSelectView(Context context) {
        this(context, null);
    }

    public ThemeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp turned into pixels, so at density 2 it is 6 px.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setThemeColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole line visible: with a 6 px stroke the frame
        // runs from 3 to w-3.
        float half = mPaint.getStrokeWidth() / 2;
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(half, half, w - half, h - half, mPaint);
        // The path is reused, so it is cleared first or earlier checks would pile up.
        mPath.reset();
        // The check points scale with the view: 100×100 gives (62,80), then (72,90), then (90,68).
        mPath.moveTo(w * 0.62f, h * 0.80f);
        mPath.lineTo(w * 0.72f, h * 0.90f);
        mPath.lineTo(w * 0.90f, h * 0.68f);
        canvas.drawPath(mPath, mPaint);
    }
}
