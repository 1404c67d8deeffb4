/*
 * Contract for the screen showing one collection's state. The presenter loads bill info by feed ID
 * and bill ID and can pay, stop or send a reminder. The view shows the avatar, name and amount,
 * paid and unpaid payers as two separate lists, a failure state, button visibility and state text
 * with an all-done flag.
 */
package com.syvero.toonpay.gathering.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.gathering.bean.PayerOrderOut;

import java.util.List;

public interface GatheringStateContract {
    interface Presenter extends IBasePresenter {
        void getGroupPayBillInfo(String myFeedId, String billId);

        void toPay(String groupId);

        void stopGroupPayBill(String billId);

        void remindGroupPayBill(String billId);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setAvatarSiv(TNPFeed avatar);

        void setGatheringName(String name);

        void setGatheringMoney(String money);

        void updateListView(List<PayerOrderOut> donePayBills, List<PayerOrderOut> outstandingBills);

        void hideUIWhenFail();

        void showRightButton(boolean isStop);

        void showSendPay(boolean isSend);

        void setGatheringState(String gatheringState, boolean isAllDone);
    }
}
