/*
 * Defines the view and presenter pair for a card picker built on TNPFeed entries. The presenter is
 * set up by init, fills the page through loadData and swaps between the full list and search beans
 * as the search text changes. Item clicks come in as an adapter plus an int, not as the clicked
 * item.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendChatLetterAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Map;

public interface ChatRecommendCardContract {
    interface View extends IBaseExtraView<Presenter> {

        void showAllData(List<TNPFeed> allDataList);

        void showSearchDataView(List<ChatRecommendSearchBean> searchBeans, String searchKey);

        void resetView();

        void showEmptyView(boolean isShowNullView);

        void showChoiceView(boolean isShow);

        /**
         * The loading dialog takes a text and a map of extra values, and isShow opens or closes
         * it.
         */
        void showMyLoadingDialog(boolean isShow, String loadingText, Map<String, Object> map);
    }

    interface Presenter extends IBasePresenter {
        void init(int chatType, String myFeedId, String talker);

        void loadData(String friendId);

        void setAddTextChangedListener(String searchKey, String friendId);

        void finishPage(String feedId);

        /**
         * Both click callbacks pass the adapter rather than the item, so the presenter has to look
         * up the clicked entry in that adapter's data.
         */
        void setOnItemClick(ChatRecommendChatLetterAdapter adapter, int id);

        void onItemClickSearchResult(ChatRecommendSearchResultAdapter adapter, int id);



    }
}
