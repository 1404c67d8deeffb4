/*
 * Draws a circular progress indicator: a stroked outline circle as wide as the view, plus a filled
 * pie wedge that starts at 12 o'clock. setDegree sets the wedge's sweep and triggers a redraw. The
 * width sets both the centre and the radius on both axes, so the view is expected to be square.
 */
package com.syvero.interact.trends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.interact.R;
import com.syvero.toon.common.utils.ScreenUtil;

public class CircleProgressView extends View {
    private Paint mOutPaint;
    private Paint mInPaint;

    private double mDegree = 0.00;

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
        mInPaint.setAntiAlias(true);//抗锯齿
        mInPaint.setStyle(Paint.Style.FILL);

        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The wedge's radius is 3dp smaller than the outline's, so the filled part sits inside the
        // ring.
        float tempDegreeX = getWidth() / 2 - ScreenUtil.dp2px(3);
        float tempDegree = tempDegreeX;

        float tempX = getWidth() / 2;
        canvas.translate(tempX, tempX);

        mRectF.set(-tempDegree, -tempDegreeX, tempDegreeX, tempDegree);
        canvas.drawCircle(0, 0, getWidth() / 2, mOutPaint);
        // -90 starts the sweep at the top. The sweep is truncated to whole degrees, and useCenter
        // true fills a pie slice rather than an arc.
        canvas.drawArc(mRectF, -90, (int) mDegree, true, mInPaint);
    }


    /**
     * Takes a fraction of completion, for example 0.25 gives a 90-degree wedge and 1.0 a full
     * disc. invalidate schedules onDraw with the new sweep.
     */
    public void setDegree(double currentSize) {
        this.mDegree = currentSize * 360.00;

        invalidate();
    }
}
