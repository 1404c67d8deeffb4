/*
 * Pairs a Presenter and View for common friends: the View receives a TNPFeed list, and the
 * Presenter also handles opening an item.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.adapter.FriendCommonAdapter;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface FriendCommonContract {

    /**
     * getFriendData takes a List<String> and a single String. openFrame takes the adapter itself
     * plus a position, so the presenter can look up the item at that position.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取共同好友
         *
         * @param friendListA
         * @param friendListB
         */
        void getFriendData(List<String> friendListA, String friendListB);


        /**
         * 打开名片/组织百页
         *
         * @param adapter
         * @param position
         */
        void openFrame(FriendCommonAdapter adapter, int position);
    }

    interface View extends IBaseView<Presenter> {
        void showFriendData(List<TNPFeed> list);
    }
}
