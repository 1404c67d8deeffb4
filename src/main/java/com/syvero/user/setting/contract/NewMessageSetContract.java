/*
 * Defines the notification settings screen: the model reads and writes the master notification
 * switch through Observables, and the presenter maps each toggle (do not disturb, message detail,
 * sound, vibration) to a view setter taking a boolean. Two methods receive the tapped Android view
 * so switch state can be tied to a specific widget.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPAPICommonSettingResult;
import com.syvero.user.common.tnp.TNPUserUpdateCommonSettingInput;

import rx.Observable;

public interface NewMessageSetContract {

    /**
     * getNotificationSwitchStatus takes no input, so the user it applies to must come from state
     * the model already holds.
     */
    interface Model {
        /**
         * 添加或更新通知消息总开关状态到服务器
         *
         * @param input
         * @return
         */
        Observable<Object> updateNotificationInfoSwitchStatus(TNPUserUpdateCommonSettingInput input);

        /**
         * 获取消息通知总开关状态到服务器
         *
         * @return
         */
        Observable<TNPAPICommonSettingResult> getNotificationSwitchStatus();
    }

    /**
     * The Android view parameter below is written as android.view.View because inside this
     * contract plain View names the nested interface.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 提示信息
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 消息免打扰状态设置
         *
         * @param isOpen 是否打开消息免打扰模式
         */
        void setMsgAttentionStatus(boolean isOpen);

        /**
         * 显示通知详情设置
         *
         * @param isOpen 是否显示通知详情
         */
        void setNotifyMessageDetailStatus(boolean isOpen);

        /**
         * 调用人工智能返回值  利用v层进行显示
         *
         * @param isOpen 是否打开
         */
        void setSoundStatus(boolean isOpen);

        /**
         * 调用人工智能返回值  利用v层进行显示
         *
         * @param isOpen 是否打开
         */
        void setVibrationStatus(boolean isOpen);

        /**
         * 设置switch情况
         */
        void setSwitchIconStatus(android.view.View v);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 首先获取  调用服务层获取开关状态
         */
        void getNotificationStatus();

        /**
         * 保存switch状态到缓存
         */
        void updateNotificationInfoSwitchStatus(android.view.View v, boolean isOpen);

        /**
         * 消息免打扰(总)
         */
        void dealAttentionStatus(boolean isOpen);

        /**
         * 显示通知详情
         */
        void setAcceptNotifyMessageDetail(boolean isOpen);

        /**
         * 接受声音设置
         */
        void setAcceptIsSound(boolean isOpen);

        /**
         * 接受震动设置
         */
        void setVibrateSelected(boolean isOpen);

        /**
         * 设置switch
         */
        void setSwitchData();
    }
}
