/*
 * Declares the Presenter and View roles for a screen that authorizes or dispatches a card. The
 * Presenter's two network actions take no arguments. The View sets which buttons show, closes the
 * screen, opens the history and fills in the authorize or dispatch input.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDispatchCardInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface DoorGuardCardGiveOutAndAuthorizeActivityContract {
    interface Presenter extends IBasePresenter {

        /**
         * 授权卡，请求网络
         */
        void authorizeCard();

        /**
         * 补领卡，请求网络
         */
        void dispatchCard();

    }

    /**
     * The two setInputData overloads are chosen at compile time by the declared type of the
     * argument, authorize input or dispatch input, and each returns a boolean.
     */
    interface View extends IBaseExtraView {

        /**
         * 首次进入或者被销毁后的初始化数据
         */
        void initData();

        /**
         * 设置显示原始按钮类型,完成/授权授/立即补领
         *
         * @param viewType
         */
        void setViewType(int viewType);

        /**
         * 设置显示页面按钮类型,完成/授权授/立即补领
         *
         * @param btnOperateType
         */
        void setBtnOperateType(int btnOperateType);

        /**
         * 授权界面关闭
         */
        void fragmentFinish();

        /**
         * 授权界面,查看授权历史
         */
        void viewHistory();

        /**
         * 填充授权界面数据
         *
         * @param input 授权卡信息
         */
        boolean setInputData(TNPDoorGuardAuthorizeInput input);

        /**
         * 填充补领卡界面数据
         *
         * @param input 补领卡信息
         */
        boolean setInputData(TNPDoorGuardDispatchCardInput input);
    }
}
