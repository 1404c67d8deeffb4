/*
 * Wraps the friend recommendation row in the shared recommend card: a localized title, a factory
 * that builds the RecommendFriendBinder container, and an arrow action that blocks recommendations
 * for the current visitant. It registers itself as the responder of
 * TrendsRecommendFriendPresenter, so block results reach the onBlockRecommendState it inherits,
 * and onDestroy cancels that presenter's request.
 */
package com.syvero.trends.module.recommend.friends;

import android.content.Context;

import com.syvero.content.interfaces.ContainerBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.module.ContainerBinderFactory;
import com.syvero.trends.module.recommend.TrendsRecommendBinder;

public class TrendsRecommendFriendBinder extends TrendsRecommendBinder{

    private final FeedSupplier mSupplier;
    private final TrendsRecommendFriendPresenter mPresenter;

    public TrendsRecommendFriendBinder(Context context, final TrendsHomePageListItem bean, final FeedSupplier supplier) {
        // The container binder is built only when the factory is asked for one, using the bean and
        // supplier captured from these parameters.
        super(context, bean, new ContainerBinderFactory<TrendsHomePageRecommendContentItem>() {
            @Override
            public ContainerBinder<TrendsHomePageRecommendContentItem> createBinder() {
                return new RecommendFriendBinder(bean, supplier);
            }
        });
        mSupplier = supplier;
        mPresenter = new TrendsRecommendFriendPresenter(this);
    }

    @Override
    protected CharSequence getTitle() {
        return AppContextUtils.getAppContext().getResources().getString(R.string.trends_recommend_friend);
    }

    @Override
    public void onArrowClicked() {
        if (mPresenter != null && mSupplier != null) {
            mPresenter.blockFeedRecommend(mSupplier.currentVisitant());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
    }
}
