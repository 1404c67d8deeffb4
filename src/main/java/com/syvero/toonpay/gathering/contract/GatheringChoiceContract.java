/*
 * Presenter and view pair for a list of choice items. The caller passes its own item list into
 * init, item click, confirm and back, and back also receives a set of Integer values and the
 * result tag. The view only redraws the list it is given.
 */
package com.syvero.toonpay.gathering.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;

import java.util.HashSet;
import java.util.List;

public interface GatheringChoiceContract {
    interface Presenter extends IBasePresenter {
        void initData(List<GatheringChoiceBean> choiceList);

        void onItemClick(int position, List<GatheringChoiceBean> choiceList);

        void onComfireClick(String resultTag, List<GatheringChoiceBean> choiceList);

        void onBackClick(HashSet<Integer> hashSet, List<GatheringChoiceBean> choiceList, String resultTag);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateListView(List<GatheringChoiceBean> choiceList);

    }
}
