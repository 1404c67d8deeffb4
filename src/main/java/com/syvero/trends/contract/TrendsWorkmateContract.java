/*
 * Declares the model-view-presenter contract for the workmate trends feed. The View takes list,
 * red-point, empty-state, load-more, nickname and dialog updates, and hands out its context, list
 * view and current activity. The Presenter drives refresh, paging, navigation clicks, recommend
 * hiding and feed updates. The Model returns rx Observables for local database reads and writes
 * and for remote trends, message-count, like-comment, recommend and collection queries. The
 * interfaces hold no state, so implementations share data only through these signatures.
 */
package com.syvero.trends.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syvero.content.bean.CollectionBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.FeedNotFollowBean;
import com.syvero.trends.bean.HideCardRecommendInput;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.trends.bean.RecommendBean;
import com.syvero.trends.bean.RecommendHideBean;
import com.syvero.trends.bean.RecommendInput;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsContentListBean;
import com.syvero.trends.bean.TrendsContentListInput;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.trends.bean.TrendsMessageCountInput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.util.IMMessageLogicBusiness;

import java.util.List;

import rx.Observable;

public interface TrendsWorkmateContract {

    /**
     * Rendering side of the feed. Apart from the three accessors for context, list view and
     * current activity, every method is a void callback that updates what is on screen.
     */
    interface View{

        Context getWorkmateContext();

        android.view.View getWorkmateListView();

        void initWorkmateLikeCommentViewList();

        void updateWorkmateMessage(List<TrendsHomePageListItem> list, int type);

        void updateWorkmateReplyStatus(List<TrendsHomePageListItem> list, int type);

        void updateWorkmateLikeComment(List<TrendsHomePageListItem> list);

        void showWorkmateRedPoint(int count);

        void hideWorkmateRedPoint();

        void setWorkmateRefreshEnable(boolean isRefresh);

        void updateWorkmateList(List<TrendsHomePageListItem> list);

        /**
         * Overload that adds a flag for whether the list includes feeds added through following;
         * the single-argument version carries no such flag.
         */
        void updateWorkmateList(List<TrendsHomePageListItem> list, boolean isAddFollowFeed);

        void setWorkmateLoadMoreState(int loadMoreState, int from);

        void completeWorkmate(boolean isScrollUp);

        void showWorkmateEmtpyView();

        void hideWorkmateEmptyView();

        void updateWorkmateNickname();

        void notifyWorkmatePositionMoved(List<TrendsHomePageListItem> list, int position);

        void updateWorkmateShowStatus(int showStatus);

        void showWorkmateHideRecommendView(int showStatus);

        Activity getWorkmateCurrentActivity();

        void setWorkmateFeedId(String feedId);

        void copyWorkmatePopwindowShow(boolean isCopy);

        void showWorkmateLoadDialog();

        void dismissWorkmateLoadDialog();

    }

    /**
     * Besides the base presenter contract, which is typed on TrendsHomePageContract.View, it
     * implements IMMessageLogicBusiness.IBack, so an implementation also receives that message
     * logic's callbacks.
     */
    interface Presenter extends IBasePresenter<TrendsHomePageContract.View>,IMMessageLogicBusiness.IBack{

        String getWorkmateVisitFeedId();

        void clickWorkmateToEditor();

        OnTrendsItemClickListener getWorkmateListener();

        int getWorkmateAllMsgNum();

        void updateWorkmateAllNickname(LinearLayoutManager layoutManager);

        void pullWorkmateDownList();

        void getWorkmatePullUpList();

        void setWorkmateLinearLayoutManager(LinearLayoutManager linearLayoutManager);

        void clickWorkmateToActivity();

        void clickWorkmateToSubscribe();

        void clickWorkmateToGroup();

        void hideWorkmateRecommend();

        void initWorkmateDataList();

        void onWorkmateActivityResult(int requestCode, int resultCode, Intent data);

        void updateFeed(TNPFeed feed);

        void initWorkmateRxbusAndCard();

        boolean isWorkmateHasData();

        void getWorkmateOfflineMessage();

        void hideWorkmateGroupRecommend();

        void toWorkmatePersonTrends();

        void onWorkmatePreload();

        void updateFeedInfo(String callbackId);

        String queryWorkmateCollectionStatus(String collectionBeanId);
    }

    /**
     * Every method returns an rx Observable, so results arrive through subscription rather than as
     * return values.
     */
    interface Model {

        /**
         * This local database pair works together: queryTrendsFromLocalDb reads stored ToonTrends
         * for a time, business id and action type, and saveTrendsListToLocalDb writes a list back
         * and emits a Boolean.
         */
        Observable<List<ToonTrends>> queryTrendsFromLocalDb(long time,String businessId, int actionType);

        Observable<Boolean> saveTrendsListToLocalDb(List<ToonTrends> trendsList);

        Observable<RecommendHideBean> hideRecommend(HideCardRecommendInput recommendInput);

        Observable<CollectionBean> queryCollection();

        Observable<String> getInformationStatus(String collectionBeanId);

        Observable<FeedNotFollowBean> feedNotFollow(DeleteFeedNotALlowFollowInput feedNotALlowFollowInput);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput likeCommentNumInput);

        Observable<List<RecommendBean>> getRecommendList(RecommendInput recommendInput);

        Observable<TrendsMessageCountBean> getMessageCount(TrendsMessageCountInput trendsMessageCountInput);

        Observable<TrendsContentListBean> getTrendsList(TrendsContentListInput trendsContentListInput);

        Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput updateGroupNotRecommendStatusInput);
    }

}
