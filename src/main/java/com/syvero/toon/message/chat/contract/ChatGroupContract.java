/*
 * Extends the base chat contract for group chats, adding a long member count to the presenter and
 * chat-id switching to the view.
 */
package com.syvero.toon.message.chat.contract;

public interface ChatGroupContract {

    interface GroupChatModel extends ChatBaseContract.Model {
    }

    interface GroupChatPresenter extends ChatBaseContract.Presenter {
         long getCurMemberNum();
    }

    interface GroupChatView extends ChatBaseContract.View {
        void changeChatIds(String singleChatId, String groupChatId, int chatType);
    }
}
