/*
 * Runs a group chat's settings screen. The Presenter opens related screens such as the QR code,
 * member list, transfer and contact picker. It also changes the top, disturb and name settings,
 * quits the group, and adds or removes members. The View shows the results, member lists and
 * loading states. getChatGroupMembers returns its list directly, while the other Model calls
 * return rx Observables, with the write operations yielding a Pair of MetaBean and untyped Object.
 */
package com.syvero.toon.message.chat.contract;

import android.support.v4.util.Pair;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface ChatGroupOperateContract {

    interface View extends IBaseView<Presenter> {

        void setChatGroupMembers(List<TNPFeed> tnpFeeds, boolean isJoin);

        void setChatGroupName(String chatGroupName);

        void showQuitChatGroupFailDialog();

        void showToast(int type, String msg);

        void setChatTopStatus(boolean isTop);

        void setChatCheckStatus(boolean isCheck);

        void changeMyFeedId(String feedId);

        /**
         * There are two loading dialogs, each with its own cancel method, so a dialog opened with
         * one show method must be closed with its matching cancel.
         */
        void showLoadingDialog(String msg);

        void cancelLoadingDialog();

        void showOperateLoadingDialog(String msg);

        void cancelOperateLoadingDialog();

        void showGroupTransferView(boolean show);

        void showOverMembersSizeDialog();

    }

    interface Presenter extends IBasePresenter<View> {

        void onGoChatGroupQrCode(String chatId, String feedId);

        void onGoToTransfer(final String chatId, final String feedId, final int requestCode);

        void onGoToChooseContact(final String chatId, final String feedId, List<TNPFeed> feeds, final int requestCode);

        void onGoChatGroupMember(final String chatId, final String feedId, final int businessLevel, final int requestCode);

        void onGoToRemoveMember(final String chatId, final String feedId, final int requestCode);

        void onQuitChatGroup(final String chatId, final String feedId);

        void onSetChatBackground(String background);

        void openChatDBDataActivity(String feedId, String name);

        void openChatFiles(String feedId, String name);

        void onGoFrame(final String chatId, final String feedId);

        void onClearGroupChatMessages(String chatId, String feedId);

        void reportClickListener(final String chatId, final String feedId, String type);

        void setTopChat(String chatId, String feedId, boolean state);

        void setDisturbStatus(String chatId, String feedId, boolean state);

        void changeGroupName(final String chatId, String feed, int requestCode);

        void getChatGroupInfo(String groupId, String feed);

        boolean checkChatGroupExist(String groupId);

        void getChatGroupMembers(final String chatId, final String feedId);

        /**
         * Removal takes TNPFeed objects, while addNewMemberToGroup takes member id strings, so
         * callers convert to the form each one needs.
         */
        void deleteMembers(final String chatId, final String feedId, List<TNPFeed> memberFeeds);

        void addNewMemberToGroup(final String chatId, final String feedId, List<String> memberIds);

        boolean isChatGroupCreate(String chatId);

        void backFromSingleAdd();

        void setResultDataBack();
    }

    interface Model {

        Observable<List<ContactFeed>> getGroupMembers(final String chatId, final String feedId);

        List<TNPFeedGroupChatMember> getChatGroupMembers(final String chatId);

        /**
         * The third argument here is a group name, unlike
         * ChatGroupMemberContract.Model.quitChatGroup, whose third argument is a feed id.
         */
        Observable<Pair<MetaBean, Object>> quitChatGroup(String chatId, String feedId, String groupName);

        Observable<Pair<MetaBean, Object>> addChatGroupMembers(final List<TNPFeed> tnpFeeds, final String chatId, final String myFeedId);

        Observable<Pair<MetaBean, Object>> setDisturbStatus(final String chatId, String feedId, boolean isDisturb);

        /**
         * Has the same signature as ChatGroupMemberContract.Model.updateChatGroupMembers.
         */
        Observable<List<TNPFeedGroupChatMember>> updateChatGroupMembers(final String chatId);
    }
}
