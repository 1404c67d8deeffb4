/*
 * MVP contract for sending a card to a user. The Model fetches the card detail and the default
 * card type as raw Observables, sends a TNPBeaconAdminCardSendInput, loads feed info through a
 * ModelListener callback, and starts the card and card-type pickers from an Activity with a
 * request code. The Presenter exposes onActivityResult for the picker results, and the View is
 * updated through onCardSelected, onCardTypeSelected, updateFeedInfo and updateCardInfo.
 */
package com.syvero.doorguard.manager.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;

import rx.Observable;

/**
 * 分发卡片的契约类
 */
public interface DoorGuardCardDistributeActivityContract {
    interface Model {
        /**
         * Raw Observable types carry no element type, so subscribers get plain Object values and
         * must cast them.
         */
        Observable doGetCardDetailInfo(String feedId);
        Observable doGetDefaultCardTypeInfo(String doorGuardLevel);
        Observable doSendCard(TNPBeaconAdminCardSendInput input);
        void doGetFeedInfo(String feedId, ModelListener listener);
        /**
         * The requestCode passed here is the value the Presenter's onActivityResult must match
         * when the picker returns.
         */
        void doSelectCard(Activity activity,String id, int requestCode);
        void doSelectCardType(Activity activity,String id, int requestCode);
    }

    interface Presenter extends IBasePresenter<View> {
        void getCardDetailInfo();
        void getCardTypeInfo();
        void getFeedInfo();
        void selectCardType();
        void selectCard();
        void sendCard();
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {

        void updateFeedInfo(TNPFeed feed);
        void onCardTypeSelected(TNPDoorGuardCardholderOutput item);
        void onCardSelected(TNPDoorGuardTacticsOutput item);
        void updateCardInfo(TNPBeaconAdminApplicationDetailResult detail);
        TNPBeaconAdminCardSendInput getSendInput();
        String getCommunityId();
        int getCardType();
        int getRequestCode();
        String getFeedId();
        String getCustomerId();

        Activity getActivity();
        void initUIwithData();
    }
}
