/*
 * Paging contract for the list of past group collections. The presenter loads a page number into a
 * list the caller owns. The view redraws that list, learns whether more pages exist and is told
 * which page is current.
 */
package com.syvero.toonpay.gathering.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.gathering.bean.TNPGetListGroupPayBillOutput;

import java.util.List;

public interface GatheringRecordContract {
    interface Presenter extends IBasePresenter {
        void getListGroupPayBill(int page, List<TNPGetListGroupPayBillOutput> datas);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateListView(List<TNPGetListGroupPayBillOutput> datas);

        void setHasMoreData(boolean hasMoreData);

        void refreshCurrentPage(int currentPage);
    }
}
