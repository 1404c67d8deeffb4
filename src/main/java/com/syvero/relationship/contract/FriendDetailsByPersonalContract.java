/*
 * Pairs a Presenter and View for friend details of a personal card. Presenter calls take feed or
 * card ids or a friend id list. The View receives a TNPGetListCardResult, a communicate flag, a
 * TNPFeed list, an int join type and TrendsForRelationshipBean trends data.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface FriendDetailsByPersonalContract {

    interface Presenter extends IBasePresenter {
        void getPersonalData(String selfFeedId);

        /**
         * Takes only the self feed id, unlike the organization contract's version, which also
         * takes a friend id.
         */
        void getCommunicateStatus(String selfFeedId);

        void getFriendData(List<String> friendList);

        /**
         * 好友名片/stoon页面点击
         */
        void openRelationOfCard(String originalFeed, String relationOfCard);

        /**
         * 获取用于表示是否是好友
         */
        void getJoinType(String myFeedId);

        /**
         * 获取动态数据
         */
        void getTendsData(String feedId, String identifyCardId);
    }

    interface View extends IBaseView<Presenter> {
        void showPersonalData(TNPGetListCardResult cardResult);

        void showCommunicate(boolean isShow);

        void showFriendData(List<TNPFeed> list);

        void setJoinTypeShow(int isFriend);

        void setTrendsData(TrendsForRelationshipBean relationswithCard);
    }
}
