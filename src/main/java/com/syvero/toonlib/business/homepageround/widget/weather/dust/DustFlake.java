package com.syvero.toonlib.business.homepageround.widget.weather.dust;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.syvero.toonlib.business.homepageround.widget.weather.RandomGenerator;

/**
 * One drifting dust particle, positioned to the right of the canvas and moving left along a
 * slightly wobbling angle; all flakes share the Paint passed to create, so draw recolours it on
 * every call.
 */
public class DustFlake {

    private static final float ANGLE_DIVISOR = 10000f;
    private static final float PI = (float) Math.PI;
    private static final float HALF_PI = PI / 2;
    private static final float ANGE_RANGE = 0.1f;
    private static final float HALF_ANGLE_RANGE = ANGE_RANGE / 2;
    private static final float ANGLE_SEED = 25;

    private static final float FLAKE_SIZE_LOWER = 2.0f;
    private static final float FLAKE_SIZE_MIDDLE = 4.0f;
    private static final float FLAKE_SIZE_UPPER = 6.0f;

    private static final float INCREMENT_LOWER = 18;
    private static final float INCREMENT_MIDDLE = 20;
    private static final float INCREMENT_UPPER = 35;

    private static final int X_OFFSET = 500;
    private static final int Y_OFFSET = 400;

    private static final int ALPHA_LOWER = 60;
    private static final int ALPHA_UPPER = 70;

    // Items that never change.
    private final RandomGenerator mRandom;
    private final Point mPosition;    // current position
    private final float mIncrement;   // yIncrement
    private final float mFlakeSize;   // size of flake
    private final Paint mPaint;        // Paint for the ion

    // Items that change.
    private float mAngle;                // its angle

    /**
     * Construct the snowflake with all the parameters.
     *
     * @param random Random generator
     * @param position Starting position
     * @param angle Starting angle
     * @param increment How much the fall increments (speed)
     * @param flakeSize The flake size
     * @param paint The Paint object used to draw
     */
    private DustFlake(RandomGenerator random, Point position, float angle, float increment, float flakeSize, Paint paint) {
        mRandom = random;
        mPosition = position;
        mIncrement = increment;
        mFlakeSize = flakeSize;
        mPaint = paint;
        mAngle = angle;
    }

    public static DustFlake create(int width, int height, Paint paint,boolean isSmall) {
        RandomGenerator random = new RandomGenerator();

        // Lets create the position.
        int x = width + random.getRandom(X_OFFSET);
        int y = random.getRandom(Y_OFFSET);
        Point point = new Point(x, y);

        // Get a random angle
        float angle = HALF_PI + (ANGE_RANGE * (random.getRandom(ANGLE_SEED) / ANGLE_SEED)) - HALF_ANGLE_RANGE;

        // Get a random flake depending upon the flake size numbers
            float flake;
            float increment;
        // Small flakes get radius 2 to 4 and speed 18 to 20 per frame; large ones get radius 4 to
        // 6 and speed 20 to 35.
        if(isSmall){
            flake = random.getRandom(FLAKE_SIZE_LOWER, FLAKE_SIZE_MIDDLE);
            increment = random.getRandom(INCREMENT_LOWER, INCREMENT_MIDDLE);
        }else{
            flake = random.getRandom(FLAKE_SIZE_MIDDLE, FLAKE_SIZE_UPPER);
            increment = random.getRandom(INCREMENT_MIDDLE, INCREMENT_UPPER);
        }
        return new DustFlake(random, point, angle, increment, flake, paint);
    }

    /**
     * Draw the snowflake.
     *
     * @param canvas Canvas to draw upon.
     */
    public void draw(Canvas canvas,boolean isMiss) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        move(width, height,isMiss);

        // Only flakes with radius above 4 get the higher alpha, so the larger ones draw slightly
        // more opaque.
        if(mFlakeSize > FLAKE_SIZE_MIDDLE){
            mPaint.setColor(Color.argb(ALPHA_UPPER, 160, 82, 45));
        }else{
            mPaint.setColor(Color.argb(ALPHA_LOWER, 160, 82, 45));
        }
        canvas.drawCircle(mPosition.x, mPosition.y, mFlakeSize, mPaint);
    }

    private void move(int width, int height,boolean isMiss) {
        // x decreases by mIncrement * sin(angle); at angle HALF_PI and increment 20 a flake moves
        // 20 px left per frame.
        double x = mPosition.x - mIncrement * Math.sin(mAngle);
        // The constant +2 adds a steady downward drift on top of the angle-driven vertical part.
        double y = mPosition.y + mIncrement * Math.cos(mAngle)+2;

        // Change the angle just a bit, so it moves all snowflakes a little differently.
        mAngle += mRandom.getRandom(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;

        mPosition.set((int) x, (int) y);

        // See if the snowflake is still inbounds. If not, set x to a new value.
        if (!isInside(width, height)&&!isMiss) {
            reset(width, height);
        }
    }

    /**
     * Determine if the snowflake is still on the canvas.
     *
     * @param width Width of the canvas
     * @param height Height of the canvas
     *
     * @return true if still in bounds.
     */
    private boolean isInside(int width, int height) {
        int x = mPosition.x;
        int y = mPosition.y;
        // The area extends X_OFFSET past the right edge and Y_OFFSET below the top, matching the
        // spawn region; the vertical limit is Y_OFFSET, not the canvas height.
        if (x > mFlakeSize-5 &&
                x + mFlakeSize < width+X_OFFSET &&
                y >= -mFlakeSize &&
                y - mFlakeSize < Y_OFFSET) {

            return true;
        }
        return false;
    }

    /**
     * Respawns with the same rules as create, reusing the same Point.
     */
    private void reset(int width, int height) {
        //设置为随机坐标
        mPosition.x = mRandom.getRandom(X_OFFSET) + width;
        mPosition.y = mRandom.getRandom(Y_OFFSET);
        //设置动画向量
        mAngle = HALF_PI + (ANGE_RANGE * (mRandom.getRandom(ANGLE_SEED) / ANGLE_SEED)) - HALF_ANGLE_RANGE;
    }

    public Paint getmPaint() {
        return mPaint;
    }
}
