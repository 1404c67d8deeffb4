/*
 * Contract for handling one card application: an abstract Presenter built on DgBasePresenter, and
 * a View that shows the application detail, card type, tactic info, card count and the applicant's
 * avatar.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.base.DgBasePresenter;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 卡片申请处理的契约类
 */
public interface DoorGuardCardApplyDisposeActivityContract {

    /**
     * Each Presenter method has an empty body, so subclasses override only the ones their screen
     * calls; the community, tactic and customer ids are passed in through the three setters, since
     * the View has no getters for them.
     */
    abstract class Presenter extends DgBasePresenter<View> {
        public void setCommunityId(String communityId){}

        public void setTacticId(String tacticId){}

        public void setCustomerId(String customerId){}

        //卡类型
        public void getCardTypeInfo(int cardType){}

        //策略
        public void getTacticInfo(){}

        public void getNetData(){}

        /**
         * Takes sixteen positional arguments, four of them ints (cardType, cardCount, period and
         * pay) and most of the others Strings, so two swapped arguments of the same type still
         * compile.
         */
        public void sendAdminCardSend(String feedId, String customerId, int cardType, String tacticId, int cardCount, TNPDoorGuardCardholderOutput cardholderListItemResult, int period, String name, String phone, String targetFeedId, String targetUserId, String address1, String address2, String address3, String attendNo, int pay) {

        }

        public void sendAdminApplicationReject(String customerId) {

        }

        public void obtainFeedInfo(TNPBeaconAdminApplicationDetailResult mData){

        }
    }

    interface View extends IBaseExtraView {
        void setUIData(TNPBeaconAdminApplicationDetailResult data);

        void setViewClickable();

        void setCardNum(int buildingEditText);

        void showTacticsInfoUI(TNPDoorGuardTacticsOutput data);

        void showCardTypeInfoUI(TNPDoorGuardCardholderOutput data);

        void showAvatarUI(TNPFeed feed);
    }
}
