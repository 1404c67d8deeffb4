/*
 * Draws a vertical column of index letters and turns touches on it into letter changes.
 * onTouchEvent maps the touch Y to a row in mDefaultIndex and records it in mChooseLetter, which
 * onDraw then shows with a rounded highlight. Each change goes through onTouchingLetterChanged,
 * which shows the letter in a floating TextView added to the window and passes it to the listener
 * with a code: 1 for down, 2 for move, 3 for up. The overlay is removed 500 ms after the last
 * change. setIndex, setElement and delElement replace the shared index array, and that array sets
 * the row height.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.view.R;

import org.apache.commons.lang3.ArrayUtils;

public class MyLetterListView extends View {
    /**
     * Has 27 entries by default. onDraw and onTouchEvent both divide the height by this length, so
     * the array must not be empty, and adding or removing entries changes every row's height.
     */
    String[] mDefaultIndex = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mChangedListener;
    /**
     * -1 means no row is highlighted. Touches and setSelectPosition set it, and an UP on a letter
     * clears it.
     */
    private int mChooseLetter = -1;
    /**
     * Created lazily by initOverlayerPop and set back to null by close, so each new burst of
     * letter changes inflates a fresh overlay and adds it to the window.
     */
    private TextView overView;
    private WindowManager.LayoutParams lp;
    private WindowManager windowManager;
    private int rangeNum = 2;//字母圆形背景的外扩范围

    /**
     * Posted on the overlay with a 500 ms delay. Every letter change re-posts it, so the overlay
     * stays up while the finger keeps moving.
     */
    Runnable overlaytvclose = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };


    /**
     * 构造
     */
    public MyLetterListView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     */
    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    boolean showBkg = false;
    Paint paint = new Paint();

    /**
     * 初始化
     */
    private void init() {
        // Uses the same color as unselected rows in onDraw, so the paint starts in the unselected
        // state.
        paint.setColor(ToonConfigs.getInstance().getColor("76_0_text_color",R.color.c28));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 初始化弹框
     */
    private void initOverlayerPop() {
        if (overView == null) {
            // The cast requires the root of this layout to be a TextView.
            overView = (TextView) View.inflate(getContext(), R.layout.list_position, null);
            overView.setVisibility(View.GONE);
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // NOT_FOCUSABLE and NOT_TOUCHABLE let touches pass through the overlay, so this view
            // keeps getting the gesture while the letter is shown.
            lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overView, lp);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取焦点改变背景颜色.
        int length = mDefaultIndex.length;
        // Integer row height. For example, 540 px with 27 entries gives 20 px rows and a text size
        // of about 18.18.
        int height = getHeight() / length;
        float v = height / 1.1f;
        paint.setTextSize(v);
        float x = getMeasuredWidth() / 2;
        // Highlight box horizontally: with a width of 40, x is 20, left is (int)(20 - 11.09) = 8
        // and right is 8 + 20 + 2 = 30.
        int left = (int) (x - (v / 2 + rangeNum));
        int right = left + height + rangeNum;
        for (int i = 0; i < length; i++) {
            if (i == mChooseLetter) {
                paint.setColor(ToonConfigs.getInstance().getColor(-1, "76_0_text_seleced_color"));
                paint.setFakeBoldText(true);
                // Created on the first highlighted draw, so the theme color is read only once.
                if (roundPaint == null) {
                    roundPaint = new Paint();
                    roundPaint.setColor(ThemeUtil.getThemeColor());
                    roundPaint.setAntiAlias(true);
                }
                // With height 20 and v 18.18, the offset is about 3.64, so row 0 gets top 3 and
                // bottom 23. It is drawn before the letter, so the letter sits on top.
                int top = (int) (i * height + (height - v) * 2);
                int bottom = top + height;
                Rect rect = new Rect(left, top, right, bottom);
                RectF rectF = new RectF(rect);
                canvas.drawRoundRect(rectF, 10, 10, roundPaint);
            } else {
                paint.setColor(ToonConfigs.getInstance().getColor("76_0_text_color",R.color.c28));
                paint.setFakeBoldText(false);
            }

            // The baseline is at the bottom edge of row i.
            float y = height * i + height;
            canvas.drawText(String.valueOf(mDefaultIndex[i]), x, y, paint);
        }
    }

    private Paint roundPaint;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChooseLetter;
        // With height 540, 27 entries and y = 100, c = (int)5.0 = 5. The cast truncates toward
        // zero, so a small negative y such as -10 still gives 0.
        final int c = (int) (y / getHeight() * mDefaultIndex.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                try {
                    // On UP there is no range check, so an out-of-range c throws and is swallowed
                    // by the catch. Selection is cleared whenever UP lands on a letter, including
                    // the last reported one.
                    if (mChangedListener != null) {
                        onTouchingLetterChanged(mDefaultIndex[c], 3);
                        showBkg = false;
                        mChooseLetter = -1;
                        invalidate();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // After an UP, mChooseLetter is -1, so a new DOWN always fires. This branch does
                // not invalidate, so the highlight appears at the next redraw.
                if (mChangedListener != null && oldChoose != c && c > -1 && c < mDefaultIndex.length) {
                    onTouchingLetterChanged(mDefaultIndex[c], 1);
                    mChooseLetter = c;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mChangedListener != null && oldChoose != c && c > -1 && c < mDefaultIndex.length) {
                    onTouchingLetterChanged(mDefaultIndex[c], 2);
                    mChooseLetter = c;
                    invalidate();
                }
                break;

            default:
                break;
        }
        // Always consumes the event, so this view receives the rest of the gesture's MOVE and UP
        // events.
        return true;
    }

    /**
     * 触摸改变
     *
     * @param s ，触动（点）的位置
     */
    public void onTouchingLetterChanged(String s, int cho) {
        initOverlayerPop();
        overView.setText(s);
        overView.setVisibility(View.VISIBLE);
        overView.removeCallbacks(overlaytvclose);
        overView.postDelayed(overlaytvclose, 500);
        // Uses the listener without a null check. Callers inside this class check it first, and
        // outside callers must set one before calling.
        mChangedListener.onTouchingLetterChanged(s, cho);
    }

    /**
     * 设置代替的字母索引
     *
     * @param index 所有的索引
     */
    public void setIndex(String[] index) {
        // Leaves mChooseLetter as it is; an index past the new length simply matches no row in
        // onDraw.
        mDefaultIndex = index;
        invalidate();
    }

    /**
     * 获取ListView的高度
     *
     * @return 高度
     */
    public int getListViewHight() {
        return getHeight();
    }

    /**
     * 设置 上面的字母索引
     *
     * @param str 字母
     * @param i   位置
     */
    public void setElement(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            // Inserts at position i and shifts later entries down. The commons-lang ArrayUtils.add
            // throws IndexOutOfBoundsException when i is outside 0..length.
            mDefaultIndex = ArrayUtils.add(mDefaultIndex, i, str);
            invalidate();
        }
    }

    /**
     * 删除 上面的字母索引
     *
     * @param str 字母
     */
    public void delElement(String str) {
        // Removes only the first matching entry; if there is no match, the contents stay the same.
        mDefaultIndex = ArrayUtils.removeElement(mDefaultIndex, str);
        invalidate();
    }

    /***
     * 设置当前被点到的位置
     *
     * @param index .
     */
    public void setSelectPosition(int index) {
        // Does not invalidate, so the change shows at the next draw.
        mChooseLetter = index;
    }

    /**
     * 关闭字母匹配
     */
    private void close() {
        if (overView != null && windowManager != null) {
            overView.removeCallbacks(overlaytvclose);
            // Detaches the overlay and then sets the field to null, so the next letter change
            // creates and adds a new one. The guard above makes a repeated close do nothing.
            windowManager.removeViewImmediate(overView);
            overView.setVisibility(View.GONE);
            overView = null;
        }
    }

    /**
     * 设置被触摸的监听
     *
     * @param onTouchingLetterChangedListener 监听函数
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 触摸改变回调函数.
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * 被触摸。
         *
         * @param s 内容
         */
        void onTouchingLetterChanged(String s, int cho);
    }
}
