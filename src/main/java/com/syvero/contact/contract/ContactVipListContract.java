/*
 * Declares the presenter and view for a VIP contact list, with the same IBaseView binding as
 * ContactListContract but with no search. The presenter loads by feed id and handles selection and
 * deletion of a TNPFeed. The view shows the list, an empty state, a loading dialog and toasts.
 */
package com.syvero.contact.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ContactVipListContract {

    interface Presenter extends IBasePresenter {

        void loadData(String feedId);

        void setSelectedListItem(TNPFeed entity);

        void setRefreshFrameReceiver();

        void DelVipContact(TNPFeed item, String myFeedId);

        void openAddVipContactActivity();
    }

    interface View extends IBaseView<Presenter> {

        void setListViewData(List<TNPFeed> list);

        void showEmptyData();

        void closeLoadingDialog();

        /**
         * Takes an untyped Object result, so its shape is fixed by the presenter that calls it.
         */
        void closeActivity(Object result);

        void showLoadingDialog();

        void showToast(String msg);

    }
}
