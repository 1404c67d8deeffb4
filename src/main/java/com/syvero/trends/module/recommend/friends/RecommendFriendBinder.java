/*
 * Lays out the recommended friends as a horizontal list inside the shared container layout.
 * RecommendFriendPresenter supplies the items parsed from the list bean. FriendBinderFactory turns
 * each item into a FriendItemBinder, and all of those binders share the same FeedSupplier.
 */
package com.syvero.trends.module.recommend.friends;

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

class RecommendFriendBinder extends ContainerBinder<TrendsHomePageRecommendContentItem> {

    RecommendFriendBinder(TrendsHomePageListItem bean, FeedSupplier supplier) {
        super(new RecommendFriendPresenter(bean), new FriendBinderFactory(supplier));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_item_container;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    private static class FriendBinderFactory implements BinderFactory<TrendsHomePageRecommendContentItem>{

        private final FeedSupplier mSupplier;

        public FriendBinderFactory(FeedSupplier supplier) {
            mSupplier = supplier;
        }

        @Override
        public ContentBinder<TrendsHomePageRecommendContentItem> createBinder(TrendsHomePageRecommendContentItem content) {
            return new FriendItemBinder(content, mSupplier);
        }
    }

}
