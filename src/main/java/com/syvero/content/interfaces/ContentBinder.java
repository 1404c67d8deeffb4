package com.syvero.content.interfaces;

import android.support.annotation.LayoutRes;

import com.syvero.content.holder.ContentViewHolder;

/**
 * Bean to View Binder.
 * To bound adapter view with item bean and update view when item changed.
 */
public interface ContentBinder<T> extends BinderRecycle {

    /**
     * BIND_FULL asks for a full rebind. BIND_REMOVE_CHANGE asks the container to drop the binder.
     * Other values are partial payloads.
     */
    int BIND_FULL = 0, BIND_REMOVE_CHANGE = -1;

    @LayoutRes int getLayoutResId();

    /**
     * Bind item Layout of the View Holder.
     */
    void onBindViewHolder(ContentViewHolder holder, int position, int payload);

    /**
     * Unbind item Layout if it was recycled.
     */
    void onRecycleViewHolder(ContentViewHolder holder);

    /**
     * To receive item changed event, when the item inner view or action had changed.
     */
    void setChangedListener(ChangedListener<T> listener);

    /**
     * Whether the item has been removed.
     */
    boolean isRemoved();

    /**
     * The content bean bound by this binder.
     */
    T getItemBean();

    interface ChangedListener<T> {
        void onContentChanged(ContentBinder<T> binder, int payload);
    }
}
