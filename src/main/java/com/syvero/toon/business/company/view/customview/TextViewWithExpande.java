/*
 * A text view that shows a small filled, downward-pointing triangle to the right of its text while
 * editable, and no drawable otherwise. The triangle is an inner Drawable sized 8 by 5 dp from the
 * default display's metrics. onDraw reapplies the choice on every draw, and setEditable flips the
 * flag and the enabled and clickable states, then invalidates to trigger a redraw.
 */
package com.syvero.toon.business.company.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.syvero.org.R;

public class TextViewWithExpande extends AppCompatTextView {
    private Context mContext;
    private RectangleDrawable mRectangleDrawable;
    private SelectPhoneCodePopWindow mPWView;
    /**
     * Read in onDraw; it defaults to true, so the arrow shows until setEditable(false) is called.
     */
    private boolean isEditable = true;

    public TextViewWithExpande(Context context) {
        super(context);
        initView(context);
    }

    public TextViewWithExpande(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextViewWithExpande(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        mRectangleDrawable = new RectangleDrawable(context);
    }

    /**
     * Bounds must be set before setCompoundDrawables, which draws the drawable at the bounds it
     * already has.
     */
    private void setDrawable(){
        mRectangleDrawable.setBounds();
        setCompoundDrawables(null,null,mRectangleDrawable,null);
    }

    private void setNoneDrawable(){
        setCompoundDrawables(null,null,null,null);
    }

    /**
     * The drawable follows isEditable on every draw, so setEditable only needs to invalidate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isEditable){
            setDrawable();
        }else {
            setNoneDrawable();
        }
    }

    public void setEditable(boolean editable){
        isEditable = editable;
        if(editable){
            setEnabled(true);
            setClickable(true);
        }else {
            setEnabled(false);
            setClickable(false);
        }
        invalidate();
    }

    /**
     * Triangle pointing down, with corners (0,0), (width,0) and (width/2,height); at density 2 it
     * is 16 by 10 px.
     */
    class RectangleDrawable extends Drawable{
        private Paint mPaint;
        private Path mPath;
        private int mWidth;
        private int mHeight;

        public RectangleDrawable(Context context) {
            // Sizes must be set first because initPath reads mWidth and mHeight; in the reverse
            // order the path would collapse to a point.
            initDrawable(context);
            mPaint = initPaint(context);
            mPath = initPath();
        }

        private Path initPath(){
            Path path = new Path();
            path.moveTo(0,0);
            path.lineTo(mWidth,0);
            path.lineTo(mWidth/2,mHeight);
            path.close();
            return path;
        }

        private Paint initPaint(Context context){
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.rectangle_gray));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            return paint;
        }

        private void initDrawable(Context context){
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics  = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            // If no display is returned, the metrics keep their unset values and both sizes can
            // come out as 0.
            if(display!=null) {
                display.getMetrics(metrics);
            }
            // 8 dp wide and 5 dp high, e.g. 24 by 15 px at density 3; the cast drops any fraction.
            mWidth  = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,metrics));
            mHeight = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,metrics));
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if(mPaint!=null&&mPath!=null){
                canvas.drawPath(mPath,mPaint);
            }
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        /**
         * Fixed opacity value. setAlpha and setColorFilter do nothing, so draw uses the paint's
         * gray as set in the constructor.
         */
        @Override
        public int getOpacity() {
            return -3;
        }

        /**
         * Bounds are 15 px wider than the triangle, leaving space to its right: 16 + 15 = 31 by 10
         * px at density 2. If either size is 0, the previous bounds are kept.
         */
        public void setBounds(){
            if(mWidth!=0&&mHeight!=0){
                setBounds(0,0,mWidth+15,mHeight);
            }
        }
    }
}
