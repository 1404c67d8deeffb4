/*
 * Defines the presenter and view pair for a chat screen where messages are picked by checkbox and
 * the result is submitted with a report type. Messages load on two paths, each with its own view
 * callback. getChatMessages loads the latest limit messages and feeds showChatMessages.
 * getPullDownChatMessages also takes a time and a duration and feeds showPullDownMessages.
 */
package com.syvero.toon.message.chat.contract;

import android.widget.CheckBox;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public interface ChatReportContract {

    interface Presenter extends IBasePresenter<View> {


        /**
         * 获取聊天背景
         */
        void getChatBackground(String feedId, String myFeedId, int convertType);


        /**
         * 设置Header
         *
         * @param feedId
         * @param convertType
         */
        void initHeader(String feedId, int convertType);

        /**
         * @param reportType
         */
        void reportFinish(int reportType, String feedId);

        /**
         * 初始化数据
         *
         * @param feedId
         * @param limit
         */
        void getPullDownChatMessages(String feedId, String myFeedId, int limit, long time, int timDuration);

        /**
         * 选中
         */
        void chooseChatMessage(final CheckBox checkBox, CTNMessage message, boolean isChoose);

        /**
         * Returns a boolean, which matches the argument of View.setChatListMode, so the new mode
         * can be passed straight to the view.
         */
        boolean changeListMode(boolean business);
        /**
         * 获取最新聊天记录
         */
        void getChatMessages(String feedId, String myFeedId, int limit);
    }

    interface View extends IBaseView<Presenter> {

        void setChatBackground(String background);

        void showHeaderTitle(String headerTitle);

        void refreshAdapter();

        /**
         * The size arrives as its own argument, apart from the list.
         */
        void showPullDownMessages(List<CTNMessage> messageList, int size);

        void showChooseToast(String toast);

        /**
         * Receives the mode flag in the same business form that Presenter.changeListMode uses.
         */
        void setChatListMode(boolean business);

        void showChatMessages(List<CTNMessage> messageList);
    }
}
