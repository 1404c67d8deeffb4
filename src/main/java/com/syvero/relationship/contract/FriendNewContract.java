/*
 * Pairs a Presenter and View for new friend requests and may-know suggestions. Unconfirmed
 * requests travel as FriendUnConfirmFeed lists and suggestions as FriendTwoJumpInfo lists. The
 * View's refreshViewAfterDelete takes the same item type that deleteItem receives.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.adapter.FriendMayKnowNewAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface FriendNewContract {
    interface Presenter extends IBasePresenter {
        void getNewFriendData(String friendFeedId);

        void openDetails(FriendMayKnowNewAdapter adapter, int position);

        void isNewTwoJumpFriend();

        void setAnotherBatch();

        void setAllDataRead(String myFeedId);

        void deleteItem(FriendUnConfirmFeed item);
    }

    interface View extends IBaseView<Presenter> {
        void showNewFriendData(List<FriendUnConfirmFeed> unConfirmFeeds);

        void updateFriendUI(boolean isNewFriend);

        /**
         * hasMore tells the View whether more suggestions remain beyond this list.
         */
        void showMayKnowData(List<FriendTwoJumpInfo> twoJumpInfos, boolean hasMore);

        void showErrorDialog(String message);

        void refreshViewAfterDelete(FriendUnConfirmFeed item);

        void hideAnotherBatch(boolean isHide);
    }
}
