/*
 * MVP contract for a member list used in a group transfer. The presenter loads the members of
 * groupId for myFeedId and filters a given list by keyword. onTransferGroup then receives the
 * chosen ContactFeed as the new owner. The view shows results, a loading dialog and a list section
 * index.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.contact.ContactFeed;

import java.util.List;

/**
 * # 聊天设置，作为群主转让群时，选择新群主
 */

public interface ChatChooseGroupMemberContract {

    interface View extends IBaseView<Presenter>{
        void showMembers(List<ContactFeed> members);
        void showSearchResult(String searchText, List<ContactFeed> members);
        void showGetMemberLoadingDialog(String message);
        void cancelGetMemberLoadingDialog();
        void setListSection(int listSection);
    }

    interface Presenter extends IBasePresenter<View>{
        void setListSection(List<ContactFeed> members, String keyWord);
        void getGroupMembers(String myFeedId, String groupId);
        void obtainSearchResult(List<ContactFeed> temp, String keyWord);
        void onTransferGroup(String myFeedId, String groupId, ContactFeed newOwner);
    }

}
