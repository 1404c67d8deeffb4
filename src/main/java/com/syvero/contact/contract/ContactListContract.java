/*
 * Declares the presenter and view for a contact list screen bound through IBaseView. The presenter
 * loads by an int type and a feed id, searches by keyword, deletes recent entries and takes
 * activity results through handleActivityResult. The view shows TNPFeed lists, ContactFeed search
 * results and empty states. Its getSearchKey lets the presenter read the current keyword back from
 * the view.
 */
package com.syvero.contact.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ContactListContract {

    interface Presenter extends IBasePresenter {

        void loadData(int type, String feedId);

        void searchData(String keyWord);

        void setSelectedListItem(TNPFeed entity);

        void setRefreshFrameReceiver();

        void DelRecentContact(TNPFeed item, int position, String myFeedId);

        /**
         * Returns footer text derived from the list and an int picture-type code.
         */
        String getFooterViewText(List<TNPFeed> list, int picType);

        /**
         * Spells out android.view.View in full because the nested interface named View shadows the
         * Android class inside this contract.
         */
        void setContactSavePhone(Object savePhone, int index,android.view.View v);

        void openAddContactActivity();

        void savePhone();

        void openManagerLabel(String myFeedId);

        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseView<Presenter> {

        void setListViewData(List<TNPFeed> list);

        void showSearchResultView(List<ContactFeed> mList, String keyWord);

        /**
         * Takes the size of a title list and a warehouseWarning flag in the same call.
         */
        void showEmptyData(int contactsTitleListSize, boolean warehouseWarning);

        void closeLoadingDialog();

        void closeActivity(Object result);

        String getSearchKey();

        void showToast(String msg);

    }
}
