/*
 * Defines the view and presenter pair for choosing a forum entry. The presenter is initialized
 * with the chat context, loads ChatRecommendForumBean items for a friend and switches the view
 * between the full list, search results and an empty state as the search text changes.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendForumBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ChatRecommendForumContract {
    interface View extends IBaseExtraView<Presenter> {

        void showAllData(List<ChatRecommendForumBean> allDataList);

        void showSearchDataView(List<ChatRecommendSearchBean> searchBeans, String searchKey);

        void resetView();

        void showEmptyView(boolean isShowNullView);

        void showChoiceView(boolean isShow);
    }

    interface Presenter extends IBasePresenter {
        public void init(int chatType, String myFeedId, String talker);

        public void loadData(String friendId);

        public void setAddTextChangedListener(String searchKey, String friendId);

        public void finishPage(String feedId);

        /**
         * The click receives the forum bean itself, not an adapter and position.
         */
        void setOnItemClick(ChatRecommendForumBean bean);


    }
}
