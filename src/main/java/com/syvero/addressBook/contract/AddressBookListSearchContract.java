/*
 * Pairs a view and presenter for searching the address-book list; the presenter takes the raw
 * Editable and the AdapterView click position, and the view shows results with their key or opens
 * a detail page.
 */
package com.syvero.addressBook.contract;

import android.content.Intent;
import android.text.Editable;
import android.widget.AdapterView;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookListSearchContract {
    interface Presenter extends IBasePresenter {
        void searchData(Editable editable);
        void openDetail(AdapterView<?> parent, int position);
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    interface View extends IBaseView<Presenter> {

        /**
         * Despite its name, this takes the list presenter and returns nothing.
         */
        void getListPresenter(AddressBookListContract.Presenter presenter);

        void showDetailPage(AddressBookBean searchBean);

        void changeHidden(boolean isHidden);

        void showListView(List<AddressBookBean> searchList, String searchKey);

    }
}
