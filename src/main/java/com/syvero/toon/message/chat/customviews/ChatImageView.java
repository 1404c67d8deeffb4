/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view. In onDraw, the
 * corner flags from setCornerRadius become an eight-value radii array, and the clip wraps the
 * ImageView's own drawing. Both setters invalidate, so the next frame uses the new values.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.common.utils.ScreenUtil;

/**
 * Image of a chat bubble: clipped to rounded corners; the corners chosen by setCornerRadius are
 * round, the others square. The side (left: received, right: sent) is set by setPosition.
 */
public class ChatImageView extends ImageView {

    public enum Position {
        LEFT, RIGHT
    }

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * The order is top left, top right, bottom right, bottom left, the clockwise order
     * Path.addRoundRect expects for its radius pairs; all four corners start round.
     */
    private boolean[] mRoundCorners = {true, true, true, true};
    private Position mPosition = Position.LEFT;

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(Position position) {
        mPosition = position;
        invalidate();
    }

    /**
     * Which corners are round: top left, top right, bottom right, bottom left.
     */
    public void setCornerRadius(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        mRoundCorners = new boolean[]{topLeft, topRight, bottomRight, bottomLeft};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 6 dp converted to pixels on every draw, so it follows the screen density.
        float r = ScreenUtil.dp2px(6);
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and a y radius, so flag i fills slots 2i and 2i+1. For
            // example, flags {true,false,true,true} give radii {r,r,0,0,r,r,r,r}.
            radii[2 * i] = radii[2 * i + 1] = mRoundCorners[i] ? r : 0;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radii, Path.Direction.CW);
        // Restoring right after the image means anything drawn later, such as a subclass's
        // overlay, is not clipped to the rounded shape.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
