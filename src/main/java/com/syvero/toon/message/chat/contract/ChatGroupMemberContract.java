/*
 * Covers a group chat's member list and the group data behind it. The View shows the members as
 * ContactFeed items, with a count and search results. The Presenter loads, searches, adds and
 * removes members. The Model reads and writes groups and members in a local database, maintains
 * full-text search entries for them and calls the server. The FromDB reads return their values
 * directly. The FromServer fetches return rx Observables, and one of them is also offered with a
 * ModelListener callback.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.message.chat.bean.ChatCreateGroupMemberBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatList;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

import rx.Observable;

public interface ChatGroupMemberContract {

    interface View extends IBaseView<ChatGroupMemberContract.Presenter> {

        void refreshAdapter();

        void setMemberFeed(List<ContactFeed> contactData);

        void setMemberSize(int size);

        void changeMyFeedId(String myFeedId);

        void showGetMemberLoadingDialog(String tip);

        void cancelGetMemberLoadingDialog();

        void showToast(String tip);

        void showSearchResult(String searchStr, List<ContactFeed> searchList);
    }

    interface Presenter extends IBasePresenter<ChatGroupMemberContract.View> {

        /**
         * Unlike the Android callback, this also takes the chat id and the user's own feed id, so
         * the host must supply them when it forwards a result.
         */
        void onActivityResult(String chatId, String myFeedId, int requestCode, int resultCode, Intent data);

        void getChatGroup(String cardId, String myFeedId);

        void onGoToChooseContact(final String cardId, final String myFeedId, List<ContactFeed> contactData);

        void onGoToFrame(final String chatId, TNPFeed cardTnpFeed);

        void onGoToRemoveChatGroupMember(String chatId, String title);

        void deleteChatGroupMember(TNPFeed tnpNormalFeed, String chatId);

        void setBack();

        void getGroupMembers(final String chatId, final String feedId);

        /**
         * Receives the list to search as an argument instead of reading it from Presenter state.
         */
        void obtainSearchResult(final List<ContactFeed> mDatas, final String searchKey);

        boolean isChatGroupCreate(String chatId);
    }

    interface Model {

        Observable<List<TNPFeedGroupChatMember>> updateChatGroupMemberBySync(final List<TNPFeedGroupChatMember> chatGroupMembers);

        /**
         * add full search infos value
         */
        long addFullSearchGroupChat(final TNPFeedGroupChat chat);

        long addFullSearchGroupChats(final List<TNPFeedGroupChat> chatList);

        long addFullSearchGroupChatMember(final TNPFeedGroupChatMember chatMember);

        long addFullSearchGroupChatMembers(final List<TNPFeedGroupChatMember> chatMemberList);

        /**
         * delete full search infos value by id
         */
        void deleteFullSearchGroupChatById(final String... chatIds);

        /**
         * The trailing feedIds varargs may be empty, and then only chatId and memberFeedId carry
         * ids.
         */
        void deleteFullSearchGroupChatMemberById(final String chatId, final String memberFeedId, final String... feedIds);

        void addOrUpdateGroupChat(final TNPFeedGroupChat chat);

        List<TNPFeedGroupChat> getChatGroupByFeedIdFromDB(final String myFeedId, final int... type);

        List<TNPFeedGroupChat> searchChatGroupFromDB(final String groupName);

        void removeGroupChatMember(String chatId, String memberFeedId);

        //	chatType = {0（别人），1（自己）}
        //	myFeedType = {0（别人），1（自己）}
        long getGroupDesCountByFeedIdFromDB(final String myFeedId, final int... type);

        TNPFeedGroupChat getGroupChatInfoFromDB(final String chatId);

        /**
         * This overload reports through a ModelListener. The one below returns an Observable for
         * the same chat id, so callers choose one style.
         */
        void getChatGroupDesByIdFromServer(String chatId, ModelListener<TNPFeedGroupChat> modelListener);

        /**
         * 根据群id从服务器获取群详情
         */
        Observable<TNPFeedGroupChat> getChatGroupDesByIdFromServer(final String chatId);

        List<String> getChatGroupIdsByMemberIdFromDB(final String feedId);

        /**
         * Its String list has the same type as the result of getChatGroupIdsByMemberIdFromDB, so
         * locally read ids can be passed straight in.
         */
        Observable<TNPFeedGroupChatList> getChatGroupDesByIdsFromServer(final List<String> groupIdList);

        /**
         * Unlike the createChatGroup in ChatCreateGroupNameContract.Model, this version also takes
         * a ChatCreateGroupMemberBean list next to the TNPFeed list.
         */
        void createChatGroup(final String myFeedId, final List<TNPFeed> memberFeeds, final List<ChatCreateGroupMemberBean> feedItems, final String chatName, final ModelListener<TNPFeedGroupChat> modelListener);

        /**
         * This method and the three after it each return a Pair of MetaBean and untyped Object, so
         * subscribers cast the second element.
         */
        Observable<Pair<MetaBean, Object>> quitChatGroup(final String chatId, final String memberFeedId, final String myFeedId);

        Observable<Pair<MetaBean, Object>> removeChatGroupMembers(final List<TNPFeed> tnpFeed, final String chatId, final String myFeedId);

        Observable<Pair<MetaBean, Object>> addChatGroupMembers(final List<TNPFeed> tnpFeed, final String chatId, final String myFeedId);

        Observable<Pair<MetaBean, Object>> updateChatGroupName(final String feedId, final String chatId, final String chatName);

        int getGroupChatMemberCount(final String chatId);

        /**
         * myFeedId is a long here, while every other feed id in this contract is a String, so
         * callers must convert it.
         */
        TNPFeedGroupChatMember getGroupChatMemberByIdFromDB(final long myFeedId, final String friendFeedId);

        String getMyFeedIdByChatId(final String chatId);

        List<FullTextSearchGroupInfoBean> getGroupDesFromDBForFullSearch();

        List<FullTextSearchGroupInfoBean> getGroupMembersFromDBForFullSearch();

        Observable<List<TNPFeedGroupChatMember>> getChatGroupMemberByGroupIdFromServer(final String chatId);

        void deleteGroupByChatId(String chatId);

        void updateGroupChatMembers(List<TNPFeedGroupChatMember> memberList);

        /**
         * Has the same signature as ChatGroupJoinByQrCodeContract.Model.addMembersToChatGroup.
         */
        Observable<Pair<MetaBean, Object>> addMembersToChatGroup(final String chatGroupId, String addFeedId,
                                                                 String inviterFeedId, String qrCode, int joinFrom);

        List<TNPFeedGroupChatMember> getChatGroupMembersFromDB(final String chatId);

        boolean isChatGroupMember(final String chatId, final String memberFeedId);

        /**
         * Takes only the chat id, unlike updateChatGroupMemberBySync, which is handed the member
         * list.
         */
        Observable<List<TNPFeedGroupChatMember>> updateChatGroupMembers(final String chatId);
    }
}
