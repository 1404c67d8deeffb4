/*
 * Contract for a screen listing the messages of one notice session. The presenter loads data,
 * filters it by handling status, syncs the session status, clears offline title messages and
 * updates unread counts. It also provides the menu listener given to list rows. The view shows
 * error toasts, a bottom menu and list updates. The model fetches a session's notice messages by
 * time and id, deletes and clears them, opens message details and reads the list of handling
 * statuses.
 */
package com.syvero.toon.message.notification.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public interface CatalogShellContract {

    interface Presenter extends IBasePresenter<View> {

        void setSessionIdAndFeedId(String sessionId, String feedId);

        void loadData();

        void setReceiveMsg(CTNMessage messageBean);

        void syncSessionStatus();

        void getBottomMenuData();

        /**
         * 按处理状态筛选（"查看全部消息"取消筛选）
         */
        void setHandleStatus(String handleStatus);

        NotifyItemMenuListener getMenuListener();

        /**
         * 业务消息目录，清空离线标题消息
         */
        void clearTotalMsgs();

        /**
         * 更新未读数
         */
        void updateUnreadCount();
    }

    /**
     * The constants below are implicitly public static final, as in any interface.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * Server error codes passed to showToastWithErrorCode. The value -1 stands for a generic
         * failed operation.
         */
        int GROUP_DISBANDE_ERROR_CODE = 102056;
        int JOIN_GROUP_ERROR_CODE = 102054;
        int EXCHANGE_CARD_ERROR_CODE = 107007;
        int EXCHANGE_CARD_EXIST_ERROR_CODE = 107008;
        int GROUP_REPEAT_ERROR_CODE = 13006;
        int ERROR_OPERATE_FAIL_CODE = -1;

        void showToastWithErrorCode(int errorCode);

        void showToastWithErrorMsg(String errorMsg);

        void showBottomMenuPop(List<String> mList);

        void updateUI(List<CTNMessage> dataList, boolean isIncremental);

    }

    interface Model {

        List<CTNMessage> getNoticeListBySessionId(String sessionId, String feedId, long currentMsgTime, String currentMsgId);

        void deleteNoticeMessageById(String sessionId, String id);

        void clearTotalMsg(String noticeTitleMsgTime);

        void openNoticeMsgDetail(Activity activity, String method, String actionType, String ownerId);

        void syncSessionStatus(String sessionId);

        List<String> getMsgHandleStatusList(String sessionId);
    }
}
