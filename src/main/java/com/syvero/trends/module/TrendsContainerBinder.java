package com.syvero.trends.module;

import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.ContainerBinder;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;

/**
 * A trends list item that shows a titled, nested list (recommended cards, updated groups). The
 * nested list's binder is made by the factory when the item is first shown.
 */
public abstract class TrendsContainerBinder<T> extends TrendsBinder<Void> {

    private final ContainerBinderFactory<T> mFactory;
    private ContainerBinder<T> mContainerBinder;

    protected TrendsContainerBinder(TrendsHomePageListItem item, ContainerBinderFactory<T> factory) {
        super(item, R.layout.trends_binder_container, null);
        mFactory = factory;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payload) {
        super.onBindViewHolder(holder, position, payload);
        TextView title = holder.getTextView(R.id.trends_container_title);
        if (title != null) {
            title.setText(getTitle());
        }
        if (mContainerBinder == null) {
            mContainerBinder = mFactory.createBinder();
        }
        mContainerBinder.onBindViewHolder(holder, position, payload);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
        if (mContainerBinder != null) {
            mContainerBinder.onRecycleViewHolder(holder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContainerBinder != null) {
            mContainerBinder.onDestroy();
        }
    }

    /** The title over the nested list. */
    protected abstract CharSequence getTitle();
}
