/*
 * Shows a group chat's QR code. The Presenter loads the group info, creates a QR image for a chat
 * and feed, and hands the View a TNPFeedGroupChat and a Drawable. saveChatGroupQrCode takes the
 * widget to save, and that type is written fully qualified because View names the nested interface
 * here.
 */
package com.syvero.toon.message.chat.contract;

import android.graphics.drawable.Drawable;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

public interface ChatGroupQrCodeContract {

    interface View extends IBaseView<Presenter> {
        void setChatGroupQrCode(final Drawable drawable);
        void setChatGroupInfo(final TNPFeedGroupChat groupChat);
    }

    interface Presenter extends IBasePresenter<View> {
        void getChatGroupInfo(final String chatId);
        void createChatGroupQrCode(final String chatId, final String feedId);
        void saveChatGroupQrCode(android.view.View view);
    }

    interface Model {
        TNPFeedGroupChat getChatGroupInfo(final String chatId);
    }

}
