/*
 * Binder for the empty-comment row. It only supplies the content_detail_binder_comment_empty
 * layout; bind and recycle read no bean data.
 */
package com.syvero.content.detail.binder;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;

public class ContentDetailCommentEmptyBinder extends AContentDetailBinder {
    public ContentDetailCommentEmptyBinder(IContentDetailItemBean bean) {
        super(bean);
    }

    /**
     * Nothing is read from the bean or set on the holder, so the layout is shown exactly as
     * inflated.
     */
    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int bindType) {
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_comment_empty;
    }
}
