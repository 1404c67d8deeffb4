/*
 * Draws one line of text turned 90 degrees clockwise, so it reads from top to bottom. The
 * constructor creates the paint and points, then reads the size (px, default 50), the colour
 * (default black) and the text from XML attributes. computeField derives the baseline and line
 * height from the font metrics. setText uses that baseline to place the text origin relative to a
 * pivot near the first character. Measuring swaps the axes, so the width comes from the line
 * height and the height comes from the text length.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toonauth.R;

/**
 * 使用方式：
 * -- textSize参数单位：px
 */
public class CWRotate90TextView extends View {
    private Paint paint;
    private Paint.FontMetrics fontMetrics;
    private String text;

    private PointF rotatePointF;
    private PointF drawPointF;

    private float height;
    private float baseline;

    public CWRotate90TextView(Context context) {
        this(context, null);
    }

    public CWRotate90TextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CWRotate90TextView(Context context, @Nullable AttributeSet attrs, int def) {
        super(context, attrs, def);
        // Must run before initAttr, which uses paint and rotatePointF.
        init();
        initAttr(attrs);
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CWRotate90TextView);
        paint.setTextSize(typedArray.getDimension(R.styleable.CWRotate90TextView_textSize, 50F));
        // Must follow setTextSize, because the metrics depend on the size, and precede setText,
        // which reads baseline.
        computeField();
        paint.setColor(typedArray.getColor(R.styleable.CWRotate90TextView_textColor, Color.BLACK));
        setText(typedArray.getString(R.styleable.CWRotate90TextView_text));
        typedArray.recycle();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rotatePointF = new PointF();
        drawPointF = new PointF();
    }

    private void computeField() {
        fontMetrics = paint.getFontMetrics();
        // FontMetrics.top is negative above the baseline. For example, top -47, bottom 12 and
        // leading 0 give baseline 47, height 59 and pivot x 29.5.
        baseline = Math.abs(fontMetrics.top);
        height = baseline + fontMetrics.bottom + fontMetrics.leading;

        rotatePointF.x = height / 2F;
    }

    public void setText(String text) {
        this.text = text;

        if (!TextUtils.isEmpty(text)) {
            // The pivot's y is half the width of the first character. Empty text leaves both
            // points unchanged, but onDraw draws nothing in that case.
            rotatePointF.y = paint.measureText(text.substring(0, 1)) / 2;

            double deno = Math.sqrt((baseline - rotatePointF.y) * (baseline - rotatePointF.y) + rotatePointF.y * rotatePointF.y);
            double defAndle = Math.asin((baseline - rotatePointF.y) / deno) / Math.PI / 180;

            double drawX = rotatePointF.y + Math.sin((defAndle + 90) * Math.PI / 180) * deno;
            drawPointF.y = baseline * 2 - (float) drawX;
            // Shifts the origin left by the pivot's y so the text, once rotated about the pivot,
            // lies within the view's width.
            drawPointF.x = rotatePointF.x - rotatePointF.y;
        }

        // requestLayout is needed because the measured size depends on the text, and invalidate
        // redraws it.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefSize(getSuggestedMinimumWidth(), widthMeasureSpec, true);
        int height = getDefSize(getSuggestedMinimumHeight(), heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * A true flag means width. Under AT_MOST, the width becomes the line height and the height the
     * text width, each capped by the spec. For example, text 120 px wide with height 59 under
     * AT_MOST 100 gives 59 by 100.
     */
    private int getDefSize(int size, int measureSpec, boolean isWidthOrHeight) {
        int result = size;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            // UNSPECIFIED returns the suggested minimum, which ignores the text entirely.
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (isWidthOrHeight) {
                    result = Math.round(!TextUtils.isEmpty(text) ? height : 0);
                } else {
                    result = Math.round(!TextUtils.isEmpty(text) ? paint.measureText(text) : 0);
                }
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            // The save and restore keep the rotation from affecting anything drawn on this canvas
            // afterwards.
            int cid = canvas.save();
            canvas.rotate(90, rotatePointF.x, rotatePointF.y);
            canvas.drawText(text, drawPointF.x, drawPointF.y, paint);
            canvas.restoreToCount(cid);
        }
    }
}
