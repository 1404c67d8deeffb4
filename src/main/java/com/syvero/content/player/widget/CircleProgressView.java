/*
 * Draws a circular progress indicator: a stroked outline circle, plus a filled pie wedge that
 * grows clockwise from twelve o'clock as setDegree is fed a completion fraction.
 */
package com.syvero.content.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.content.R;
import com.syvero.toon.common.utils.ScreenUtil;

public class CircleProgressView extends View {

    private double mDegree = 0d;
    private Paint mInPaint;
    private Paint mOutPaint;
    private RectF mRectF;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutPaint.setColor(getResources().getColor(R.color.c20));
        mOutPaint.setStyle(Paint.Style.STROKE);

        mInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInPaint.setColor(getResources().getColor(R.color.c20));
        mInPaint.setAntiAlias(true);
        mInPaint.setStyle(Paint.Style.FILL);
        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wedge bounds are inset 3 dp from the outline; the centre translation and both radii
        // use the width only, so the circle is sized by width alone.
        float insetWidthHeight = getWidth() / 2 - ScreenUtil.dp2px(3);
        float inWidth = insetWidthHeight;
        float width = getWidth() / 2;

        canvas.translate(width, width);

        mRectF.set(-inWidth, -insetWidthHeight, inWidth, insetWidthHeight);
        canvas.drawCircle(0, 0, getWidth() / 2, mOutPaint);

        // Starting at -90 degrees puts the wedge's origin at the top, and the sweep is truncated
        // to whole degrees.
        canvas.drawArc(mRectF, -90, (int) mDegree, true, mInPaint);
    }

    public void setDegree(double currentSize) {
        // Converts a fraction to degrees, so 0.25 becomes 90, a quarter wedge; invalidate
        // schedules the redraw.
        mDegree = 360 * currentSize;
        invalidate();
    }
}
