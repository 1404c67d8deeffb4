/*
 * MVP contract for picking from a group chat's members. The presenter loads members for a feed and
 * room and filters a given member list by keyword into search results. It also computes a list
 * section that the view receives as a single int. A chosen ContactFeed goes back to the presenter
 * through onChooseMember.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.contact.ContactFeed;

import java.util.List;

public interface ChatAtMemberContract {


    interface View extends IBaseView<Presenter>{
        void showMembers(List<ContactFeed> members);
        void showSearchResult(String keyword, List<ContactFeed> contacts);
        void showGetMembersLoadingDialog();
        void cancelGetMembersLoadingDialog();
        void setListSection(int listSection);
    }

    interface Presenter extends IBasePresenter<View>{
        void getChatGroupMembers(String myFeedId, String roomFeedId, boolean isReManager);
        void onChooseMember(ContactFeed member);
        void setListSection(List<ContactFeed> members, String keyword);
        void obtainSearchResult(List<ContactFeed> members, String keyword);
    }

}
