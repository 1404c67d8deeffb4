/*
 * Defines the view and presenter pair for choosing a group chat. The presenter takes the chat
 * context through init and loads ChatRecommendFeedGroupChat items. It then switches the view
 * between the full list, search results, an empty state and a loading dialog as the search text
 * changes.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;
import java.util.Map;

//关于群的主题联系人的页面;
public interface ChatRecommendGroupChatContract {
    interface View extends IBaseExtraView<Presenter> {

        void showAllData(List<ChatRecommendFeedGroupChat> allDataList);

        /**
         * Here the search callback is named showSearchResultData, not showSearchDataView as in the
         * sibling contracts.
         */
        void showSearchResultData(List<ChatRecommendSearchBean> searchBeans, String searchKey);

        void resetView();

        void showEmptyView(boolean isShowNullView);

        void showChoiceView(boolean isShow);

        void showMyLoadingDialog(boolean isShow, String loadingText, Map<String, Object> map);

    }

    interface Presenter extends IBasePresenter {
        public void init(int chatType, String myFeedId, String talker);

        public void loadData(String friendId);

        public void setAddTextChangedListener(String searchKey, String friendId);

        public void finishPage(String feedId);

        /**
         * The bean is typed Object, so the presenter has to check what it received, using viewType
         * to tell the cases apart.
         */
        void setOnItemClick(Object bean, int viewType);


    }
}
