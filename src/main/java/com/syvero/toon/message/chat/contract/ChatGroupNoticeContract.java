/*
 * Extends the base chat contract for a group notice. The view shows a pop-up with the group name
 * and admins, and the presenter sets or clears the notice.
 */
package com.syvero.toon.message.chat.contract;

public interface ChatGroupNoticeContract {
    interface View extends ChatBaseContract.View {
        void showGroupNoticeSetPop(String groupName, String groupAdmins);
    }

    interface Presenter extends ChatBaseContract.Presenter {
        /**
         * 发送通知
         *
         * @param content   通知内容
         * @param imageUrls 图片地址串
         */
        void setGroupNoticeTitle(String content, String imageUrls);

        void onClearGroupNoticeMessage();
    }

}
