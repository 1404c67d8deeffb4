/*
 * A TextView whose paint both fills and strokes each glyph, which makes the text look bolder. The
 * stroke width comes from the strokeWidth attribute of the SyswinTextView styleable, and defaults
 * to STROKE_WIDTH when no attributes are given.
 */
package com.syvero.content.widget.body.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.syvero.content.R;

public class SyswinTextView extends TextView {
    static final String TAG = "SyswinTextView";
    /**
     * Default stroke width in pixels. It is used when no attribute set is given or the attribute
     * is absent.
     */
    static final float STROKE_WIDTH = 0.8f;
    private TextPaint paint;
    private float strokeWidth;

    public SyswinTextView(Context context) {
        super(context);
        init(context, null);


    }

    public SyswinTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SyswinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // getPaint returns the view's own text paint, so the style and width set here change how
        // all of its text is drawn.
        paint = getPaint();
        // FILL_AND_STROKE adds an outline of the given width around each filled glyph.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SyswinTextView);
            strokeWidth = typedArray.getFloat(R.styleable.SyswinTextView_strokeWidth, STROKE_WIDTH);
            paint.setStrokeWidth(strokeWidth);
            Log.d(TAG, "set strokeWidth = " + strokeWidth);
            // The TypedArray is recycled right after its one value is read.
            typedArray.recycle();
        } else {
            paint.setStrokeWidth(STROKE_WIDTH);
            Log.d(TAG, "set strokeWidth = defValue = " + strokeWidth);
        }
    }

    private void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    private float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
