/*
 * Pairs a Presenter and View for friend details of a staff card. The View receives a
 * StaffCardEntity, the organization as an OrgCardEntity, a communicate flag, a TNPFeed list,
 * TrendsForRelationshipBean trends and an int join type.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface FriendDetailsByStaffContract {
    interface Presenter extends IBasePresenter {
        void getStaffData(String feedId);

        void getCommunicateStatus(String sfeedId);

        void getFriendData(List<String> friendList);

        /**
         * Takes a feed id, while the View's showOrgNameData receives a whole OrgCardEntity rather
         * than the name string used in ApplyForFriendContract.
         */
        void getOrgNameData(String feedId);

        void getTendsData(String feedId, String relationOfCard);

        void openRelationOfCard(String feedId, String relationCardID);

        /**
         * 获取用于表示是否是好友
         */
        void getJoinType(String feedId);
    }

    interface View extends IBaseView<Presenter> {
        void showStaffData(StaffCardEntity cardEntity);

        void showCommunicate(boolean isShow);

        void showFriendData(List<TNPFeed> list);

        void showOrgNameData(OrgCardEntity entity);

        void setTrendsData(TrendsForRelationshipBean relationswithCard);

        void setJoinTypeShow(int isFriend);
    }
}
