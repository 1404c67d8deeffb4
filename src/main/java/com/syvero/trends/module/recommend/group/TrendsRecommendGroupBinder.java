/*
 * Outer recommended-groups card on the trends home page. It supplies the localised title and a
 * factory for the inner RecommendGroupBinder. An arrow click becomes a request to block group
 * recommendations for the current visitor, and the result comes back to this binder as the
 * presenter's responder.
 */
package com.syvero.trends.module.recommend.group;

import android.content.Context;

import com.syvero.content.interfaces.ContainerBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.module.ContainerBinderFactory;
import com.syvero.trends.module.recommend.TrendsRecommendBinder;

public class TrendsRecommendGroupBinder extends TrendsRecommendBinder {
    private final TrendsRecommendGroupPresenter mPresenter;
    private final FeedSupplier mSupplier;
    public TrendsRecommendGroupBinder(final Context context, final TrendsHomePageListItem bean, final FeedSupplier supplier) {
        // The factory captures the bean and supplier, so the parent can build the inner container
        // whenever it needs one.
        super(context, bean, new ContainerBinderFactory<TrendsHomePageRecommendContentItem>() {
            @Override
            public ContainerBinder<TrendsHomePageRecommendContentItem> createBinder() {
                return new RecommendGroupBinder(bean, supplier);
            }
        });
        this.mSupplier = supplier;
        // Passing this makes the binder the TrendsRecommendResponder that receives the
        // block-request states.
        mPresenter = new TrendsRecommendGroupPresenter(this);
    }

    @Override
    protected CharSequence getTitle() {
        return AppContextUtils.getAppContext().getResources().getString(R.string.trends_recommend_group);
    }

    @Override
    public void onArrowClicked() {
        if (null != mPresenter && null != mSupplier){
            // Blocking is keyed by the visitor's feed id, not by any group in the row.
            mPresenter.blockGroupRecommend(mSupplier.currentVisitant());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter){
            // Cancels any pending block request so no result is delivered after destruction.
            mPresenter.onDestory();
        }
    }
}
