/*
 * Draws the normal horizontal progress bar and then writes a text string centred over it in black
 * 12 sp type.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带文字的横向进度条（表情包下载按钮：进度与“下载”“取消”文字）
 */
public class TextProgressBar extends ProgressBar {

    private String mText = "";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect mTextBounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal makes the bar horizontal by default when no style is
        // given.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        // Converts 12 sp to pixels; at a scaled density of 2.0 the text is 24 px.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // Null becomes an empty string so onDraw can measure it without a null check.
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The bar is drawn first so the text lies on top of it.
        super.onDraw(canvas);
        // the text sits in the middle of the bar
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        float x = (getWidth() - mTextBounds.width()) / 2f;
        // drawText takes the text's baseline, so half the text height is added below the middle;
        // for example, a height of 40 and a text height of 16 give 28.
        float y = (getHeight() + mTextBounds.height()) / 2f;
        canvas.drawText(mText, x, y, mPaint);
    }
}
