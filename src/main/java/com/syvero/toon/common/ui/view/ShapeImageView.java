/*
 * Clips the image to a path chosen by the shape type and can stroke a frame along the same path.
 * onDraw rebuilds the path from the current size on every draw, clips the canvas to it while
 * ImageView draws, restores the canvas, and then strokes the frame if it has both a width and a
 * visible colour. The setters only store values and invalidate, so any order of calls works.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view clipped to a shape, with an optional frame around it. Shape types: 1 circle,
 * 3 and 6 plain rectangle, any other type a rectangle with rounded corners.
 */
public class ShapeImageView extends ImageView {

    public static final int SHAPE_CIRCLE = 1;

    /**
     * Circle is the default until changeShapeType is called.
     */
    private int mShapeType = SHAPE_CIRCLE;
    private int mFrameStrokeWidth;
    private int mBorderColor = Color.TRANSPARENT;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void changeShapeType(int shapeType) {
        // Invalidates only on a real change, to avoid redraws when the same type is set again.
        if (mShapeType != shapeType) {
            mShapeType = shapeType;
            invalidate();
        }
    }

    public void setFrameStrokeWidth(int width) {
        mFrameStrokeWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    /**
     * The path is rebuilt from the current size on each draw, so it follows size changes without
     * extra hooks.
     */
    private void buildPath(int width, int height) {
        mPath.reset();
        mRect.set(0, 0, width, height);
        switch (mShapeType) {
            case SHAPE_CIRCLE:
                // The circle is centred with a radius of half the shorter side; a 200x100 view
                // gets radius 50 at (100,50), leaving the sides outside the clip.
                mPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
                break;
            case 3:
            case 6:
                mPath.addRect(mRect, Path.Direction.CW);
                break;
            default:
                // Corners are rounded by an eighth of the shorter side; an 80x120 view gets a
                // radius of 10.
                float radius = Math.min(width, height) / 8f;
                mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no size there is no path to clip to, so the image is drawn unclipped.
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        buildPath(width, height);
        // The clip is undone before the frame is drawn, so only the image is clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // The frame is drawn only when the width is positive and the colour is not transparent;
        // the stroke is centred on the path edge, so half its width lies outside the shape.
        if (mFrameStrokeWidth > 0 && mBorderColor != Color.TRANSPARENT) {
            mBorderPaint.setStrokeWidth(mFrameStrokeWidth);
            mBorderPaint.setColor(mBorderColor);
            canvas.drawPath(mPath, mBorderPaint);
        }
    }
}
