/*
 * Declares the roles for a card's settings page. The presenter loads the card through the Model's
 * getListCardNew and fills the View's title, avatar, subtitle, apps, links, exchange mode,
 * location mode, service level and privacy switches. List actions receive the AdapterView and
 * position, so the presenter looks up the clicked item itself. Screens opened from here report
 * back through dealBackData, and deleteCard goes through the Model's deleteCard Observable.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;

import java.util.ArrayList;

import rx.Observable;

public interface CardSettingContract {
    interface View extends IBaseExtraView {

        void setCardTitle(String title);

        void setCardAvatar(String headImageUrl);

        void setCardSubTitle(String roleName);

        void setCardSocial(String socialData);

        /**
         * Takes a raw ArrayList, while showLinkData takes a typed list, so the element type of app
         * data is not checked at compile time.
         */
        void showAppData(ArrayList applyAppList);

        void showLinkData(ArrayList<TNPGetListRegisterAppOutput> cardLinkAppSettingList);

        void showToast(String appReviewNoPass);

        void changeAcceptMsgStatus(boolean isOwnerCanNotAccessAnyWhere);

        /**
         * The exchange mode arrives as display text, so the View does not map it from a code.
         */
        void setExchangeMode(String exchangeMode);

        void showLocationMode(String format);

        void showServiceLevel(String currentLevel, String currentLevelTitle);

        void changeDymicNotAllowOtherAccessStatus(boolean isOwnerCanNotAccessAnyWhere);

        void changeDymicNotReceiveGroupRecommendStatus(boolean isOwnerCanBeRecommendAnywhere);

        void changeDymicNotReceiveCardRecommendStatus(boolean isOwnerCanBeRecommended);

        /**
         * Tells the View whether settings have changed, so leaving the page can respond to unsaved
         * or refreshed data.
         */
        void setChangeData(boolean isChangeData);

        /**
         * Two showDialog overloads: this one has no listener, while the next takes a
         * DialogViewListener so the caller can react to the user's choice.
         */
        void showDialog(String message, String name, String address);

        void showDialog(String message, String name, String address, DialogViewListener listener);

        /**
         * Hides the app section, so the page can show no apps at all, not just an empty list.
         */
        void hideAppField();
    }

    interface Presenter extends IBasePresenter {

        void loadData(String cardId);

        void dealAppData(AdapterView<?> parent, int position, String feedId);

        /**
         * Returns a boolean, the shape AdapterView.OnItemLongClickListener uses to report whether
         * a long click was consumed; deleteLink does the same.
         */
        boolean deleteApp(AdapterView<?> parent, int position, String feedId);

        void openCardEditPage(String feedId);

        void openLocationMode();

        void openExchangeMode();

        boolean deleteLink(AdapterView<?> parent, int position, String feedId);

        void dealLinkData(AdapterView<?> parent, int position, String feedId);

        void openBlackList(String feedId);

        /**
         * The activity-result triple plus the feed id, so results can be applied to the right
         * card.
         */
        void dealBackData(int requestCode, int resultCode, Intent data, String feedId);

        /**
         * Each change method takes the feed id and the new switch state, and the View has a
         * matching change method to show that state.
         */
        void changeAccpeptMsgStatus(String feedId, boolean isOwnerCanBeAnswered);

        void deleteCard(String feedId);

        void openNotAccessOtherTrends(String feedId);

        void openNotAllowOtherAccessTrends(String feedId);

        void changeDymicNotAllowOtherAccessStatus(String feedId, boolean isOwnerCanAccessAnyWhere);

        void changeDymicNotReceiveGroupRecommendStatus(String feedId, boolean isOwnerCanBeFound);

        void changeDymicNotReceiveCardRecommendStatus(String feedId, boolean isOwnerCanBeSearched);

        void onBackPressed();
    }

    interface Model {
        /**
         * Emits a bare Object, so callers act only on completion or error.
         */
        Observable<Object> deleteCard(TNPDeleteCardInput param);

        Observable<TNPGetListSceneCardResult> getListCardNew(String feedId);
    }
}
