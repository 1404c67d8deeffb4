/*
 * Declares the single-chat presenter and view on top of the base chat contract, with the view
 * adding a way to set the friend's avatar and nickname.
 */
package com.syvero.toon.message.chat.contract;

public interface ChatSingleContract {

    interface ChatSinglePresenter extends ChatBaseContract.Presenter {

    }

    interface ChatSingleView extends ChatBaseContract.View {


        /**
         * 好友头像  昵称
         */
        void setPanelAvatar(String url, String nickName);

    }


}
