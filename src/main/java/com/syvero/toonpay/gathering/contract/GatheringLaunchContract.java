/*
 * Presenter and view pair for launching a group collection. Both item lists, per-capita and
 * write-money, are passed into every presenter call instead of being stored by the presenter, so
 * the view keeps that state. The view is handed back a per-capita count, a list to redraw and an
 * amount.
 */
package com.syvero.toonpay.gathering.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;

import java.util.List;

public interface GatheringLaunchContract {
    interface Presenter extends IBasePresenter {

        void initData(String myFeedId, String groupId, int groupPeopleCount,
                      List<GatheringChoiceBean> perCapitaItems, List<GatheringChoiceBean> writeMoneyItems);

        void onLaunchClick(String groupId, String myFeedId, String perCapitaCount, String currentTag,
                           String currentMoney, List<GatheringChoiceBean> perCapitaItems,
                           List<GatheringChoiceBean> writeMoneyItems);

        /**
         * Opening a choice screen takes the mode and a code along with the current amount and both
         * lists, so the chosen screen can start from the current values.
         */
        void openWalletGatheringChoiceActivity(String mode, int resultCode, String currentMoney,
                                               List<GatheringChoiceBean> perCapitaItems,
                                               List<GatheringChoiceBean> writeMoneyItems);

        /**
         * The result's item list arrives next to both current lists, with resultCode saying which
         * result came back.
         */
        void onActivityResult(int resultCode, List<GatheringChoiceBean> perCapitaItems,
                              List<GatheringChoiceBean> writeMoneyItems, List<GatheringChoiceBean> data);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setPerCapitaCount(String perCapitaCount);

        void updateListView(List<GatheringChoiceBean> perCapitaItems);

        /**
         * The view receives the amount as an int, while the presenter receives currentMoney as a
         * String.
         */
        void setCurrentMoney(int money);
    }
}
