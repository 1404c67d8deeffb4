/*
 * Defines presenter, model and view interfaces for browsing and deleting a conversation's attached
 * resources. loadData takes no arguments, so setChatInfo must supply the feed ids and auxiliary
 * value first. The model returns CTNMessage lists filtered by resource type and deletes file
 * messages. The view redraws with an isFile flag, a category index array and the messages.
 * Deletion is gated by isCanDelete and confirmed through showDeletePop.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public interface ChatResourcesContract {

    interface Presenter extends IBasePresenter<View> {
        /**
         * 设置聊天信息
         *
         * @param feedId
         */
        void setChatInfo(String feedId, String myFeedId, int auxiliary);

        /**
         * 加载数据
         */
        void loadData();

        /**
         * 点击item
         *
         * @param position
         */
        void handleOnItemClick(int position);

        /**
         * Takes no arguments, so it flips a selection mode the presenter keeps itself.
         */
        void changeSelectedStatus();

        /**
         * 是否可删除
         */
        boolean isCanDelete();

        /**
         * Takes no list, so it acts on the selection the presenter built up through
         * handleOnItemClick.
         */
        void deleteFiles();
    }

    interface Model {
        /**
         * @param feedId
         * @param resourceType 资源类型
         *                     0-全部 1-文件
         * @return
         */
        List<CTNMessage> getTotalAdditionResources(String feedId, int resourceType);


        /**
         * Overload that also takes myFeedId and a count, bounding how many messages come back.
         */
        List<CTNMessage> getTotalAdditionResources(String feedId, String myFeedId, int resourcesType, int count);
        /**
         * 删除消息
         *
         * @param messages 文件消息
         */
        void deleteMessageByFile(List<CTNMessage> messages);
    }

    interface View extends IBaseView<Presenter> {

        /**
         * 界面刷新
         *
         * @param isFile
         * @param files
         */
        void refreshView(boolean isFile, int[] categorys, List<CTNMessage> files);

        void updateSelectedIndex(int[] categorys);

        void showDeletePop();

        /**
         * Same parameters as refreshView; it is the call used when the selection mode changes.
         */
        void changePageSelectedStatus(boolean isFile, int[] categorys, List<CTNMessage> fileMessages);

        void openVideoPreview(CTNMessage message);

        void openFilePreview(CTNMessage message);

        /**
         * Receives an error code rather than text.
         */
        void showToast(int errCode);
    }
}
