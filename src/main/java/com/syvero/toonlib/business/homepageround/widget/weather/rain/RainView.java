/*
 * Animates 60 slanted rain streaks. onDraw draws and advances each drop and, while isStart holds,
 * posts runnable, whose invalidate brings the next onDraw, so frames repeat roughly every DELAY
 * ms. Once isMiss is on, drops falling past the bottom are parked out of sight, and runnable
 * counts timer up until passing TOTAL_TIME ends the loop. startAnimFirst locks miss off for 4000
 * ms, then turns it on itself.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.rain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toonlib.business.homepageround.widget.weather.RandomGenerator;

/**
 * Rain drops falling as short slanted lines.
 * Redraws every DELAY ms while started; once miss is set it keeps going for TOTAL_TIME ms so the
 * drops can leave the view, then stops. startAnimFirst runs at least 4000 ms before miss applies.
 */
public class RainView extends View {
    private static final int COUNT = 60;
    private static final int DELAY = 10;
    protected static final int TOTAL_TIME = 2000;

    private final RandomGenerator mRandom = new RandomGenerator();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mX;
    private float[] mY;
    private float[] mSpeed;
    private float[] mSize;
    private int width;
    private int height;

    protected boolean isStart;
    protected boolean isMiss;
    private boolean isFirst;
    /**
     * Milliseconds counted by runnable while miss is on; it adds DELAY per tick rather than
     * reading a clock.
     */
    private int timer;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.argb(150, 255, 255, 255));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            width = w;
            height = h;
            mX = new float[COUNT];
            mY = new float[COUNT];
            mSpeed = new float[COUNT];
            mSize = new float[COUNT];
            for (int i = 0; i < COUNT; i++) {
                // Math.max sends the int overload of getRandom a positive bound, since nextInt(0)
                // would throw for a zero height; drops start spread over [0, h).
                reset(i, mRandom.getRandom(Math.max(h, 1)));
            }
        }
    }

    private void reset(int i, float y) {
        mX[i] = mRandom.getRandom(Math.max(width, 1));
        mY[i] = y;
        mSpeed[i] = mRandom.getRandom(18f, 30f);
        mSize[i] = mRandom.getRandom(20f, 40f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mX == null) {
            return;
        }
        for (int i = 0; i < COUNT; i++) {
            canvas.drawLine(mX[i], mY[i], mX[i] - mSize[i] / 4, mY[i] + mSize[i], mPaint);
            // Moves along the streak's own slant, a quarter sideways per unit down: speed 20
            // shifts the drop 20 down and 5 left.
            mY[i] += mSpeed[i];
            mX[i] -= mSpeed[i] / 4;
            if (mY[i] > height) {
                // Once miss is set the fallen ones are not put back at the top.
                if (isMiss) {
                    // Parked far below the view so it is never visible; each later frame finds it
                    // past height again and keeps it there.
                    mY[i] = Float.MAX_VALUE / 2;
                } else {
                    // Restarts at -size, so the whole streak begins just above the top edge.
                    reset(i, -mSize[i]);
                }
            }
        }
        if (isStart) {
            mHandler.postDelayed(runnable, DELAY);
        }
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isMiss) {
                timer += DELAY;
                // With DELAY 10, the 201st tick after miss starts reaches 2010 and stops
                // reposting, leaving the last drawn frame.
                if (timer > TOTAL_TIME) {
                    isStart = false;
                    return;
                }
            }
            invalidate();
        }
    };

    public void startAnim() {
        timer = 0;
        isFirst = false;
        isStart = true;
        setMiss(false);
        if (mY != null) {
            for (int i = 0; i < COUNT; i++) {
                // Places every drop in [-height, 0), above the view, so rain enters from the top;
                // before the first layout the arrays are null and onSizeChanged fills them later.
                reset(i, mRandom.getRandom(Math.max(height, 1)) - height);
            }
        }
        invalidate();
    }

    public void startAnimFirst() {
        isFirst = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirst = false;
                setMiss(true);
            }
        }, 4000);
        timer = 0;
        isStart = true;
        // Assigned directly because setMiss ignores calls while isFirst is true.
        isMiss = false;
        invalidate();
    }

    /**
     * Ignored while the first run is going.
     */
    public void setMiss(boolean miss) {
        if (!isFirst) {
            this.isMiss = miss;
        }
    }
}
