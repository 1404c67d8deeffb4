/*
 * Draws a circular progress indicator: an outline ring with a pie wedge growing clockwise from the
 * top, replaced by a play bitmap once isFinish is set. Progress arrives through setDegree as a
 * fraction or setIntDegree as a percentage. It can also come from AutoRunnable, which
 * setAutoFinish starts to step the wedge to full and then switch to the bitmap. Each setter stores
 * the sweep in mDegree and calls invalidate so onDraw repaints.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.im.R;

public class CircleProgressView extends View {

    private Paint mOutPaint;
    private Paint mInPaint;
    private double mDegree;
    private RectF mRectF;
    private Bitmap mBitmap;
    private boolean isFinish;

    /**
     * Adds 5 percent every 10 ms on the view's handler. After 20 steps it reaches 100, and the
     * next step (105) marks the view finished and stops posting.
     */
    private Runnable AutoRunnable = new Runnable() {
        int degree = 0;

        @Override
        public void run() {
            degree += 5;
            if (degree > 100) {
                isFinish = true;
                removeCallbacks(this);
                invalidate();
            } else {
                setIntDegree(degree);
                postDelayed(this, 10);
            }
        }
    };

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
        mOutPaint.setStrokeWidth(ScreenUtil.dp2px(1));

        mInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInPaint.setColor(getResources().getColor(R.color.c20));
        mInPaint.setAntiAlias(true);
        mInPaint.setStyle(Paint.Style.FILL);

        mRectF = new RectF();

        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_video_play);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The origin moves to (width/2, width/2), so the width is used for both axes. The wedge
        // radius is half the width less 3dp, leaving a gap inside the 1dp outline drawn at half
        // the width less 0.5dp.
        float curselect = getWidth() / 2 - ScreenUtil.dp2px(3);
        float centerMunber = curselect;
        float tempX = getWidth() / 2;
        canvas.translate(tempX, tempX);
        mRectF.set(-centerMunber, -curselect, centerMunber, curselect);
        if (!isFinish) {
            canvas.drawCircle(0, 0, getWidth() / 2 - ScreenUtil.dp2px(0.5F), mOutPaint);
            // The sweep starts at -90 degrees, straight up, and mDegree is truncated to whole
            // degrees.
            canvas.drawArc(mRectF, -90, (int) mDegree, true, mInPaint);
        } else {
            // Once finished, the bitmap is scaled into the full square whose side is the width.
            mRectF.set(-tempX, -tempX, tempX, tempX);
            canvas.drawBitmap(mBitmap, null, mRectF, mInPaint);
        }
    }

    public void setDegree(double currentSize){
        // currentSize is a fraction of a full turn, so 0.25 gives 90 degrees.
        this.mDegree = 360 * currentSize;
        invalidate();
    }

    public void setIntDegree(int currentSize){
        // Integer arithmetic on a percentage: 37 gives 37*360/100 = 13320/100 = 133 degrees,
        // truncated before it is stored as a double.
        this.mDegree = currentSize * 360 / 100;
        invalidate();
    }

    public void setAutoFinish(boolean auto){
        if (auto){
            // Pending callbacks are removed first, so a second call does not run two step chains
            // at once.
            removeCallbacks(AutoRunnable);
            post(AutoRunnable);
        }
    }
}
