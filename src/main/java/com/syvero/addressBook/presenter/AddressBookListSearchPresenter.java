/*
 * Handles taps in the search result list by delegating to the list presenter that holds the
 * results. The tapped position indexes that presenter's latest search list, and the fragment opens
 * the detail page for that contact. searchData and onActivityResult do nothing here.
 */
package com.syvero.addressBook.presenter;

import android.content.Intent;
import android.text.Editable;
import android.widget.AdapterView;

import com.syvero.addressBook.contract.AddressBookListContract;
import com.syvero.addressBook.contract.AddressBookListSearchContract;
import com.syvero.toon.bean.AddressBookBean;

public class AddressBookListSearchPresenter implements AddressBookListSearchContract.Presenter {

    private int mPosition;

    private AddressBookListSearchContract.View mFragment;

    private AddressBookListContract.Presenter mPresenter;

    public AddressBookListSearchPresenter(AddressBookListSearchContract.View view, AddressBookListContract.Presenter presenter) {
        mFragment = view;
        mPresenter = presenter;
    }

    @Override
    public void openDetail(AdapterView<?> parent, int position) {
        // The position must lie within the list presenter's current search results. A null result
        // list or an out-of-range position throws.
        mPosition = position;
        AddressBookBean bean = mPresenter.getSearchList().get(position);
        mFragment.showDetailPage(bean);
    }

    @Override
    public void searchData(Editable s) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyPresenter() {
        mPresenter = null;
        mFragment = null;
    }
}
