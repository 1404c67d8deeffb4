package com.syvero.trends.module;

import android.support.annotation.LayoutRes;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;

/**
 * A trends list item with its layout. The item's rss content (JSON) is read into the content
 * class on first use; with no content class there is no content bean.
 */
public abstract class TrendsBinder<C> extends BaseBinder<TrendsHomePageListItem> {

    @LayoutRes
    private final int mLayoutResId;
    private final Class<C> mContentClass;
    private C mContentBean;

    protected TrendsBinder(TrendsHomePageListItem bean, @LayoutRes int layoutResId, Class<C> contentClass) {
        super(bean);
        mLayoutResId = layoutResId;
        mContentClass = contentClass;
    }

    @Override
    public int getLayoutResId() {
        return mLayoutResId;
    }

    protected C getContentBean() {
        if (mContentBean == null && mContentClass != null) {
            TrendsHomePageListItem item = getItemBean();
            ToonTrends trends = item != null ? item.getTrends() : null;
            if (trends != null) {
                mContentBean = JsonConversionUtil.fromJson(trends.getRssContent(), mContentClass);
            }
        }
        return mContentBean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payload) {
        // the rows bind their own views
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }
}
