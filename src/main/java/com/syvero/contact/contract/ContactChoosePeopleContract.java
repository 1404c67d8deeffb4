/*
 * Declares the presenter and view for a contact-choosing screen, nested in one interface so each
 * side is typed against the other: the View extends IBaseExtraView parameterised with this
 * Presenter. The Presenter receives setup values, list clicks and search keywords. The View is
 * handed feed lists, a section indexer and two string-keyed maps to display. No behaviour is
 * defined here, so implementations decide the call order.
 */
package com.syvero.contact.contract;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ContactChoosePeopleContract {

    interface Presenter extends IBasePresenter {

        /**
         * Takes the whole setup in one call: container type and selection rule as ints, the
         * caller's own feed id, two feed-id lists (backFeedIds, filterFeedIds), a filterRelation
         * string and an isAll flag.
         */
        void getData(int containerType, int selectRule, String myFeedId,
                     ArrayList<String> backFeedIds, ArrayList<String> filterFeedIds, String filterRelation, boolean isAll);

        void loadData();

        void onItemClickMainList(boolean isChecked, int position, TNPFeed feed);

        void onItemClickSelectList(TNPFeed feed);

        boolean isNextStep();

        /**
         * Returns a single String built from the given ContactHeadBean list; its format is left to
         * the implementation.
         */
        String getChoseContacts(ArrayList<ContactHeadBean> maps);

        void openGroupChat();

        void groupChatInvite();

        void setDynamicResult();

        void searchFeedList(String keyWord);

        void setCommonResult();

        void addSingleChatFriendData(String toFeedId,String myFeedId);

        void startGroupChat();
    }

    interface View extends IBaseExtraView<Presenter> {
        void showToast(String msg);

        void showSearchResult(List<TNPFeed> feedList, String keyword);

        void finishActivity();

        /**
         * Receives the full list and the selected sublist together, plus a section indexer and two
         * maps keyed by String, one to Integer and one to String values.
         */
        void showFeedList(List<TNPFeed> feedList, List<TNPFeed> selectedFeedList, ClassifyBaseAdapter.ContactsSectionIndexer sectionIndexer,
                          Map<String, Integer> map, Map<String, String> titleMap);
    }
}
