package com.syvero.toon.business.qrcode.contract;

import android.graphics.Bitmap;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Pairs a view that can pop up a save-photo window with a presenter that handles the right button,
 * sharing from a clicked view and screenshots passed in as a Bitmap.
 */
public interface AppQRCodeContact {
    interface View extends IBaseView {
        void showSavePhotoPopupWindow();

    }

    interface Presenter extends IBasePresenter {

        void onRightBtnClick();

        void dealShare(android.view.View v);

        void screenShots(Bitmap bitmap);
    }
}
