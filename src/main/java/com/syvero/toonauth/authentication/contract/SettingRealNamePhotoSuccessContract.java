/*
 * The presenter uploads a photo with a temp value, mobile number and a name flag. The view shows
 * the upload status text and the photo, and the model performs the upload as an observable.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;

import rx.Observable;

public interface SettingRealNamePhotoSuccessContract {

    interface Presenter extends IBasePresenter {

        void uploadImage(String temp, String photo, String mobile, boolean isRightName);
    }

    interface View extends IBaseExtraView {

        void setUpdateStatus(String message);

        void showUrl(String photo);
    }

    public interface Model {

        Observable<RealNamePhotoBean> uploadPhoto(String temp, String photo);
    }
}
