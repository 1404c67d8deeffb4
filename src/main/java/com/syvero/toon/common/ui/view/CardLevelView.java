/*
 * ImageView that draws a level badge: a filled circle carrying the logo text, and to its right a
 * rounded bar holding the level text, with a ring cut out of the bar around the circle. onMeasure
 * fixes the height (the circle's diameter), the width and the logo text size, and widens the view
 * when the level text has more than one character. onDraw reads those values along with the shared
 * Paint and Rect. If the configuration supplies a drawable, it becomes the background and only the
 * level text is painted. The setters store a value and call reDraw to remeasure and repaint.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.view.R;

/**
 * 名片等级显示
 */
public class CardLevelView extends ImageView {

    //背景颜色(底色)
    private int mBackgroundColor;
    //直径,宽度
    private float mDiameter, mWidth;
    //半径
    private float mRadius;

    //等级字符颜色,字符串,大小
    private int mLevelColor, mLevelTextSize;
    private String mLevelText = "1";
    //LOGO颜色，字符串,大小
    private int mLogoColor;
    private String mLogoText = "LV";
    private float mLogoTextSize;

    //定义一个画笔
    private Paint mPaint;
    //定义一个矩形
    private Rect mRect = new Rect();

    public CardLevelView(Context context) {
        this(context, null);
    }

