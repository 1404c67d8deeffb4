/*
 * Placeholder binder with no item, no listener and no binding work; it only supplies the empty
 * item layout and reports itself as never removed.
 */
package com.syvero.trends.module.pic;

import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.trends.R;

class EmptyImageBinder implements ContentBinder<TrendsThumbnailBeanItem> {

    @Override
    public TrendsThumbnailBeanItem getItemBean() {
        return null;
    }

    @Override
    public void setChangedListener(ChangedListener<TrendsThumbnailBeanItem> listener) {

    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int posInList, int partial) {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.empty_item_view;
    }

    @Override
    public boolean isRemoved() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

}
