/*
 * Pairs a view and a presenter for linking group chats inside a forum. initData gives the
 * presenter forum, feed and chat ids. The presenter then loads the candidate chats for the view's
 * list, classifies the action through getOperateType, checks the chat limit and handles the right
 * button. The view shows the chats, switches its buttons and shows or hides its my-group text.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface ForumAddGroupChatContract {
    interface Model{

    }

    interface View extends IBaseExtraView<Presenter> {

        void showData(List<TNPFeedGroupChat> groupChatList);

        void setRightBtnEnable(boolean enable);

        void setButtonEnable();

        void hideMyGroupText();

        void showMyGroupText();
    }

    interface Presenter extends IBasePresenter {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void loadData();

        void openCreateGroupChat();

        /**
         * 获取操作类型
         * @return 0 关联群聊  1 转入群聊 2 取消转入群聊  -1 无法判断
         */
        int getOperateType();

        /**
         * Only this call takes ids; loadData, getOperateType and the other presenter methods take
         * none, so they work from what is passed here.
         */
        void initData(String forumId, String feedId, String chatId);

        boolean isGroupChatMax();

        void onRightButtonPressed();
    }
}
