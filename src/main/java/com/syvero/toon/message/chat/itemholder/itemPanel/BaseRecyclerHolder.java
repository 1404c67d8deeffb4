/*
 * A generic RecyclerView holder that pairs an item view with an ICustomImpl panel; bindData hands
 * each item straight to the panel and does nothing when no panel was given.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.message.interfaces.ICustomImpl;

public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {
    private View mView;
    private ICustomImpl<T> mPanel;

    public BaseRecyclerHolder(View itemView, ICustomImpl<T> panel) {
        super(itemView);
        this.mView = itemView;
        this.mPanel = panel;
    }

    public void bindData(T data) {
        if (mPanel != null) {
            mPanel.bindData(data);
        }
    }
}
