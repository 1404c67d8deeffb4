/*
 * Supplies the content_detail_binder_like_empty layout as a detail row. Binding and recycling do
 * nothing, so the row shows exactly what that layout declares, and the bean is only passed to the
 * base class.
 */
package com.syvero.content.detail.binder;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;

public class ContentDetailLikeEmptyBinder extends AContentDetailBinder {
    public ContentDetailLikeEmptyBinder(IContentDetailItemBean bean) {
        super(bean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_like_empty;
    }
}
