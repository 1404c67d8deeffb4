/*
 * Defines the presenter and view pair for the list of all group chats. The presenter takes the
 * user's feed id, filters groups by keyword, quits a group and subscribes to RxBus events. The
 * view shows the full list, keyword results and a loading indicator around quitting.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

public interface ChatTotalGroupContract {

    interface Presenter extends IBasePresenter<View> {

        void setFeedId(String myFeedId);

        /**
         * Takes only the keyword, so the feed it searches within comes from setFeedId.
         */
        void updateSearchData(String keyword);

        /**
         * Takes myFeedId directly instead of relying on setFeedId.
         */
        void removeAndQuitChatGroup(String groupFeedId, String myFeedId);

        void initRxBus();

    }

    interface View extends IBaseView<Presenter> {

        void showTotalData(List<TNPFeedGroupChat> eventlist);


        void showLoading(String msg);

        void cancelLoading();


        void showSearchData(List<SearchGroupInfoBean> data, String keyword);
    }

}
