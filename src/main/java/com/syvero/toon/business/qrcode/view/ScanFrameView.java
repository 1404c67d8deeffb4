/*
 * Draws a scan viewfinder: a white outline around a camera frame rectangle, a mask colour over the
 * rest of the screen, and an optional border bitmap around the frame. Nothing is drawn until
 * setCameraFrame supplies the rectangle and builds a border bitmap scaled to fit it. The frame
 * getters also need that call first. onDestroy recycles the border bitmap, after which onDraw
 * skips the border.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.customization.ToonConfigs;
import com.syvero.scan.R;
import com.syvero.toon.common.utils.ScreenUtil;

public class ScanFrameView extends View {

    /**
     * One paint serves both passes; its colour and style are reset before each pass.
     */
    private Paint paint;

    /**
     * Null until setCameraFrame. The left, top and bottom getters dereference it, so they need
     * that call first.
     */
    private Rect frameRect;

    private int marginLeft;
    private int width;
    private int height;

    private Bitmap mBorderBitmap;

    /**
     * Required constructor
     */
    public ScanFrameView(Context context) {
        super(context);
        init();
    }

    /**
     * Required constructor
     */
    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips all drawing until a frame has been supplied.
        if (frameRect == null) {
            return;
        }
        //先画一个四边框
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frameRect, paint);

        //设置扫码遮罩
        paint.setColor(getResources().getColor(R.color.scan_mask_color));
        // The four mask rectangles use the screen width and height rather than the view's own
        // size. They cover the strips above, below, left and right of the frame without
        // overlapping it.
        paint.setStyle(Paint.Style.FILL);
        // 上
        canvas.drawRect(new Rect(0,0,ScreenUtil.widthPixels,frameRect.top), paint);
        // 下
        canvas.drawRect(new Rect(0,frameRect.bottom,ScreenUtil.widthPixels,ScreenUtil.heightPixels),paint);
        // 左
        canvas.drawRect(new Rect(0,frameRect.top,frameRect.left,frameRect.bottom), paint);
        // 右
        canvas.drawRect(new Rect(frameRect.right,frameRect.top,ScreenUtil.widthPixels,frameRect.bottom),paint);
        //画出边框
        if(mBorderBitmap != null){
            // The bitmap was built 20dp larger than the frame, so drawing it 10dp up and left of
            // the frame centres it, leaving 10dp of border on every side.
            int borderValue = ScreenUtil.dp2px(10);
            canvas.drawBitmap(mBorderBitmap, frameRect.left -  borderValue
                    , frameRect.top - borderValue, paint);
        }
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Half the screen width, used by getFrameRight as the horizontal centre.
        marginLeft = ScreenUtil.widthPixels / 2;
    }

    public int getFrameLeft() {
        return frameRect.left;
    }

    public int getFrameRight() {
        // Computed from half the screen width and the frame width rather than read from frameRect.
        // For example, a 1080 px screen and a 600 px frame give 540 - 300 + 600 = 840, which
        // equals frameRect.right only when the frame is centred horizontally.
        return marginLeft - width / 2 + width;
    }

    public int getFrameBottom() {
        return frameRect.bottom;
    }

    public int getFrameTop() {
        return frameRect.top;
    }

    public int getFrameHeight() {
        return height;
    }

    public void setCameraFrame(Rect rect) {
        // Keeps the given Rect itself, so later changes to that object move the outline and mask
        // on the next draw.
        frameRect = rect;
        width = frameRect.width();
        height = frameRect.height();
        int borderValue = ScreenUtil.dp2px(20);
        // Only a BitmapDrawable produces a border; any other drawable leaves mBorderBitmap
        // unchanged.
        Drawable drawable = ToonConfigs.getInstance().getDrawable("m202", R.drawable.bg_scan_border);
        if(drawable instanceof BitmapDrawable){
            Bitmap bm = ((BitmapDrawable)drawable).getBitmap();
            // For example, a 600 px frame with 60 px of padding and a 200 px source gives a scale
            // of 3.3, producing a 660 px bitmap.
            float scaleWidth = ((float) frameRect.width() + borderValue) / bm.getWidth();
            float scaleHeight = ((float) frameRect.height() + borderValue) / bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            mBorderBitmap =  Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                    matrix, true);
            // The source bitmap belongs to the drawable and may be shared, so it is not recycled
            // here. A private copy is kept when no scaling was needed.
            if(mBorderBitmap == bm){
                mBorderBitmap = bm.copy(Bitmap.Config.ARGB_8888, false);
            }
        }
        // Requests a redraw so onDraw picks up the new frame and border.
        invalidate();
    }

    public void onDestroy() {
        // Recycles only the bitmap this view created or copied, never the drawable's source.
        // Nulling it makes onDraw skip the border afterwards.
        if(mBorderBitmap != null){
            mBorderBitmap.recycle();
            mBorderBitmap = null;
        }
    }
}
