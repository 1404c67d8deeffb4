/*
 * Caches the title, subtitle, image and time views of one collection card row. They are looked up
 * once in the constructor and exposed as public fields for callers to fill, and mainView keeps the
 * root item view.
 */
package com.syvero.collections.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class CollectionsCardHolder extends RecyclerView.ViewHolder {
    public View mainView;
    public TextView mTvTitle;
    public TextView mTvSubtitle;
    public ShapeImageView mTvShapeImageView;
    public TextView mTvTime;

    /**
     * If the inflated layout lacks one of these ids, findViewById returns null and that field
     * stays null.
     */
    public CollectionsCardHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        this.mTvTitle = (TextView) itemView.findViewById(R.id.item_personal_title);
        this.mTvSubtitle = (TextView) itemView.findViewById(R.id.item_personal_subtitle);
        this.mTvShapeImageView = (ShapeImageView) itemView.findViewById(R.id.item_personal_img);
        this.mTvTime = (TextView) itemView.findViewById(R.id.item_personal_time);
    }
}
