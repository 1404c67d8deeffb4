/*
 * Pairs a View that shows a QR Drawable and payment scan results with a Presenter that reads an
 * Intent, refreshes the code and registers for scan events.
 */
package com.syvero.bjt.biz.virtualcard.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;

public interface VirtualCardQrCodeContract {

    interface View {

        Context getContext();

        void onShowQRCode(Drawable qrCode);

        void onPayScanSuccess(QrCodeScanSuccessBean qrCodeScanSuccessBean);

        /**
         * Takes the same bean type as the success callback, so only the method called marks a
         * failure.
         */
        void onPayScanFailed(QrCodeScanSuccessBean qrCodeScanSuccessBean);
    }

    interface Presenter {
        void handleIntent(Intent intent);

        void startRefreshQRCode();

        void doRefreshQrCode();

        void registerScanResultEvent();

        void onDestroy();
    }
}
