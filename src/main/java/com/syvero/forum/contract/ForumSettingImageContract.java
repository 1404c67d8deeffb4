/*
 * Declares an image-setting contract: the presenter takes a SettingImageBean, opens the camera or
 * gallery and handles the returned result and back button, and the view shows an image URL by
 * type.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.SettingImageBean;

public interface ForumSettingImageContract {

    /**
     * Uses IBaseExtraView without a type argument, so no Presenter type is tied to this view.
     */
    interface View extends IBaseExtraView {
        void showUrl(int type,String imageUrl);
        void setTitle(int resId);
    }

    interface Presenter extends IBasePresenter {
        void dealData(SettingImageBean settingImageBean);
        void dealBackData(int requestCode, int resultCode, Intent data);
        void openCamera();
        void openGallery();
        void dealBackButton();
    }

}
