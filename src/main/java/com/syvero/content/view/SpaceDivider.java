/*
 * Adds grid spacing: a gap of mSpacing to the right of every cell except the last column, and
 * below every cell except those in the last row.
 */
package com.syvero.content.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用于GridLayoutManager格子间距调整
 */
public class SpaceDivider extends RecyclerView.ItemDecoration {

    private int mColumn;
    private int mSpacing;

    public SpaceDivider(int column, int spacing){
        this.mColumn = column;
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getLayoutManager().getItemCount();
        int excessive = childCount % mColumn;
        // extraPosition is the first position in the last row. With 7 items in 3 columns,
        // excessive is 1 and extraPosition is 6; with 6 items it is 3. A zero column count throws
        // ArithmeticException.
        int extraPosition = ((excessive == 0)? childCount - mColumn :  childCount - excessive);
        int position = parent.getChildAdapterPosition(view);

        // Assumes each item fills exactly one cell, so position % mColumn is its column.
        int column = position % mColumn;
        //除最后一列之外,格子右方都留出间隔
        if(column != (mColumn - 1)){
            outRect.right = mSpacing;
        }
        //除最后一行格子之外,格子下方都留出间隔
        if(position < extraPosition ){
            outRect.bottom = mSpacing;
        }
    }
}
