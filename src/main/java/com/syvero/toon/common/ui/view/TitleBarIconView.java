/*
 * An ImageView that can clip its image to a circle or a rounded rectangle. For a non-Rect shape,
 * onDraw draws the normal image into an offscreen layer. It then fills the inverse of a shape path
 * with a CLEAR paint, which erases everything outside the shape before the layer is composited
 * back. setShape allocates the mask objects lazily, so any non-Rect shape must be set through
 * setShape before drawing. Circle also makes the view square, using the measured height.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.common.utils.ScreenUtil;

public class TitleBarIconView extends AppCompatImageView {

    public enum Shape {
        Circle,
        RoundRect,
        Rect
    }

    /**
     * 4 dp, converted to pixels once when the class loads.
     */
    private static final int ROUND_CONNER_RADIUS = ScreenUtil.dp2px(4);

    private Path maskPath;
    private Paint maskPaint;
    private RectF roundRectF;
    /**
     * Rect uses the plain ImageView drawing with no mask.
     */
    private Shape shape = Shape.Rect;

    public TitleBarIconView(Context context) {
        this(context, null);
    }

    public TitleBarIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shape == Shape.Circle) {
            // Forces the width to equal the measured height, so the circle is not drawn in a
            // stretched box.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            //don't handle
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();

        // Both early returns skip drawing entirely, in Rect mode as well.
        if (dw == 0 || dh == 0) {
            //don't handle
            return;
        }

        if (shape == Shape.Rect) {
            //default implementation
            super.onDraw(canvas);
        } else {
            final int pl = getPaddingLeft();
            final int pt = getPaddingTop();
            final int w = getWidth() - pl - getPaddingRight();
            final int h = getHeight() - pt - getPaddingBottom();

            boolean fit = false;
            // The layer limits CLEAR to pixels drawn inside it, so whatever lies beneath the view
            // is not erased.
            int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
                    null, Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // When the drawable's size equals the content area, the mask needs no image matrix to
            // line up.
            if (dw == w && dh == h) {
                fit = true;
            }

            super.onDraw(canvas);
            maskPath.reset();
            switch (shape) {
                case RoundRect: {
                    // FIT_XY sizes the mask to the content box; other scale types use drawable
                    // coordinates, which the image matrix maps later.
                    if (getScaleType() == ImageView.ScaleType.FIT_XY) {
                        roundRectF.set(0, 0, w, h);
                    } else {
                        roundRectF.set(0, 0, dw, dh);
                    }
                    maskPath.addRoundRect(roundRectF, ROUND_CONNER_RADIUS, ROUND_CONNER_RADIUS, Path.Direction.CW);
                    break;
                }
                case Circle: {
                    int cx;
                    int cy;
                    ScaleType st = getScaleType();
                    if (st == ScaleType.FIT_XY) {
                        cx = w / 2;
                        cy = h / 2;
                    } else {
                        cx = dw / 2;
                        cy = dh / 2;
                    }

                    int r;

                    // Example: a 100×60 drawable that is not FIT_XY gives cx 50 and cy 30.
                    // CENTER_CROP uses r = 30; other scale types use r = 50.
                    if (st == ImageView.ScaleType.CENTER_CROP) {
                        r = Math.min(cx, cy);
                    } else {
                        r = Math.max(cx, cy);
                    }
                    maskPath.addCircle(cx, cy, r, Path.Direction.CW);
                    break;
                }

                default:
                    break;
            }

            // super.onDraw places content inside the padding, so the mask moves by the same
            // offset.
            canvas.translate(pl, pt);
            if (!fit) {
                canvas.concat(getImageMatrix());
            }
            // With the inverse fill type, this clears every pixel outside the shape.
            canvas.drawPath(maskPath, maskPaint);
            canvas.restoreToCount(sc);
        }
    }

    private void ensureMaskResource() {
        if (maskPaint == null) {
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (maskPath == null) {
            maskPath = new Path();
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }
        if (roundRectF == null) {
            roundRectF = new RectF();
        }
    }

    public void setShape(Shape shape) {
        // Setting the same shape does nothing. Switching back to Rect keeps the allocated mask
        // objects.
        if (this.shape != shape) {
            this.shape = shape;
            if (shape != Shape.Rect) {
                ensureMaskResource();
            }
            invalidate();
        }
    }
}
