/*
 * MVP contract for creating or joining a group chat. The presenter takes a create or a join
 * request body, and the view shows a loading dialog with a message and later cancels it.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.bean.ChatCreateGroupBean;
import com.syvero.toon.message.chat.bean.ChatJoinGroupBean;

public interface ChatActivityJoinGroupChatContract {

    interface View extends IBaseView<Presenter>{
        void showChatCreateGroupLoadingDialog(String message);
        void cancelChatCreateGroupLoadingDialog();
    }

    interface Presenter extends IBasePresenter<View>{
        void createChatGroup(ChatCreateGroupBean body);
        void joinChatGroup(ChatJoinGroupBean body);
    }

}
