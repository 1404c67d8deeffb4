/*
 * Models a scan-to-login screen: the presenter confirms or cancels a login for a qrCodeKey, or
 * retries it, and the view toggles the failure tip, the retry prompt, the cancel option and a
 * login text given as a resource id.
 */
package com.syvero.toon.business.qrcode.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface ScanQRCodeToLoginContract {
    interface View extends IBaseView {

        void isShowLoginFailTip(boolean isShow);

        void showIsLoginAgain(boolean isShow);

        void showLoginText(int resId);

        void isShowCancelLogin(boolean isShow);
    }

    interface Presenter extends IBasePresenter {

        void dealLogin(String qrCodeKey);

        void dealLoginCancel(String qrCodeKey);

        void dealLoginAgain();

    }
}
