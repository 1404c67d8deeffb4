/*
 * Pairs a Presenter with two loading methods, getFriendData and getDBFriendData, and a View that
 * shows FriendTwoJumpInfo lists.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.adapter.FriendMayKnowAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface FriendMayKnowContract {
    interface Presenter extends IBasePresenter {
        void getFriendData();

        void getDBFriendData();

        void openDetails(FriendMayKnowAdapter adapter, int position);
    }

    interface View extends IBaseView<Presenter> {
        void showFriendData(List<FriendTwoJumpInfo> twoJumpInfos);
        /**
         * Takes no argument, so the amount to reduce is decided by the implementation.
         */
        void reduceNewFriendNum();
    }
}
