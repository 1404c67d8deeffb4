/*
 * Gives other modules entry points into the QR code screens. Each method builds an explicit Intent
 * for one activity, attaches ids or display options as extras, and starts it from the given
 * context.
 */
package com.syvero.toon.business.qrcode.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.qrcode.view.AppQRCodeActivity;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

/**
 * 扫码二维码对外暴露功能类
 */

public class ScanAssist {
    public ScanAssist() {
    }

    public void openAppQRCode(Activity activity){
        Intent intent = new Intent(activity, AppQRCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Note the key mapping: feedId is stored under beVisitFeedId and myFeedId under visitFeedId.
     */
    public void openQRCodeActivity(Context activity, String feedId, String myFeedId){
        Intent intent = new Intent(activity, ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("visitFeedId", myFeedId);
        activity.startActivity(intent);
    }
    /**
     * Logs a Scanner tracking event, then starts the scanner for a result. The scan outcome comes
     * back to the calling activity's onActivityResult under requestCode, and handleResult is
     * passed through unchanged.
     */
    public void openScan(Activity activity, String backTitle, String message, int handleResult, int requestCode){
        SensorsDataUtils.track("Scanner");
        Intent intent = new Intent();
        intent.setClass(activity, ScannerActivity.class);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("message", message);
        intent.putExtra("handleResult", handleResult);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the same activity as openQRCodeActivity but sets no visitFeedId extra; source and
     * isShowCardSelector are sent instead.
     */
    public void openQRCodeActivityForOther(Context activity, String feedId,  int source, boolean isShowcardselector){
        Intent intent = new Intent(activity, ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("source", source);
        //是否展示名片选择器
        intent.putExtra("isShowCardSelector", isShowcardselector);
        activity.startActivity(intent);
    }


}
