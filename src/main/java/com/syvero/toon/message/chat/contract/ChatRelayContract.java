/*
 * Defines the presenter and view pair for forwarding a chat message to a contact or group. The
 * presenter loads recent conversations and search results and hands them to the view through
 * showChatRelayList and showSearchResult. The view shows confirmation and group-creation dialogs.
 * The message and the isRelayRecord flag appear in the choose and more-search methods, so callers
 * pass them again at each step rather than reading them from shared state.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Intent;
import android.widget.ImageView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;

import java.util.List;

public interface ChatRelayContract {

    /**
     * Bound to this contract's View through IBasePresenter, so each presenter serves exactly this
     * view type.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 收到界面转发事件
         *
         * @param WHAT
         * @param feedId
         * @param title
         * @param message
         */
        void onChatRelayMessage(int WHAT, String feedId, String title, CTNMessage message, String oldFeedId, boolean isRelayRecord, String... titles);

        /**
         * 构造feedPop对象
         *
         * @param view         创建Pop的view
         */
        void initFeedPop(android.view.View view, String feedId);

        /**
         * 获取最近转发的人
         */
        void getRecentConversation(String feedId);

        /**
         * @param feedId 点击转发的好友fid
         */
        void chooseContact(final String feedId, CTNMessage message, boolean isRelayRecord, ChatRelayActivity.SendType sendType);

        /**
         * 选择转发的群
         */
        void chooseChatGroup(final String toFeedId, CTNMessage message, boolean isRelayRecord, ChatRelayActivity.SendType sendType);

        /**
         * 根据feedId 获取 tnpfeed 对象
         *
         * @param feedId
         * @return
         */
        TNPFeed getFeedByFeedId(String feedId);

        /**
         * 查询结果跳转查新更多联系人
         *
         * @param keyword
         * @param contacts
         */
        void onGoMoreContactSearch(String keyword, CTNMessage message, List<ContactFeed> contacts, boolean isRelayRecord);

        /**
         * 查询结果跳转查新更多群
         *
         * @param keyword
         * @param groups
         */
        void onGoMoreGroupSearch(String keyword, CTNMessage message, List<SearchGroupInfoBean> groups, boolean isRelayRecord);

        /**
         * 创建群
         *
         * @param groupName 群名
         */
        void createChatGroup(String groupName);

        /**
         * 显示头像
         *
         * @param feedId
         */
        void showAvatar(String feedId, String avartaId, ImageView headImage);

        /**
         * 调用查询功能
         */
        void obtainSearchResult(String keyword, String oldFeedId);

        /**
         * Counterpart to obtainSearchResult. It takes no keyword, so it clears whatever the
         * presenter kept from the last search as a whole.
         */
        void clearSearchContactFeeds();

        /**
         * 回调弹出选择转发窗
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Bound to this contract's Presenter, making the two interfaces a fixed pair.
     */
    interface View extends IBaseView<Presenter> {

        /**
         * 创建群提示
         *
         * @param titleNumber 群名
         */
        void showCreateDialog(String titleNumber);

        /**
         * Takes only the avatar id. Presenter.showAvatar instead receives the feedId and a target
         * ImageView, so here the view itself decides where the icon is drawn.
         */
        void showCardIcon(String avartaId);

        /**
         * 单独转发弹窗
         *
         * @param type     转发到会话的类型
         * @param feedId   转发的好友ID
         * @param msgTitle 标题名
         */
        void showSendMsgDialog(int type, String feedId, String msgTitle, String... nick);

        /**
         * Receives CTNSession objects rather than feeds, so each entry is a conversation as the IM
         * layer stores it.
         */
        void showChatRelayList(List<CTNSession> sessionList);

        /**
         * The keyword comes back with both result lists, and their types match the lists taken by
         * Presenter.onGoMoreContactSearch and onGoMoreGroupSearch. The view can therefore hand the
         * same keyword and lists on when more results are requested.
         */
        void showSearchResult(String keyword, List<ContactFeed> contacts, List<SearchGroupInfoBean> groups);

        /**
         * Closes the dialog opened by showCreateDialog; the two calls form a pair.
         */
        void cancelCreateDialog();
    }
}
