/*
 * Hosts a single child and paints a red badge over that child's top-right corner after the normal
 * drawing pass. setRedPointNum turns a count into a display string and a size class. It builds the
 * paints only when they are first needed, measures the text once, and invalidates only when the
 * string changes; draw then reads that shared state. A negative count hides the badge, zero shows
 * a plain dot, 1 to 99 show the number, and larger counts show a wider pill with a capped label.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvero.common.R;
import com.syvero.toon.common.utils.ScreenUtil;

public class BadgeLayout extends FrameLayout {

    private Paint redPointPaint;
    private Paint textPaint;

    private static final int RED_POINT_RADIUS = ScreenUtil.dp2px(5);
    private static final int MOVE_X_LEFT = ScreenUtil.dp2px(6);
    private static final int MOVE_X_LEFT_OTHER = ScreenUtil.dp2px(10);
    private static final int TEXT_SIZE = ScreenUtil.dp2px(12);

    private static final String EMPTY = "empty";
    private static final String NONE = "none";

    private String redPointStr = NONE;

    private int popType = 1;// 1.一位 2.两位 3.三位

    private int xRadioLength;

    private int yRadioLength;

    private Rect textBounds;

    public BadgeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips its own drawing by default; without clearing this flag the
        // overridden draw would not paint the badge.
        setWillNotDraw(false);
    }

    public BadgeLayout(@NonNull Context context) {
        this(context, null);
    }

    public BadgeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);

        if (getChildCount() == 0 || redPointStr.equals(NONE)) {
            return;
        }

        final int rightX = getChildAt(0).getRight();

        if (redPointStr.equals(EMPTY)) {
            // Example: the dot's centre is 6dp left of the child's edge plus its 5dp radius, so
            // 1dp left of that edge, and 6dp down so its top clears the view's top by 1dp.
            int cx = rightX - MOVE_X_LEFT + RED_POINT_RADIUS;
            int cy = RED_POINT_RADIUS + ScreenUtil.dp2px(1);
            canvas.drawCircle(cx, cy, RED_POINT_RADIUS, redPointPaint);
            return;
        }

        if (popType == 1) {
            // One digit: a circle of radius xRadioLength (9dp) whose centre is 1dp left of the
            // child's edge and whose top touches the view's top.
            int cx = rightX - MOVE_X_LEFT_OTHER + xRadioLength;
            int cy = xRadioLength;
            canvas.drawCircle(cx, cy, xRadioLength, redPointPaint);
            // Adding half the measured text height to cy places the baseline so the centre-aligned
            // digits sit vertically centred in the shape.
            canvas.drawText(redPointStr, cx, cy + textBounds.height() / 2, textPaint);
        } else {
            // Longer labels use a pill 2*xRadioLength wide and 18dp tall, e.g. 26dp for two digits
            // or 32dp for the capped label; a corner radius of yRadioLength makes both ends
            // semicircles.
            int cx = rightX - MOVE_X_LEFT_OTHER + xRadioLength;
            int cy = yRadioLength;
            int xF = cx - xRadioLength;
            int xT = cx + xRadioLength;
            int yF = cy - yRadioLength;
            int yT = cy + yRadioLength;

            canvas.drawRoundRect(new RectF(xF, yF, xT, yT), yRadioLength, yRadioLength, redPointPaint);
            canvas.drawText(redPointStr, cx, cy + textBounds.height() / 2 + 0.5f, textPaint);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // draw only looks at child 0, so a second child is refused; ViewGroup's other addView
        // overloads end up in this one.
        if (getChildCount() > 0) {
            throw new IllegalStateException("BadgeLayout can host only one direct child");
        }

        super.addView(child, index, params);
    }

    private void ensureRedPointPaint() {
        if (redPointPaint == null) {
            redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            redPointPaint.setColor(getResources().getColor(R.color.c14));
        }
    }

    private void ensureTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(TEXT_SIZE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (textBounds == null) {
            textBounds = new Rect();
        }
    }

    private void ensurePopSize() {
        int yRadio = ScreenUtil.dp2px(9);

        if (popType == 1) {
            xRadioLength = yRadio;
            yRadioLength = yRadio;
        } else if (popType == 2) {
            xRadioLength = ScreenUtil.dp2px(13);
            yRadioLength = yRadio;
        } else {
            xRadioLength = ScreenUtil.dp2px(16);
            yRadioLength = yRadio;
        }
    }

    public void setRedPointNum(int redPointNum) {

        String newStr;
        if (redPointNum < 0) {
            newStr = NONE;
        } else if (redPointNum == 0) {
            newStr = EMPTY;
        } else if (redPointNum > 0 && redPointNum <= 9) {
            newStr = String.valueOf(redPointNum);
            popType = 1;
        } else if (redPointNum >= 10 && redPointNum <= 99) {
            popType = 2;
            newStr = String.valueOf(redPointNum);
        } else {
            popType = 3;
            newStr = "99+";
        }

        // Nothing is rebuilt or redrawn when the string matches the current one, e.g. calling with
        // 5 twice invalidates only once.
        if (!newStr.equals(redPointStr)) {
            redPointStr = newStr;

            if (!newStr.equals(NONE)) {
                ensureRedPointPaint();

                if (!newStr.equals(EMPTY)) {
                    ensureTextPaint();
                    ensurePopSize();
                    // The bounds are measured here once so that draw can centre the text without
                    // measuring on every frame.
                    textPaint.getTextBounds(redPointStr, 0, redPointStr.length(), textBounds);
                }
            }

            invalidate();
        }
    }
}
