/*
 * Inner horizontal list container for group updates. UpdateGroupPresenter parses the items, the
 * shared container layout is used, and the factory creates an UpdateItemBinder for each
 * GroupUpdateItem with the same FeedSupplier.
 */
package com.syvero.trends.module.recommend.group;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.interfaces.BinderFactory;
import com.syvero.content.interfaces.ContainerBinder;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;

class UpdateGroupBinder extends ContainerBinder<GroupUpdateItem> {
    UpdateGroupBinder(TrendsHomePageListItem bean, FeedSupplier supplier) {
        super(new UpdateGroupPresenter(bean), new UpdateBinderFactory(supplier));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_item_container;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Horizontal and not reversed, matching the recommended-groups row.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Keeps the supplier only to pass it to each new UpdateItemBinder, so every entry can resolve
     * the current visitor.
     */
    private static class UpdateBinderFactory implements BinderFactory<GroupUpdateItem> {

        private final FeedSupplier mSupplier;

        UpdateBinderFactory(FeedSupplier supplier) {
            this.mSupplier = supplier;
        }

        @Override
        public ContentBinder<GroupUpdateItem> createBinder(GroupUpdateItem bean) {
            return new UpdateItemBinder(bean, mSupplier);
        }
    }

}
