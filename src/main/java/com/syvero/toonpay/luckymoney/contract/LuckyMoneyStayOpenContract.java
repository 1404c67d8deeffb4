/*
 * Contract for the screen where a red packet waits to be opened. The presenter loads the packet
 * input, opens the packet, or jumps to the group receive list. The view then shows the packet
 * popup, shows the empty state or closes itself.
 */
package com.syvero.toonpay.luckymoney.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.luckymoney.bean.TNPLuckyMoneyInput;

public interface LuckyMoneyStayOpenContract {
    interface View extends IBaseExtraView<Presenter> {

        void showPopupView(TNPLuckyMoneyInput inputData);
        void showPopupNothing();
        //拆红包后检验红包状态之后要关闭此页面
        void onFinish();

    }

    interface Presenter extends IBasePresenter {
        void initData(TNPLuckyMoneyInput input);
        /**
         * The same input object is passed to initData and to this method.
         */
        void openRedPacket(TNPLuckyMoneyInput input);
        //跳转到领取红包群
        void openLuckyMoneyReceiveCrowdActivity(TNPLuckyMoneyInput input);
    }
}
