/*
 * Defines the view, presenter and model roles for a list of FavourResultBean entries with refresh
 * and load-more. It adds a per-entry change-friend action whose outcome goes to an
 * OnRecommendUpdateListener.
 */
package com.syvero.trends.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.FavourInput;
import com.syvero.trends.bean.FavourResult;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.trends.listener.OnRecommendUpdateListener;

import java.util.List;

import rx.Observable;

public interface LikeListContract {
    interface View extends IBaseExtraView<Presenter> {

        void complete(boolean tag);

        void refreshLikeListView(List<FavourResultBean> likeListData);
    }

    interface Presenter extends IBasePresenter<View> {
        void refreshLikeListData();

        void loadLikeListData();

        void changeFriend(TNPFeed tnpFeed, OnRecommendUpdateListener isFriend);

    }

    interface Model {
        /**
         * Takes the feed id as a separate argument next to the FavourInput bean rather than inside
         * it.
         */
        Observable<FavourResult> getNewFavourList(FavourInput input, String feedId);

    }
}
