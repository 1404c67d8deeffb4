/*
 * Defines the presenter and view pair for a single chat's settings. The presenter reads and
 * toggles the top and do-not-disturb states, opens the background, file and record screens, clears
 * messages and starts group creation. Almost every call takes feedId and myFeedId, so the
 * presenter gets both the other party and the current user each time rather than storing them.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

public interface ChatSingleOperateContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * The tag is passed along with feedId when the feed info is requested.
         */
        void getTNPFeedInfo(String feedId, String tag);

        void checkoutDisturbStatus(String feedId, String myFeedId);

        void checkoutChatTopStatus(String feedId, String myFeedId);

        void setTopChat(String feedId, String myFeedId, boolean isChecked);

        void setDisturbStatus(String feedId, String myFeedId, boolean isChecked);

        void onSetChatBackground(String feedId, String myFeedId);

        void openChatDBDataActivity(String feedId, String myFeedId);

        void openChatFiles(String feedId, String myFeedId);

        void reportClickListener(String feedId, String myFeedId, String convertType);

        void onClearSingleChatMessages(String feedId, String myFeedId);

        /**
         * Takes no arguments, so the result it sends back comes from state the presenter already
         * holds.
         */
        void setResultDataBack();

        /**
         * 建群
         */
        void  onBeginGroupChat(String feedId, String myFeedId);

        /**
         * 创建群后跳转
         */
        void onGoGroupFrame(String otherFeedId, String myFeedId);

    }

    interface View extends IBaseView<Presenter> {

        void setChatOperateHeadInfo(TNPFeed feed);

        void setChatTopStatus(boolean status);

        void showOperateLoadingDialog(String msg);

        void cancelOperateLoadingDialog();

        void showToast(int errCode, String msg);

        /**
         * Paired with setChatTopStatus. This one carries the check status, while the other carries
         * the top status.
         */
        void setChatCheckStatus(boolean checkStatus);

    }

}
