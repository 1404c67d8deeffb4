/*
 * Contract between the group red packet sending screen and its presenter. The presenter generates
 * a packet id, creates the packet with a pay password, opens wallet pay and handles activity
 * results. It drives the view, which shows the payment popup, the balance and the group member
 * count, dismisses the popup or shows a two-button prompt, and finishes with a result Intent.
 */
package com.syvero.toonpay.luckymoney.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.luckymoney.bean.TNPCreateRedPacketInput;

public interface LuckyMoneySendGroupRedPacketContract {
    interface Presenter extends IBasePresenter<View> {
        /**
         * 设置广播接受者
         */
        void setRefreshReceiver();

        void gotoWalletPay();

        void createRedPacketLogic(String payPassword);//走发送红包业务逻辑

        /**
         * This mirrors the Activity callback, so the hosting screen must forward its results here
         * for the presenter to see them.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void toCallbackPwd();

        /**
         * 生成红包id
         *
         * @param input
         */
        void genRedPacketId(String fromFeedId, String toFeedId, TNPCreateRedPacketInput input);
    }

    /**
     * getBalance lets the presenter read the balance that the view currently holds.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示弹出框
         *
         * @param badgeImageUrl
         * @param money
         * @param wish
         */
        void showCreateRedPacketPopup(String badgeImageUrl, String money, boolean wish);

        /**
         * 更新余额
         *
         * @param balance
         */
        void refreshBalance(String balance);

        /**
         * 显示群成员人数
         *
         * @param memberNum
         */
        void showGroupMemberNum(String memberNum);

        /**
         * 不需要继续输入密码
         */
        void dissMissPopupView();

        /**
         * 获取余额
         *
         * @return
         */
        String getBalance();


        /**
         * @param isForgetPwd 是否点击忘记密码 isForgetPwd = true //忘记密码  isForgetPwd = false //请求api层
         */
        void showDialogPromptByTwoBtnHaveCallBack(boolean isForgetPwd);

        /**
         * 销毁上一页面
         *
         * @param data
         */
        void finishActivity(Intent data);
    }
}
