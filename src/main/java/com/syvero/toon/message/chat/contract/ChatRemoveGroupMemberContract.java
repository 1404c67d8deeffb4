/*
 * Defines the presenter and view pair for removing members from a group chat. The presenter
 * fetches members by group and user id, splits them into list sections, filters them by keyword
 * and deletes the chosen ones. The view shows the member list, search results and a loading dialog
 * around the member fetch.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ChatRemoveGroupMemberContract {

    interface Presenter extends IBasePresenter<View> {

        void getGroupMembers(String groupId, String userId);

        void setListSection(List<ContactFeed> contacts, String keyword);

        void obtainSearchResult(List<ContactFeed> contacts, String keyword);

        /**
         * Users and groups arrive as single strings, while the member objects come as a separate
         * TNPFeed list.
         */
        void deleteMembers(String users, String groups, List<TNPFeed> members);

        /**
         * Takes the current members and the group id, so a refresh works from the list the caller
         * already holds.
         */
        void onRefresh(List<TNPFeed> members, String groupId);
    }

    interface View extends IBaseView<Presenter> {

        void showMembers(List<ContactFeed> localList);

        void showSearchResult(String keyword, List<ContactFeed> contacts);

        /**
         * Shares its name with the presenter method but takes one int instead of a contact list
         * and keyword.
         */
        void setListSection(int i);

        void showGetMemberLoadingDialog(String message);

        void cancelGetMemberLoadingDialog();
    }

}
