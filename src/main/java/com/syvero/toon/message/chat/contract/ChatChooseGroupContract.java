/*
 * Group-chat counterpart of the contact picker. The view lists TNPFeedGroupChat entries, but
 * search results arrive as SearchGroupInfoBean, so it handles two item types. Search takes a query
 * and the sender's feed id rather than a list to filter in memory.
 */
package com.syvero.toon.message.chat.contract;

import android.widget.ImageView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public interface ChatChooseGroupContract {

    interface View extends IBaseView<Presenter>{
        void showChatGroups(List<TNPFeedGroupChat> groups);
        void showSearchResult(String searchText, List<SearchGroupInfoBean> groups);
        void showChooseGroupLoadingDialog(String message);
        void cancelChooseGroupLoadingDialog();
        /**
         * Takes a card type here, where the contact picker's showCardIcon takes an icon path.
         */
        void showCardIcon(String cardType);
    }

    interface Presenter extends IBasePresenter<View>{
        void getGroupChatsByMyFeedId(String myFeedId);
        void obtainSearchResult(String filed, String myFeedId);
        void showAvatar(String myFeedId, String toFeedId, ImageView view);
        TNPFeed getFeedByFeedId(String toFeedId);
        void initFeedPop(android.view.View v, String avatarId);
        void onChatSendMessage(CTNMessage message, TNPFeedGroupChat groupChat, String myFeedId,
                               boolean stranger);
    }

}
