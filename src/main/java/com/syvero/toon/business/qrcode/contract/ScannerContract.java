/*
 * Ties a scanner view to its presenter. The presenter handles scan results, activity results, the
 * light, local images and the feed list. Note that initData takes isFirIm as an int, while the
 * view's dealCamera takes it as a boolean.
 */
package com.syvero.toon.business.qrcode.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.core.qrcode.Result;

public interface ScannerContract {
    interface View extends IBaseExtraView<Presenter> {

        void showDialog(String cancel, String ok);

        void setOpenLight(boolean isChecked);

        void dealCamera(boolean isFirIm);

        /**
         * The three flags separately show or hide the local-image entry, the light control and the
         * feed-list entry.
         */
        void showImage(boolean isShowLocalImg, boolean isShowScanLight, boolean isShowMyFeedList);

        void showNetView(boolean isShow);
    }

    interface Presenter extends IBasePresenter {

        void dealBackData(int requestCode, int resultCode, Intent data);

        void openAppQRCode();

        void initData(int isFirIm);

        void dealResult(Result scanResult);

        void openMyFeedList();

        void openLight();

        void openLocalImage();
    }
}
