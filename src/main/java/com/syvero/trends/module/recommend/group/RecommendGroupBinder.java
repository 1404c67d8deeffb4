/*
 * Inner container for the recommended-groups row. RecommendGroupPresenter parses the items, they
 * are laid out in a horizontal scrolling list, and the factory creates one GroupItemBinder per
 * item. The same FeedSupplier is passed to every card, so each card can resolve the current
 * visitor.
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
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;

/**
 * 群聊展示业务
 */

class RecommendGroupBinder extends ContainerBinder<TrendsHomePageRecommendContentItem> {

    RecommendGroupBinder(TrendsHomePageListItem bean, FeedSupplier supplier) {
        super(new RecommendGroupPresenter(bean), new RecommendBinderFactory(supplier));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_item_container;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Horizontal and not reversed, so group cards scroll sideways in their data order.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Holds the supplier only to hand it on. Each bean gets a new GroupItemBinder, which computes
     * its own membership when it is created.
     */
    private static class RecommendBinderFactory implements BinderFactory<TrendsHomePageRecommendContentItem> {

        private FeedSupplier mSupplier;

        public RecommendBinderFactory(FeedSupplier supplier) {
            mSupplier = supplier;
        }

        @Override
        public ContentBinder<TrendsHomePageRecommendContentItem> createBinder(TrendsHomePageRecommendContentItem bean) {
            return new GroupItemBinder(bean, mSupplier);
        }
    }

}
