/*
 * Draws a card viewfinder: a translucent dark fill over everything outside a rectangle, and a
 * white 3px outline around it. setMaskSize computes the rectangle and requests a redraw, and
 * onDraw paints it. The public fields keep the same rectangle for code that crops the preview.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍卡证时的取景框：框外半透明遮罩，框线白色。框在预览区域（除去顶部关闭按钮和底部按钮栏）内居中，
 * startX/startY/xLength/yLength 为框在视图中的位置和大小，供裁剪使用。
 */
public class MaskView extends View {

    public float startX;
    public float startY;
    public float xLength;
    public float yLength;

    private final Paint mMaskPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        mMaskPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
    }

    /**
     * @param maskX       框的竖直长度（布局横置，对应卡的长边）
     * @param maskY       框的水平长度
     * @param viewWidth   预览宽
     * @param viewHeight  预览高
     * @param topHeight   顶部关闭按钮高
     * @param bottomHeight 底部按钮栏高
     */
    public void setMaskSize(float maskX, float maskY, float viewWidth, float viewHeight, int topHeight, int bottomHeight) {
        // The sizes are swapped: maskY becomes the width. Example: a 1080x1920 view with top 100,
        // bottom 300, maskX 1200 and maskY 760 gives width 760 at startX 160, and height 1200 at
        // startY 100 + (1920 - 100 - 300 - 1200) / 2 = 260.
        xLength = maskY;
        yLength = maskX;
        startX = (viewWidth - xLength) / 2;
        startY = topHeight + (viewHeight - topHeight - bottomHeight - yLength) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setMaskSize has set a positive size.
        if (xLength <= 0 || yLength <= 0) {
            return;
        }
        float endX = startX + xLength;
        float endY = startY + yLength;
        int w = getWidth();
        int h = getHeight();
        // The top and bottom bands span the full width, while the side bands cover only startY to
        // endY, so no area is darkened twice.
        canvas.drawRect(0, 0, w, startY, mMaskPaint);
        canvas.drawRect(0, endY, w, h, mMaskPaint);
        canvas.drawRect(0, startY, startX, endY, mMaskPaint);
        canvas.drawRect(endX, startY, w, endY, mMaskPaint);
        canvas.drawRect(startX, startY, endX, endY, mLinePaint);
    }
}
