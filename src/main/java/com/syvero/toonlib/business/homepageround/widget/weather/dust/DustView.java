/*
 * Animates a drifting field of dust particles. A size change builds twenty DustFlake objects, each
 * draw pass moves and paints them all, and a self-posted runnable keeps invalidating the view
 * while it is started. Callers share the start and miss flags: startAnim or startAnimFirst turns
 * the loop on, and once miss is set, flakes stop respawning and the loop counts down TOTAL_TIME
 * before halting. startAnimFirst locks miss for a first phase, so outside setMiss calls are
 * ignored until its own 4000 ms runnable releases it.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.dust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DustView extends View {
    /**
     * Flakes at indices below NUM_SMALL (15 of the 20) are small and slow; the remaining 5 are
     * larger and faster.
     */
    private static final int NUM_SNOWFLAKES = 20;
    private static final int NUM_SMALL = 15;
    private DustFlake[] mSnowFlakes;
    private static final int DELAY = 10;

    protected boolean isStart;
    protected boolean isMiss;
    protected static final int TOTAL_TIME = 2000;
    private int timer;
    private int width;
    private int height;
    private boolean isFirst;

    public DustView(Context context) {
        super(context);
    }


    public DustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding only on a real change keeps flakes in place when layout repeats the same
        // size; each rebuild scatters all flakes to new random spots to the right of the width.
        if (w != oldw || h != oldh) {
            width = w;
            height = h;
            initSnow(w, h);
        }
    }

    private void initSnow(int width, int height) {
        // One Paint is shared by every flake, and each flake sets its own color before drawing, so
        // the color set here is overwritten.
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0xa0, 0x52, 0x2d));
        paint.setStyle(Paint.Style.FILL);
        mSnowFlakes = new DustFlake[NUM_SNOWFLAKES];
        for (int i = 0; i < NUM_SNOWFLAKES; i++) {
            if(i<NUM_SMALL){
                mSnowFlakes[i] = DustFlake.create(width, height, paint,true);
            }else{
                mSnowFlakes[i] = DustFlake.create(width, height, paint,false);
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing also advances each flake one step, so the frame rate sets how fast the dust
        // drifts.
        for (DustFlake s : mSnowFlakes) {
            s.draw(canvas,isMiss());
        }
        // Posting from onDraw chains the frames: each draw schedules a runnable that invalidates,
        // and that triggers the next draw.
        if (isStart()) {
                getHandler().postDelayed(runnable, DELAY);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The timer grows only after miss is set, by DELAY per tick whatever time really
            // passed; starting from 0, it first exceeds 2000 on the 201st tick, at 2010, and the
            // chain then stops without another invalidate.
            if (isMiss()) {
                timer += DELAY;
                if (timer > TOTAL_TIME) {
                    setStart(false);
                    return;
                }
            }
            invalidate();
        }
    };

    public void startAnim() {
        timer = 0;
        isFirst = false;
        setStart(true);
        setMiss(false);
        invalidate();
    }

    public void startAnimFirst() {
        isFirst = true;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirst = false;
                setMiss(true);
            }
        }, 4000);
        timer = 0;
        setStart(true);
        // Assigned directly because setMiss ignores its argument while isFirst is true.
        isMiss = false;
        invalidate();
    }

    public boolean isMiss() {
        return isMiss;
    }

    public void setMiss(boolean miss) {
        // While the first-run phase is active, outside calls are dropped, so miss cannot be set
        // early during that phase.
        if (!isFirst) {
            this.isMiss = miss;
        }
    }


    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
