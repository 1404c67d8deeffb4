/*
 * Pairs a view and presenter for an address-book list with loading, search, sync and phone-status
 * checks, like AddressBookListContract but without delete, detail, SMS or a linked search view;
 * search results go to this contract's own view along with the search key.
 */
package com.syvero.addressBook.contract;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookListExternalContract {
    interface View extends IBaseView<Presenter> {
        void showListViewData(List<AddressBookBean> phoneBeans);
        void showSearchResultView(List<AddressBookBean> phoneBeans, String key);
        void showNoDataDialog();
        void showSyncDialog(List<String> phoneList);
        void showLoadingDialogs(boolean isFromSync);
        void dismissLoadingDialogs();
        void showToast(String msg);
    }

    interface Presenter extends IBasePresenter{
        void loadData(String type);
        void searchData(String key);
        void syncAddressBook();
        void checkPhoneStatus(boolean isFromSync, List<String> phoneList);
    }
}
