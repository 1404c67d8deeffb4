/*
 * Declares the model, view and presenter roles for editing a card's basic information. The
 * presenter sits between the other two: it asks the Model for card lists and detail items, pushes
 * results into the View through its show methods, and reads the user's current input back through
 * the View's getters when saving. The View is bound to this Presenter type through
 * IBaseExtraView's type argument. Model updates come in two forms, a ToonModelListener callback
 * and an rx Observable, so a caller picks one style per call.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPUpdateSceneCardInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;

import java.util.List;

import rx.Observable;

public interface CardBasicInfoContract {

    interface Model {
        /**
         * Callback form of the update; the Observable overload below takes the same input type and
         * yields the same result type.
         */
        void updateCard(TNPUpdateCardInput input, ToonModelListener<TNPUpdateCardResult> listener);

        /**
         * Returns a plain boolean rather than an Observable, so the check runs on the caller's
         * thread.
         */
        boolean isNameExist(String cardName, String feedId);

        Observable<TNPCardCreateResult> updateSceneCard(TNPUpdateSceneCardInput param);

        Observable<TNPUpdateCardResult> updateCard(TNPUpdateCardInput param);

        /**
         * This method and getListCardNew share a signature and result type, so a caller can switch
         * between them without changing how it handles the result.
         */
        Observable<TNPGetListSceneCardResult> getDBListCardNew(String feedId);

        Observable<TNPGetListSceneCardResult> getListCardNew(String feedId);

        /**
         * Takes the raw value list together with the feed and card ids, and emits the list of
         * detail items that the View's showConfigView receives.
         */
        Observable<List<TNPGetVCardInfo>> getVCardInfoRx(List<TNPVCardValue> vCardValueList, String feedId, String cardId);
    }


    interface View extends IBaseExtraView<Presenter> {

        void showAvatar(String avatar);

        void showBasicView(TNPGetListSceneCardResult sceneCardResult);

        void showToast(String content);

        /**
         * This getter and the other String getters return what is currently typed in the View, so
         * the presenter reads input at save time instead of tracking each edit.
         */
        String getName();

        String getPhone();

        String getEmail();

        /**
         * Takes the detail items together with the custom fields, so both parts of the form are
         * drawn from one call.
         */
        void showConfigView(List<TNPGetVCardInfo> vCardInfoList, List<TNPCustomFieldListBean> customFieldListBeans);

        void setRightBtnEnable(boolean enable);

        void showDataEmptyDialog(String title);

        void showCustomField(List<TNPCustomFieldListBean> customFieldListBeans);

        void showBackDialog();

        String getSubtitle();

        void makeAllEditLoseFocus();

        void setClickListener();

        void showSexView(String s);

        void showCheckSexHint();

        void showInterestView(List<TagListBean> selfDistinctFourTag);

        void showMostSelfDescriptionHint();

        void showSelfDescriptionView(List<TagListBean> selfDescriptionTags);
    }

    interface Presenter extends IBasePresenter {
        void openEditItemPage(TNPGetVCardInfo vCardInfo, String hint);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onBackPressed();

        void updateAvatar();

        /**
         * Called when the user confirms the dialog raised by showBackDialog.
         */
        void onBackDialogDoOk();

        void addCustomField();

        void updateSex(String gender_male);

        /**
         * Takes a list result that has already been loaded, beside the feed id, so a caller can
         * hand over data it already holds.
         */
        void getBasicInfo(String feedId, TNPGetListSceneCardResult cardListByDB);

        /**
         * The index gives the position of the field in the list, so the matching entry can be
         * replaced in place.
         */
        void updateCustomField(TNPCustomFieldListBean customFieldListBean, int index);

        void saveData();

        /**
         * Returns the tags directly rather than through an Observable, so the lookup is
         * synchronous.
         */
        List<TagListBean> getInterestList(String feedId, String cardId);

        List<TagListBean> getSelfDescriptionList(String feedId, String cardId);

        void updateConfigValue(TNPGetVCardInfo vCardInfo, String vCardInfoValue);

        void addInterest(TNPGetVCardInfo vCardInfo);

        void changeInterestStatus(TNPGetVCardInfo vCardInfo, TagListBean tagListBean);

        void changeSelfDescription(TNPGetVCardInfo vCardInfo, TagListBean tagListBean);

    }
}
