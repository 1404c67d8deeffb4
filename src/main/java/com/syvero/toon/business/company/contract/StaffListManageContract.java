/*
 * Pairs a view that supplies the tab list and the current tab index with a presenter that gives
 * the company title, handles back and opens staff creation. Each side is typed to the other
 * through the IBaseCom generics.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.common.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * Staff list management: the staff tabs of an org card and creating a staff card.
 */
public interface StaffListManageContract {
    interface View extends IBaseComView<Presenter> {
        ArrayList<BaseFragmentActivity.TabSpec> getTabs();

        int getCurrentTabIndex();
    }

    interface Presenter extends IBaseComPresenter<View> {
        String getCompanyTitle();

        void back();

        void openCreateStaffActivity();
    }
}
