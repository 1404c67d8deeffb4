/*
 * Pairs a view and presenter for the address-book list, covering loading by type, search, delete,
 * detail, SMS, read marking and sync checks. The presenter is given a search view through
 * setSearchFragment, and the search contract's view is given this presenter, so each side can
 * reach the other.
 */
package com.syvero.addressBook.contract;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookListContract {
    interface View extends IBaseView<Presenter> {
        void showListViewData(List<AddressBookBean> phoneBooks);
        String getSearchKey();
        void changeFragmentHidden(boolean isHidden);
        Presenter getPresenter();
        void showNoDataDialog();
        void showSyncDialog(List<String> phoneList);
        void showLoadingDialogs(boolean isFromSync);
        void dismissLoadingDialogs();
        void showToast(String msg);
    }

    interface Presenter extends IBasePresenter{

        /**
         * The string TAB_ constants in AddressBookConfig fit this parameter; the int LIST_
         * constants do not.
         */
        void loadData(String type);

        void searchData(String key);

        void deleteItem(AddressBookBean searchBean);

        int getNoInstallListNum();

        void openDetailPage(AddressBookBean searchBean);

        List<AddressBookBean> getSearchList();

        void setSearchFragment(AddressBookListSearchContract.View searchFragment);

        void sendSMS(AddressBookBean searchBean);

        void setContactReaded();

        void checkPhoneStatus(boolean isFromSync, List<String> phoneList);

        void syncAddressBook();
    }
}
