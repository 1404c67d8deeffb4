/*
 * Draws horizontal divider bars between RecyclerView items. getItemOffsets reserves the space:
 * mLineHeight below every item except the last, mLineHeight above the first item when
 * mNeedFirstLine is set, and mReSendLineHeight below rows of the resend view type. onDraw then
 * paints bars with mPaint into that space. onDraw reads the adapter that getItemOffsets cached, so
 * it can only detect resend rows after getItemOffsets has run with a ContentAdapter attached.
 */
package com.syvero.content.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.common.R;
import com.syvero.content.adapter.ContentAdapter;
import com.syvero.content.util.DebugLog;
import com.syvero.toon.common.utils.AppContextUtils;

public class ContentListDivider extends RecyclerView.ItemDecoration {
    private final int LINE_HEIGHT_ZERO = 0;
    private final int FIRST_POSITION = 0;
    private final int LAST_POSITION_OFFSET = 1;
    /**
     * Resolved once per instance from the application context's dimension resource, and truncated
     * to whole pixels by the int cast.
     */
    private final int mReSendLineHeight = (int) AppContextUtils.getAppContext().getResources().getDimension(R.dimen.dimen_1);
    private Paint mPaint;
    private boolean mNeedFirstLine;
    private int mLineHeight;
    /**
     * Set only when the parent's adapter is a ContentAdapter, and never cleared afterwards.
     */
    private ContentAdapter mRecycleViewAdapter;


    /**
     * bgLineHeight is used directly in pixels, both as the item offset and as the painted bar
     * height.
     */
    public ContentListDivider(int bgLineHeight, @ColorInt int mLineColor, boolean bgLineFirst) {
        this.mLineHeight = bgLineHeight;
        this.mNeedFirstLine = bgLineFirst;
        this.mPaint = new Paint();
        this.mPaint.setColor(mLineColor);
    }


    /**
     * Same as the full constructor, but with no bar above the first item.
     */
    public ContentListDivider(int bgLineHeight, int mLineColor) {
        this(bgLineHeight, mLineColor, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null || view == null || parent == null || parent.getLayoutManager() == null) {
            DebugLog.log("getItemOffsets err ");
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof ContentAdapter) {
            mRecycleViewAdapter = (ContentAdapter) adapter;
        }
        // The count comes from the layout manager, so the last item is at itemCount - 1.
        int itemCount = parent.getLayoutManager().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when a view has no
        // resolvable position, and outRect is then left unchanged.
        if (position >= 0) {
            outRect.top = (position == FIRST_POSITION && mNeedFirstLine) ? mLineHeight : LINE_HEIGHT_ZERO;
            // For example, with itemCount 5, positions 0 to 3 get mLineHeight below them and
            // position 4 gets 0.
            outRect.bottom = (position < itemCount - LAST_POSITION_OFFSET) ? mLineHeight : LINE_HEIGHT_ZERO;
            // Resend rows replace the bottom offset with mReSendLineHeight, even when the row is
            // the last item.
            if (mRecycleViewAdapter != null && com.syvero.trends.R.layout.trends_showtype_circle_resend == mRecycleViewAdapter.getItemViewType(position)) {
                outRect.bottom = mReSendLineHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (c == null || parent == null || parent.getLayoutManager() == null) {
            DebugLog.log("onDraw err ");
            return;
        }
        int itemCount = parent.getLayoutManager().getItemCount();
        // Each bar spans the parent horizontally, inside its left and right padding.
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        View childView;
        int top;
        int bottom;
        for (int i = 0; i < childCount; i++) {
            childView = parent.getChildAt(i);
            if (childView == null) {
                DebugLog.log("onDraw childCount  err ");
                continue;
            }
            int position = parent.getChildAdapterPosition(childView);
            if (position >= 0) {
                // The non-last check further down also runs for these rows, so the two bars start
                // at the same bottom edge and overlap.
                if (mRecycleViewAdapter != null && com.syvero.trends.R.layout.trends_showtype_circle_resend == mRecycleViewAdapter.getItemViewType(position)) {
                    top = childView.getBottom();
                    bottom = childView.getBottom() + mReSendLineHeight;
                    c.drawRect(left, top, right, bottom, mPaint);
                }
                // This bar fills the space reserved above the first item by its top offset.
                if (position == FIRST_POSITION && mNeedFirstLine) {
                    bottom = childView.getTop();
                    top = childView.getTop() - mLineHeight;
                    c.drawRect(left, top, right, bottom, mPaint);
                }
                if (position < itemCount - LAST_POSITION_OFFSET) {
                    top = childView.getBottom();
                    bottom = childView.getBottom() + mLineHeight;
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }
}