    public CardLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        initData(attrs);
        initPaint();
        // Draws in software so that the path combination and clipping in onDraw go through the
        // software canvas rather than the hardware pipeline.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //默认宽高
        int defaultWidth = 87;
        int defaultHeight = 42;
        //测量模式与尺寸
        int widthMode, widthSize, heightMode, heightSize;
        // 模式
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 尺寸
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 模式
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 尺寸
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //判断模式
        mDiameter = heightMode == MeasureSpec.EXACTLY ? heightSize : ScreenUtil.getViewHeight(defaultHeight);
        // An EXACTLY spec uses the given size; any other mode falls back to defaults scaled by
        // ScreenUtil from 87 by 42.
        mWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : ScreenUtil.getViewWidth(defaultWidth);
        mRadius = mDiameter / 2;
        //根据LOGO文案长度，动态决定LOGO文案大小
        int logoLength = mLogoText.length();
        // Logo size scales with height and character count: for a 42px-tall view, "LV" gives 42 /
        // 2 * 1.1 = 23.1, one character gives 42 * 0.8 = 33.6, and an empty string gives 0.
        if (logoLength > 1) {
            mLogoTextSize = mDiameter / logoLength * 1.1f;
        } else if (logoLength == 1) {
            mLogoTextSize = mDiameter / logoLength * 0.8f;
        } else {
            mLogoTextSize = 0;
        }
        //等级文案多于一位时，增加总长度
        if (mLevelText.length() > 1) {
            // The width grows by the measured level text width, even when the width spec was
            // EXACTLY.
            addLengthOfComponent();
        }
        //设置宽高
        setMeasuredDimension(Math.round(mWidth), Math.round(mDiameter));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = ToonConfigs.getInstance().getDrawable("m144", 0);
        if (drawable != null) {
            // When a configured drawable exists, it replaces the background on every draw.
            setBackground(drawable);
        }
        // The shapes and logo are painted only when the view has no background, whether from the
        // configuration or set elsewhere.
        boolean isSetBackground = getBackground() == null;
        if (isSetBackground) {
            mPaint.setColor(mBackgroundColor);
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
            mPaint.setFakeBoldText(true);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setColor(mLogoColor);
            mPaint.setTextSize(mLogoTextSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.getTextBounds(mLogoText, 0, mLogoText.length(), mRect);
            // Left-aligned text starts half its width left of the circle centre, and the baseline
            // drops half its height below it, which centres the logo in the circle.
            canvas.drawText(mLogoText, (mRadius - mRect.width() / 2), (mRadius + mRect.height() / 2), mPaint);

            mPaint.setColor(mBackgroundColor);
            // 定义圆形路径
            float circleRadius = mRadius * 8f / 7f;
            // Example with mRadius 21: the cut circle has radius 24, leaving a 3px gap around the
            // drawn circle, and the bar runs from x = 21 to mWidth and from y = 2.1 to 39.9.
            mPathCircle.reset();
            mPathCircle.addCircle(mRadius, mRadius, circleRadius, Path.Direction.CW);
            // 定义矩形路径
            float xF = mRadius;
            float xT = mWidth;
            float yF = mDiameter * 1f / 20f;
            float yT = mDiameter * 19f / 20f;
            mPathRect.reset();
            mPathRect.addRoundRect(new RectF(xF, yF, xT, yT), 6f, 6f, Path.Direction.CW);
            // 组合两路径
            if (Build.VERSION.SDK_INT >= 19) {
                // Path.op exists from API 19; older versions clip the circle out of the canvas
                // instead, using a draw filter that turns on anti-aliasing and bitmap filtering.
                mPathRect.op(mPathCircle, Path.Op.DIFFERENCE);
            } else {
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.clipPath(mPathCircle, Region.Op.DIFFERENCE);
            }
            // 绘制组合路径
            canvas.drawPath(mPathRect, mPaint);
        }

        // Resets what the logo branch changed so the level text is regular weight and
        // centre-aligned.
        mPaint.setFakeBoldText(false);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mLevelColor);
        mPaint.setTextSize(mLevelTextSize);
        mPaint.getTextBounds(mLevelText, 0, mLevelText.length(), mRect);
        // x centres the text in the part to the right of the circle: width 87 and diameter 42 give
        // (87 - 42) / 2 + 42 = 64.5.
        canvas.drawText(mLevelText,
                (mWidth - mDiameter) / 2 + mDiameter,
                mRadius + mRect.height() / 2, mPaint);
    }


    /**
     * Reset and refilled on each draw.
     */
    Path mPathCircle = new Path();
    Path mPathRect = new Path();

    /**
     * 初始化组件数据
     */
    private void initData(AttributeSet attrs) {
        mBackgroundColor = getResources().getColor(R.color.colorCardLevel);
        mLevelColor = getResources().getColor(R.color.c20);
        mLogoColor = getResources().getColor(R.color.c20);
        mLevelTextSize = ScreenUtil.dp2px(8);
        TypedArray type = getContext().obtainStyledAttributes(attrs, R.styleable.CardLevelView);
        // Defaults are set first; the loop visits only attributes present in the XML or style and
        // overrides those.
        int count = type.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = type.getIndex(i);
            if (attr == R.styleable.CardLevelView_cardLevelText) {
                mLevelText = type.getString(attr);
            } else if (attr == R.styleable.CardLevelView_cardLogoText) {
                mLogoText = type.getString(attr);
            } else if (attr == R.styleable.CardLevelView_cardLevelBackgroundColor) {
                mBackgroundColor = type.getColor(attr, mBackgroundColor);
            } else if (attr == R.styleable.CardLevelView_cardLevelColor) {
                mLevelColor = type.getColor(attr, mLevelColor);
            } else if (attr == R.styleable.CardLevelView_cardLogoColor) {
                mLogoColor = type.getColor(attr, mLogoColor);
            } else if (attr == R.styleable.CardLevelView_cardLevelTextSize) {
                mLevelTextSize = type.getDimensionPixelSize(attr, mLevelTextSize);
            }
        }
        type.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint.setAntiAlias(true); //设置画笔为抗锯齿
        mPaint.setStrokeWidth(5);  //线条宽度
        mPaint.setStyle(Paint.Style.FILL); //设置样式
    }

    /**
     * LV需要增加比较文案长度
     */
    private void addLengthOfComponent() {
        // Uses the shared mPaint and mRect, so it changes their text size and bounds before onDraw
        // sets them again.
        mPaint.setTextSize(mLevelTextSize);
        mPaint.getTextBounds(mLevelText, 0, mLevelText.length(), mRect);
        mWidth = mWidth + mRect.width();
    }

    /**
     * 外部调用,重绘
     */
    public void reDraw() {
        // requestLayout reruns onMeasure so the width and logo size follow the new values, and
        // invalidate repaints.
        requestLayout();
        invalidate();
    }

    /**
     * 外部调用,修改等级文案
     */
    public void setLevelText(String level) {
        mLevelText = level;
        reDraw();
    }

    public String getLevelText() {
        return mLevelText;
    }

    /**
     * 外部调用,修改LOGO文案
     */
    public void setLogoText(String logo) {
        mLogoText = logo;
        reDraw();
    }

    public String getLogoText() {
        return mLogoText;

    }

    /**
     * 外部调用,修改背景色
     */
    public void setBackGroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        reDraw();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * 外部调用,修改等级文案颜色
     */
    public void setLevelColor(int levelColor) {
        mLevelColor = levelColor;
        reDraw();
    }

    public int getLevelColor() {
        return mLevelColor;
    }

    /**
     * 外部调用,修改LOGO文案色
     */
    public void setLogoColor(int logoColor) {
        mLogoColor = logoColor;
        reDraw();
    }

    public int getLogoColor() {
        return mLogoColor;
    }

    public int getmLevelTextSize() {
        return mLevelTextSize;
    }

    public void setmLevelTextSize(int mLevelTextSize) {
        // Unlike the other setters, this one does not call reDraw; the new size shows at the next
        // measure or draw.
        this.mLevelTextSize = mLevelTextSize;
    }
}
