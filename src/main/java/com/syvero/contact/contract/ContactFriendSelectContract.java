/*
 * Declares the presenter and view for a friend-selection list, bound through IBaseView rather than
 * the extra-view base used by some other contracts in this package. The presenter loads data for a
 * feed id, filters by keyword and exposes the current contacts and header data. The view receives
 * the list with two counts and the selected header list.
 */
package com.syvero.contact.contract;

import com.syvero.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public interface ContactFriendSelectContract {

    interface Presenter extends IBasePresenter {

        void loadColleagueData(String feedId);

        void loadFriendData(String feedId);

        /**
         * Has the same parameter types as the filterFriends overload below; the two differ only by
         * name.
         */
        void HeaderFriends(TNPFeed friendFeeds, ContactHeadBean headBean);

        void filterFriends(String key);

        void filterColleagues(String key);

        List<TNPFeed> getContacts();

        void setListViewData(List<TNPFeed> newList);

        /**
         * Overloads filterFriends(String): a keyword argument resolves to the version above, a
         * feed-and-bean pair to this one.
         */
        void filterFriends(TNPFeed friendFeeds, ContactHeadBean headBean);

        void setListItem(final ContactLetterAdapter adapter, final int position);

        ArrayList<ContactHeadBean> getListHeadData();
    }

    interface View extends IBaseView<Presenter> {

        /**
         * Receives the list together with currentCount and maxCount, both as plain ints.
         */
        void setAdapterData(List<TNPFeed> feedList, int currentCount, int maxCount);

        void setFinishBtn(ArrayList<ContactHeadBean> currentCount);

        void refreshAllSelect();

        void clearEditText();

        void closeFriendSelect(ArrayList<ContactHeadBean> map);

        void setRightBtnVisibility(boolean visibility);
    }
}
