/*
 * Pairs a contact-picking view with its presenter. The presenter loads ContactFeed entries for a
 * feed id, filters a given list by keyword, and computes a list section that the view gets through
 * setListSection(int). It also resolves feeds, shows avatars and sends a CTNMessage to a chosen
 * contact, with a flag for strangers.
 */
package com.syvero.toon.message.chat.contract;

import android.widget.ImageView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * # 创建群聊，成员选择联系人界面
 */

public interface ChatChooseContactContract {


    interface View extends IBaseView<Presenter>{
        void showContactFeeds(List<ContactFeed> contactFeeds);
        void showSearchResult(String searchText, List<ContactFeed> contactFeeds);
        void showChooseContactLoadingDialog(String message);
        void cancelChooseContactLoadingDialog();
        void showCardIcon(String iconPath);
        void setListSection(int listSection);
    }

    interface Presenter extends IBasePresenter<View>{
        void setListSection(List<ContactFeed> contactFeeds, String keyWord);
        void getContactByMyFeedId(String myFeedId);
        void obtainSearchResult(List<ContactFeed> temp, String keyWord);
        /**
         * Draws the avatar into the given ImageView from both the sender's and the target's feed
         * ids.
         */
        void showAvatar(String myFeedId, String toFeedId, ImageView view);
        TNPFeed getFeedByFeedId(String toFeedId);
        void initFeedPop(android.view.View v, String avatarId);
        void onChatSendMessage(CTNMessage message, ContactFeed feed, String myFeedId,
                               boolean stranger);
    }

}
