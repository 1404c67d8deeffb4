/*
 * Groups the view and presenter interfaces for QR code screens. QRCodeView and View are both bound
 * to Presenter through IBaseExtraView, while QRCodePresenter stands apart with no view type tied
 * to it here.
 */
package com.syvero.toon.business.qrcode.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface QRCodeContract {
    interface QRCodeView extends IBaseExtraView<Presenter> {
        void showPopupWindow();
    }

    /**
     * The view receives each display string separately from the presenter and returns its root
     * Android view through getView.
     */
    interface View extends IBaseExtraView<Presenter> {
        void showScan(int bindStatus);

        void setTitle(String title);

        void setAvatarId(String avatarId, String cardName, String fileId);

        void setQRCodeImage(String avatarId);

        void setGroupNoOrCardNo(String mGroupNoOrCardNo);

        void setSubTitle(String mSubTitle);

        void setCount(String mCount);

        void setPosition(String mPosition);

        android.view.View getView();

        void isShowChangeCard(boolean isShowChangeCard);
    }


    /**
     * Takes a scanned code string in judgeView and a drawing-cache Bitmap for screenshots.
     */
    interface QRCodePresenter extends IBasePresenter {
        void onRightBtnClick();

        void shareQRCode(String cardId, String toUserName);

        void judgeView(String qrCode);

        void screenShots(Bitmap drawingCache);
    }

    /**
     * fromFeedId and toFeedId are passed together to getData and dealShare; dealBackData forwards
     * activity results unchanged.
     */
    interface Presenter extends IBasePresenter {
        void openChangeCard(String fromFeedId);

        void getData(String fromFeedId, String toFeedId);

        void dealShare(android.view.View v, String fromFeedId, String toFeedId);

        void openSaveView();

        void dealBackData(int requestCode, int resultCode, Intent data);
    }

}
