/*
 * Pairs a Presenter and a View for applying for friends. The View is typed as
 * IBaseView<Presenter>, which ties each view to this contract's Presenter. Its display methods
 * accept result types such as TNPGetListCardResult, OrgCardEntity, StaffCardEntity and
 * TrendsForRelationshipBean. Every Presenter method except checkString and isBlackLIstStatus
 * returns void, so any result they produce has to be delivered by other means, such as the View's
 * methods.
 */
package com.syvero.relationship.contract;

import android.app.Activity;

import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.bean.TrendsForRelationshipBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

public interface ApplyForFriendContract {
    interface Presenter extends IBasePresenter {
        /**
         * 根据用户的SelfFeedId获取用户信息
         *
         * @param myFeedId
         */
        void getCardInfo(String myFeedId);

        /**
         * 检查字符串是否有特殊字符，有特殊字符返回false，合理字符串返回true
         *
         * @param str
         */
        boolean checkString(String str);

        /**
         * 获取组织名称
         * @param friendFeedId
         */
        void getOrgNameData(String friendFeedId);

        /**
         * Takes a friend feed id, like getOrgNameData. The View's setCompanyData is the method
         * here that accepts an OrgCardEntity.
         */
        void getCompanyData(String friendFeedId);

        /**
         * Takes a friend feed id. The View's setStaffData is the method here that accepts a
         * StaffCardEntity.
         */
        void getStaffData(String friendFeedId);

        /**
         * 获取网络动态
         */
        void getTrendsData(String card1, String orgName);

        /***
         * 获取表示打开页面时通信开关用
         */
        void getCommunicateStatus(FriendUnConfirmFeed feed);

        /***
         * 加入联系人
         */
        void openCommunicate(String myFeedId, String friendFeedId);

        /***
         * 打开解除联系人
         */
        void switchOff(int openType, String myFeedId, String friendFeedId,final String toonId);

        /**
         * 打开联系人
         *
         * @param openType 打开类型
         */
        void switchOn(int openType, String myFeedId, String friendFeedId,final String toonId);

        /**
         * 打开动态列表
         */
        void openDynamic(String myFeedId, String friendFeedId,Activity activity,int requestCode);

        /**
         * 根据feedId和myId,toId判断是否为黑名单
         *
         * @param myId
         * @param toId
         * @return
         */
        int isBlackLIstStatus(String myId, String toId);

        /**
         * 检查是否可以重新发起交换名片
         * @param feed
         * @param isFromApply
         */
        void openExchangeCard(FriendUnConfirmFeed feed, boolean isFromApply);

        /**
         * reportedType is a plain String and object is untyped, so callers and the implementation
         * must agree on what object holds for each report type.
         */
        void openReportActivity(Activity activity, String fromId, String targetId, String reportedType, Object object);

        /**
         * The avatar id is passed separately from the FriendUnConfirmFeed it goes with.
         */
        void saveRemark(FriendUnConfirmFeed feed, String avatarId);
    }

    /**
     * Implemented by the UI side and bound, through IBaseView<Presenter>, to this contract's
     * Presenter.
     */
    interface View extends IBaseView<Presenter> {
        void showToast(String msg);

        /**
         * Because of its boolean flag this one method can both show and hide, while
         * dismissLoadingDialogs closes without a flag.
         */
        void showLoadingDialogs(boolean isShow);//进度条

        void dismissLoadingDialogs();//关闭进度条

        void showCardData(TNPGetListCardResult getListCardResult);

        void showOrgNameData(String orgNameString);

        void setCompanyData(OrgCardEntity cardEntity);

        void setStaffData(StaffCardEntity entity);

        void showCommunicate(boolean isShow);

        void setTrendsData(TrendsForRelationshipBean relationswithCard);

        /**
         * state is a plain int, so what each value means rests on constants shared between caller
         * and view.
         */
        void showEmptyView(int state);//显示网络动态缺省页

        void showErrorDialog(String message);
    }
}
