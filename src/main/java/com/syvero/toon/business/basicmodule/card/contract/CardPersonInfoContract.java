/*
 * Declares the roles for showing a person's card page: name, avatar, number, subtitle, age, tags,
 * background, level, detail items and watermark. The presenter loads the card list, detail items,
 * scene and percent info through the Model's Observables and sends each piece to its own View show
 * method. loadData takes no arguments, so the feed must be known before it runs, such as through
 * setFeedId. The other presenter methods open related screens and take their results back through
 * dealBackData.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetPercentInfoOutput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;

import java.util.List;

import rx.Observable;

public interface CardPersonInfoContract {
    /**
     * Extends IBaseExtraView without a type argument, so this View is not tied to the presenter
     * type.
     */
    interface View extends IBaseExtraView {
        void showName(String name);

        void addFootView();

        void showAvatar(String avatarUrl);

        void showCardNo(String cardNo);

        void showSubTitle(String subtitle);

        void showCardAge(String cardAge);

        /**
         * Here the card id is an int, while the Model methods take it as a String, so a value
         * crossing between them must be converted.
         */
        void showTagList(int cardId, String tagImage, int myLevel);

        void showBackground(String backgroundImageUrl);

        void showCardLevel(String level, String levelTitle);

        void showPersonInfo(List<TNPGetVCardInfo> getVCardInfoList);

        void showWaterMarkView(String waterMarkUrl);
    }

    /**
     * The presenter interface of this contract is named Present rather than Presenter.
     */
    interface Present extends IBasePresenter {
        void loadData();

        void openChangeAvatar();

        void dealBackData(int requestCode, int resultCode, Intent data);

        void setFeedId(String feedId);

        void openCardLevel();

        /**
         * Sets whether the card level entry may be opened, which openCardLevel can then check.
         */
        void setCardLevelOpener(boolean isOpen);

        void dealBackButton();

        void onRightButtonClick();

        void openChangeBackground();

        void openQRCode();
    }

    interface Model {
        Observable<TNPGetListSceneCardResult> getListCardNew(String feedId);

        /**
         * Takes the raw value list along with the feed and card ids, and emits the detail items
         * that showPersonInfo receives.
         */
        Observable<List<TNPGetVCardInfo>> getVCardInfoRx(List<TNPVCardValue> vCardValueList, String feedId, String cardId);

        Observable<SceneInfo> getSceneInfo(String cardId);

        Observable<TNPGetPercentInfoOutput> getPercentInfo(String scene);
    }
}
