/*
 * Defines the view, presenter and model roles for one feed's timeline, a paged
 * TrendsHomePageListItem list with header, empty and loading states and a create button. The
 * presenter hands out an OnTrendsItemClickListener so item clicks in the view reach it. The model
 * supplies the list, the praise counts and a frame URL result as RxJava Observables. The view
 * exposes getCurrentActivity for presenter work that needs an Activity.
 */
package com.syvero.trends.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;

import java.util.List;

import rx.Observable;

public interface PersonalTrendsContract {
    interface View extends IBaseView<Presenter> {

        void copyPopwindowShow(boolean show);

        void showLoadDialog();

        void dismissLoadDialog();

        void showEmptyView();

        void hideEmptyView();

        void setFeedShareNum(String feedCountNum);

        void setHeadTitle(String feedName);

        /**
         * The isClearData flag travels with the new rows, so each call states whether the view's
         * existing data is cleared.
         */
        void updateList(List<TrendsHomePageListItem> dataShow, boolean isClearData);

        /**
         * Both this method and updateImageCountStatus take a position into the shown list to name
         * the row that changed.
         */
        void updateReplyStatus(List<TrendsHomePageListItem> dataList, int listenPosition);

        Activity getCurrentActivity();

        void finishLoading(boolean isHaveData);

        void setFeedHead(String feedId, TNPFeed feed);

        void scrollToFirst();

        void resetHasMoreFooterView();

        void showCreateBtn();

        void hideCreateBtn();

        /**
         * The load state is a bare int, and this contract fixes none of its allowed values.
         */
        void setLoadMoreState(int loadState, int trendsNum);

        void updateImageCountStatus(int listenPosition);

        void showLoadingImageView();

        void dismissLoadingImageView();

    }

    interface Presenter extends IBasePresenter<View> {
        void initData();

        void updateNickname();

        void getPullDonwList();

        void getPullUpList();

        boolean getIsHasNewTrends();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickMyFeedHeader();

        void clickToCreateTrends();

        /**
         * Returns the click listener the view attaches to list items, so clicks go back to
         * presenter code through this interface.
         */
        OnTrendsItemClickListener getListener();
    }

    interface Model {
        /**
         * Takes both a feed id and a client id and emits a single String, not a list type.
         */
        Observable<String> getTrendsUrlListForFrame(String feedId, String clientId);

        Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input);

    }
}
