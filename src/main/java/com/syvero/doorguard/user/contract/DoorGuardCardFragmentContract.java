/*
 * Declares the Presenter and View roles for a card list screen. The Presenter loads cards, shows
 * the detail of a selected card, or dispatches or authorizes a card. The View receives the loaded
 * list or a failure and supplies the selected card, the version type and the entrance type.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.doorguard.user.adapter.DoorGuardCardAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface DoorGuardCardFragmentContract {
    interface Presenter extends IBasePresenter {

        /**
         * 获取卡的信息
         *
         */
        void getCardInfo();

        /**
         * 显示卡的详细信息
         *
         */
        void toShowCardDetail();

        /**
         * 派发或者授权卡
         *
         */
        void toDispatchOrAuthorityCard();
    }

    /**
     * Also extends DoorGuardCardAdapter.ItemCallBack, so any View implementation can be handed to
     * that adapter as its item callback.
     */
    interface View extends IBaseExtraView, DoorGuardCardAdapter.ItemCallBack {

        /**
         * 获取卡列表成功
         *
         */
        void onLoadSuccess(List<TNPDoorGuardCardListResult> cardList);

        /**
         * 获取选择的卡信息
         * @return
         */
        TNPDoorGuardCardListResult getSelectCardInfo();

        /**
         * 获取卡列表失败
         */
        void onLoadFail();

        /***
         * 获取版本
         * @return
         */
        int getVersionType();

        /**
         * 获取卡或钥匙的类型
         *
         * @return
         */
        int getEntranceType();

    }

}
