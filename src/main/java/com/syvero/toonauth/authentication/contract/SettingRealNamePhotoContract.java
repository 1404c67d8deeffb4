/*
 * The presenter shows the current real-name photo, handles picked image data, opens the gallery or
 * camera and processes their activity results and the back button. The view gives its title and
 * shows a URL by resource id and id. The model uploads a photo as an observable.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Intent;

import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;

import rx.Observable;

public interface SettingRealNamePhotoContract {
    interface Presenter extends IBasePresenter {
        void showPhoto();

        void dealData(SettingImageBean data);

        void openGallery();

        void openCamera();

        void dealBackData(int requestCode, int resultCode, Intent data);

        void dealBackButton();
    }

    interface View extends IBaseExtraView {
        String getHeadTitle();

        void setTitle(int resId);

        void showUrl(int resId, String id);

    }

    public interface Model {
        Observable<RealNamePhotoBean> uploadPhoto(String temp, String photo);
    }
}
