/*
 * Reserves space under every row of a RecyclerView and paints it. A full-width band is drawn in
 * the item colour, then a shorter line in the line colour, inset by the left and right margins.
 * getItemOffsets makes room for the band, and onDraw fills that room beneath each visible child.
 */
package com.syvero.forum.content.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The line under each topic type: a band of the item colour with the line colour drawn from the
 * left margin to the right margin.
 */
public class TopicTypeListItemDecoration extends RecyclerView.ItemDecoration {

    private final float mHeight;
    private final float mLeftMargin;
    private final float mRightMargin;
    private final Paint mItemPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public TopicTypeListItemDecoration(Context context, float height, float leftMargin, float rightMargin, int itemColor, int lineColor) {
        mHeight = height;
        mLeftMargin = leftMargin;
        mRightMargin = rightMargin;
        mItemPaint.setColor(itemColor);
        mLinePaint.setColor(lineColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets must be whole pixels, so the height is rounded up; a height of 0.5 reserves 1
        // pixel.
        outRect.set(0, 0, 0, (int) Math.ceil(mHeight));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            float top = parent.getChildAt(i).getBottom();
            // The band is drawn first so that the inset line paints over it; with a width of 1080,
            // no padding and margins of 48 and 0, the line runs from x 48 to 1080.
            c.drawRect(left, top, right, top + mHeight, mItemPaint);
            c.drawRect(left + mLeftMargin, top, right - mRightMargin, top + mHeight, mLinePaint);
        }
    }
}
