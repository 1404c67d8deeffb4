/*
 * Defines the view and presenter pair for choosing an address-book entry. The presenter takes the
 * chat context through init, loads the entries for a feed and, as the search text changes,
 * switches the view between the full AddressBookBean list, search beans and an empty state.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ChatRecommendAddressBookContract {
    interface View extends IBaseExtraView<Presenter> {

        void showAllData(List<AddressBookBean> allDataList);

        void showSearchDataView(List<ChatRecommendSearchBean> searchBeans, String searchKey);

        void resetView();

        void showEmptyView(boolean isShowNullView);
    }

    interface Presenter extends IBasePresenter {
        public void init(int chatType, String myFeedId, String talker);

        public void loadData(String feedId);

        /**
         * In the presenter shown below, an empty searchKey reloads the full list for friendId and
         * a non-empty one starts a search.
         */
        public void setAddTextChangedListener(String searchKey, String friendId);

        public void finishPage(String friendFeedId);

        void setOnItemClick(AddressBookBean bean, int viewType);


    }
}
