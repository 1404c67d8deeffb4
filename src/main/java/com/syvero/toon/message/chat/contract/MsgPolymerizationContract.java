package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.comm.CTNFollowFeed;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * Contract for the aggregated important follow messages, grouped by an int type.
 */
public interface MsgPolymerizationContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * 获取关注群组
         *
         * @param type
         */
        void getPolymerizationMsgs(int type);

        /**
         * 清空关注群组
         *
         * @param type
         */
        void clearPolymerizationMsgs(int type);

        /**
         * 取消关注
         *
         * @param type
         * @param msgId
         */
        void deletePolymerizationMsg(int type, String msgId);

    }


    /**
     * View for the aggregated messages, which can also keep a session cache.
     */
    interface View extends IBaseView<Presenter> {

        /**
         * 展示消息
         *
         * @param messages
         */
        void showMessages(List<CTNMessage> messages);

        /**
         * 判断是否有缓存
         *
         * @param cacheKey
         * @return
         */
        boolean hasSessionCache(String cacheKey);

        /**
         * 添加缓存
         *
         * @param cacheKey
         * @param data
         */
        void addSessionCache(String cacheKey, Object data);

    }

    /**
     * Model for important follow messages, kept apart by importantType.
     */
    interface Model {

        /**
         * 获取重要关注消息列表 按重要性类型
         *
         * @param importantType
         * @return
         */
        List<CTNMessage> getImportantMessageList(int importantType, String feedId, long time, String myFeedId, int count);

        /**
         * 根据重要性类型查询重要消息总数
         *
         * @param importantType
         * @return
         */
        int getImportantMessageCount(int importantType);

        /**
         * 设置重要关注开关
         *
         * @param importantType
         */
        void setImportantSwitch(int importantType, boolean isCheck);

        /**
         * 清空重要关注消息 按重要性类型
         *
         * @param importantType
         * @return
         */
        boolean deleteAllImportantMessage(int importantType);

        /**
         * 取消某一场景下某个好友的重要关注
         */
        boolean deleteFollowFeedId(String feedId);

        /**
         * 删除某个重要消息 按重要性类型
         *
         * @param importantType
         * @param messageId
         * @return
         */
        boolean deleteImportantMessage(int importantType, String messageId);

        /**
         * 查询重要关注开关
         *
         * @param importantType
         * @return
         */
        boolean getImportantSwitch(int importantType);

        /**
         * 同步server端全部关注数据
         */
        void setFollowFeedIds(List<CTNFollowFeed> followList);

        /**
         * 同步server端关注数据，设置网络单条
         */
        void setFollowFeedId(String feedId, boolean isFollow);

        /**
         * 同步重要关注session数据
         */
        void setImportantSession();

    }
}
