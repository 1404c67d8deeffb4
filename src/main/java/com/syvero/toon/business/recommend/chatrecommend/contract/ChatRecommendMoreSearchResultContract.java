/*
 * Defines the pair for a page that shows every search match for a key. The presenter is
 * initialized with the chat context and loads all matches for searchKey and friendId. The view
 * receives them with the key; a click arrives as the adapter plus a position.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ChatRecommendMoreSearchResultContract {
    interface View extends IBaseExtraView<Presenter> {

        void showAllData(List<ChatRecommendSearchBean> allDataList, String searchKey);

    }

    interface Presenter extends IBasePresenter {
        public void init(int chatType, String myFeedId, String talker);
        /**
         * Unlike the other contracts, this loadData takes the search key, since the page only
         * shows matches.
         */
        public void loadData(String searchKey, String friendId);

        public void finishPage(String feedId);

        void setOnItemClick(ChatRecommendSearchResultAdapter adapter, int position);


    }
}
