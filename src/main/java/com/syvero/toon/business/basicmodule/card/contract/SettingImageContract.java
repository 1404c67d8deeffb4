/*
 * Declares the roles for setting a card image. The presenter takes a SettingImageBean to decide
 * which image is set, opens the camera or gallery, and receives the picked image through
 * dealBackData. It saves the change through the Model's updateSceneCard Observable, and the View
 * shows the title and image URL for the int type.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Intent;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPUpdateSceneCardInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.SettingImageBean;

import rx.Observable;

public interface SettingImageContract {

    interface View extends IBaseExtraView {
        /**
         * The int type selects which image the URL belongs to, the same type that setTitle uses.
         */
        void showUrl(int type, String urlString);

        void setTitle(int type);

    }

    interface Presenter extends IBasePresenter {
        void dealData(SettingImageBean settingImageBean);

        /**
         * Receives the activity-result triple from the camera or gallery that openCamera or
         * openGallery started.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);

        void openCamera();

        void openGallery();

        void dealBackButton();

    }

    interface Model {
        Observable<TNPCardCreateResult> updateSceneCard(TNPUpdateSceneCardInput param);

    }
}
