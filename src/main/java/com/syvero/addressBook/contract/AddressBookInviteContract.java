/*
 * Pairs a view and presenter for inviting address-book contacts: the presenter loads and searches
 * invite data and manages a batch invite, and the view shows full or searched lists, the invite
 * count and each contact's invite status.
 */
package com.syvero.addressBook.contract;

import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookInviteContract {
    interface View extends IBaseView<Presenter> {
        void showAddressBookData(List<AddressBookExtendBean> content);
        String getSearchKey();
        void showSearchResultView(List<AddressBookExtendBean> content, String key);
        void setInviteNum(int num);
        void setContactInviteStatus(AddressBookExtendBean bean, int status);
        void showToast(String msg);
    }

    interface Presenter extends IBasePresenter{
        void loadInviteData();
        void searchData(String key);
        void getBatchInvitationInfo();
        void setBatchInvite(AddressBookExtendBean bean);
        /**
         * Returns an int, the same type that setInviteNum takes on the view.
         */
        int getBatchInvite();
        void clearBatchInvite();
        void setIinvietContactStatus(AddressBookExtendBean bean);
    }

}
