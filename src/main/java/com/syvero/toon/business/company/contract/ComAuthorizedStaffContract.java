/*
 * Pairs a view and a presenter for a list of authorized staff feeds: the presenter removes a staff
 * feed by id, refreshes after an edit and opens staff selection, while the view receives the feed
 * list and a size label already formatted as a String.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ComAuthorizedStaffContract {
    interface View extends IBaseComView<Presenter> {
        void setData(List<TNPFeed> contactList);

        void setStaffSize(String text);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void deleteFeedId(String staffFeedId);

        void backEditRefresh();

        void openSelectAuthStaffView();
    }

    interface Model {

    }
}
