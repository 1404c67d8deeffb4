/*
 * Declares the MVP contract for the trends home page. The Model reads and writes trends in a local
 * database and fetches lists, recommendations, like and comment counts and message counts as
 * Observables. The Presenter handles paging, card switching, unread counts and navigation, and
 * also acts as an IMMessageLogicBusiness.IBack callback. The View receives lists of
 * TrendsHomePageListItem together with load more, empty and message state.
 */
package com.syvero.trends.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.syvero.content.bean.CollectionBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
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
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface TrendsHomePageContract {

    interface View extends IBaseView<Presenter> {
        void showLoadDialog();

        void dismissLoadDialog();

        void showEmtpyView();

        void hideEmptyView();

        void onFeedChanged(TNPFeed tnpFeed);

        void updateNickname();

        void copyPopwindowShow(boolean isToTop);

        android.view.View getListView();

        void initLikeCommentViewList();

        void updateTopBtnsShowStatus(String ownFeedId, boolean isOwnFeed);

        void setHeadInfo(TNPFeed tnpFeed);

        void updateShowStatus(int cardType);

        void setFeedId(String ownFeedId);

        void hideTopView();

        void showActivityGroup();

        void setRefreshEnable(boolean isEnable);

        void updateSubscriptionStatus(String isSubscribed);

        /**
         * Overloaded: the second form also takes a hasmore flag, the same flag complete receives.
         */
        void updateList(List<TrendsHomePageListItem> list);

        void updateList(List<TrendsHomePageListItem> list, boolean hasmore);

        void complete(boolean hasmore);

        void orderTypeChanged();

        void updateItem(TrendsHomePageListItem item);

        void setLoadMoreState(int state, int totalCount);

        /**
         * Takes a list together with an int count.
         */
        void updateMessage(List<TrendsHomePageListItem> list, int count);

        void updateLikeComment(String id, List<TrendsHomePageListItem> messageData);

        Activity getCurrentActivity();

        void notifyPositionMoved(List<TrendsHomePageListItem> list, int moveToPosition);

        void updateReplyStatus(List<TrendsHomePageListItem> list, int index);
    }

    /**
     * Unlike most presenters in these contracts it uses IBasePresenter parameterised with View. It
     * also implements IMMessageLogicBusiness.IBack, so that class can call it directly.
     */
    interface Presenter extends IBasePresenter<View>, IMMessageLogicBusiness.IBack {

        String getVisitFeedId();

        void initCardSelector();

        /**
         * Returns the result synchronously as a String rather than through an Observable.
         */
        String queryCollectionStatus(String feedId);

        void pullDownList();

        void getPullUpList();

        void hideRecommend();

        void clickToGroup();

        void clickToEditor();

        void clickToSubscribe();

        /**
         * Takes a map from String keys to Long values, the same shape getUnReadCountByFeedId
         * returns.
         */
        void refreshCardPanelUnReadCount(Map<String, Long> map);

        /**
         * Besides the feed id it takes a flag, isSameOwnFeedid, and a router Resolve.
         */
        void clickToChangeCard(android.view.View view, String feedId,boolean isSameOwnFeedid, Resolve resolve);

        void clickToActivity();

        void clickSelectedCardItemBack(TNPFeed feedSelectedCard);

        void initRxbusAndCard();

        void getOfflineMessage();

        void initDataList();

        void toSearchActivity();

        void toPersonTrends();

        void toSearchVoiceActivity();

        /**
         * Receives the list's LinearLayoutManager; updateAllNickname takes one as well.
         */
        void setLinearLayoutManager(LinearLayoutManager layoutManager);

        void updateAllNickname(LinearLayoutManager layoutManager);

        Map<String, Long> getUnReadCountByFeedId();

        int getAllMsgNum();

        OnTrendsItemClickListener getListener();

        boolean isHasData();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void hideGroupRecommend();

        void onPreload();
    }

    interface Model {
        /**
         * The page size is passed as a String while the start time and order are numbers.
         */
        Observable<List<ToonTrends>> queryTrendsFromLocalDb(long StartTime, String visitFeedId, int order, String pageCount);

        Observable<TrendsContentListBean> getTrendsList(TrendsContentListInput trendsContentListInput);

        Observable<CollectionBean> queryCollection();

        /**
         * Emits a Boolean for the save instead of the saved rows.
         */
        Observable<Boolean> saveTrendsListToLocalDb(List<ToonTrends> toonTrendsList);

        Observable<List<RecommendBean>> getRecommendList(RecommendInput trendsRecommendInput);

        Observable<RecommendHideBean> hideRecommend(HideCardRecommendInput trendsRecommendInput);

        Observable<String> getInformationStatus(String feedId);

        Observable<FeedNotFollowBean> feedNotFollow(DeleteFeedNotALlowFollowInput feedNotFollowInput);

        Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input);

        Observable<TrendsMessageCountBean> getMessageCount(TrendsMessageCountInput input);

        /**
         * The three delete calls remove local trends by trends id, by rss id or by source feed id,
         * and each emits a Boolean.
         */
        Observable<Boolean> deleteByTrendsId(Long trendsId);

        Observable<Boolean> deleteByRssid(String rssid);

        Observable<Boolean> deleteByFromFeedid(String fromfeedid);

    }
}
