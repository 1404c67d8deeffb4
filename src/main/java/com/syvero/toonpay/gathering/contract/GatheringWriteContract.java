/*
 * Presenter and view pair for the write-money item list. Confirm passes a String-to-String map
 * together with the list, clear receives the list, and the view only redraws it.
 */
package com.syvero.toonpay.gathering.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;

import java.util.HashMap;
import java.util.List;

public interface GatheringWriteContract {
    interface Presenter extends IBasePresenter {
        void onConfirmClick(HashMap<String, String> hashMap, List<GatheringChoiceBean> arrayList);

        void clearClick(List<GatheringChoiceBean> writeMoneyItems);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateListView(List<GatheringChoiceBean> writeMoneyItems);
    }
}
