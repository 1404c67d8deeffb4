/*
 * Declares the presenter and view for the main contacts screen. The presenter loads data for a
 * feed id, recent and VIP contacts, and grouping data returned both as a list and as a map of
 * ContactGroupBean keyed by String. It also answers which sections to show through five boolean
 * getters. The view receives each section's data or visibility flag, but it can also be queried
 * for the current feed id, the isADLayout flag and permissions, so the presenter both reads state
 * from it and writes to it.
 */
package com.syvero.contact.contract;

import com.syvero.contact.bean.ContactGroupBean;
import com.syvero.contact.bean.FriendUnConfirmFeed;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Map;

public interface ContactMainContract {
    interface Presenter extends IBasePresenter {
        void loadData(String feedId);

        void updateColleague();

        void loadNewFriendData(String feedId);

        void loadVipContacts();

        boolean isShowRedPoint(String feedId);

        boolean onResumeShowRedPoint(String feedId);

        void registerDataListener();

        /**
         * Takes a size as well as the feed id, so the caller sets how many recent contacts are
         * requested.
         */
        void loadRecentContacts(String feedId, int size);

        void jumpToColleagueItem(String feedId);

        void jumpToClienteleItem(String feedId);

        void jumpToPartnerItem(String feedId);

        void openRecentFriend(int position);

        /**
         * The first parameter is an android.view.View, written in full since the nested View
         * interface shadows that name; despite its name it is a view object, not a boolean.
         */
        void showMyAllCards(android.view.View isMyAllCardListPanelVisible, String myFeedId, int editAdapterPosition, int requestCardType);

        void switchCard(String myFeedId);

        boolean getShowORG();

        boolean getShowCustomer();

        boolean getShowCooperative();

        boolean getShowColleague();

        boolean getShowMyContact();

        void isShowCooperativeList(String myfeedId);

        void isShowCustomerList(String myfeedId);

        List<ContactGroupBean> getGroupingData();

        Map<String, ContactGroupBean> getGroupingMap();

        /**
         * Returns a grouping list built from the given feeds, with isEdit and the owner feed id as
         * inputs.
         */
        List<ContactGroupBean> operateContactGroupBeanList(boolean isEdit, String myFeedId, List<TNPFeed> list);

        List<ContactGroupBean> hideOrgGrouping();

        /**
         * Takes the feed list with a starting positionIndex and returns an int to the caller.
         */
        int PartialUpdate(String myFeedId, List<TNPFeed> feedList, int positionIndex);
    }

    interface View extends IBaseView<Presenter> {
        void showNewFriendUI(List<FriendUnConfirmFeed> list);

        void showRecontContactsUI(List<TNPFeed> list);

        void showVipContactsUI(boolean show);

        void showCustomerView(boolean isShow);

        void showCooperativeView(boolean isShow);

        void showColleagueItem(boolean isShow);

        void hideRecontContactsUI();

        /**
         * Also writes out android.view.View because of the nested View name, and pairs it with a
         * CardListPanelParamBean.
         */
        void switchCardView(android.view.View view, CardListPanelParamBean paramBean);

        boolean isADLayout();

        String getMyFeedId();

        /**
         * Takes an array of permission names and reports one boolean for the whole set.
         */
        boolean hasAllPermissions(String[] permissions);

        void changeCardPanelToToonAll();

        void showLoadingDialog(boolean isInit);

        void dismissLoadingDialog();

        void setAddressBookView();

        void setGroupingView(List<ContactGroupBean> list);
    }
}
