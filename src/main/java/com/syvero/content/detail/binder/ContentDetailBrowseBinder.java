/*
 * Binds the browse count row. The constructor keeps the bean only when it is a
 * ContentBrowseItemBean, and onBindViewHolder either shows the count text or hides the whole row.
 */
package com.syvero.content.detail.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentBrowseItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;

public class ContentDetailBrowseBinder extends AContentDetailBinder {

    private ContentBrowseItemBean mContentBrowseItemBean;

    /**
     * Any other bean type leaves mContentBrowseItemBean null, so every bind of this binder hides
     * the row.
     */
    public ContentDetailBrowseBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentBrowseItemBean){
            mContentBrowseItemBean = (ContentBrowseItemBean)bean;
        }
    }


    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int bindType) {
        if (holder != null) {
            RelativeLayout mBrowseRlt = (RelativeLayout) holder.findViewById(R.id.content_new_detail_browse_rlt);
            TextView mBrowseText = (TextView) holder.findViewById(R.id.content_new_detail_browse_txt);
            // A null bean and an empty count both take the GONE branch, so the row takes no space
            // instead of showing blank.
            if (mContentBrowseItemBean != null && !TextUtils.isEmpty(mContentBrowseItemBean.getBrowseNumber())) {
                mBrowseRlt.setVisibility(View.VISIBLE);
                mBrowseText.setText(mContentBrowseItemBean.getBrowseNumber());
            } else {
                mBrowseRlt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing to release, because each bind resets both visibility and text.
     */
    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_browse;
    }
}
