package com.syvero.trends.module.rss;

import android.support.annotation.LayoutRes;

import com.syvero.content.holder.ContentViewHolder;

/**
 * Binds one RSS item of type {@link T} to a {@link ContentViewHolder}.
 */
public interface RSSBinder<T> {

    /**
     * Get the layout resource
     *
     * @return the layout resource id
     */
    @LayoutRes
    int getLayoutId();

    /**
     * @return item model data
     */
    T getRSSBean();

    /**
     * Called when the {@link ContentViewHolder} for the given position exists.
     *
     * @param viewHolder an instance of {@link ContentViewHolder}
     */
    void onBindViewHolder(ContentViewHolder viewHolder,int position,int partial);
}
