/*
 * Pairs a Presenter and View for friend details of an organization card. Five of the six Presenter
 * calls take a feed id. The View receives org data as CompanyDataEntity<AttachFieldEntity>, a
 * communicate flag, a TNPFeed friend list, an address string and an int join type.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.bean.CompanyDataEntity;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface FriendDetailsByOrgContract {

    interface Presenter extends IBasePresenter {
        void getOrgData(String feedId);

        void getCommunicateStatus(String feedId, String friendId);

        void getFriendData(List<String> friendList);

        void getAddressData(String feedId);

        void openRelationOfCard(String feedId, String relationCardID);

        /**
         * 获取用于表示是否是好友
         */
        void getJoinType(String feedId);
    }

    interface View extends IBaseView<Presenter> {
        void showOrgData(CompanyDataEntity<AttachFieldEntity> data);

        void showCommunicate(boolean isShow);

        void showFriendData(List<TNPFeed> list);

        void showAddressData(String attach);

        /**
         * isFriend is an int rather than a boolean, so it can carry more than two states.
         */
        void setJoinTypeShow(int isFriend);
    }
}
