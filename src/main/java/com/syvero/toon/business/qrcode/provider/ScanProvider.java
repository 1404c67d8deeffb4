/*
 * Exposes QR-code features to other modules through the router: each @RouterPath method is
 * reachable under the toon scheme and scanProvider host declared on the class. Most methods only
 * build an Intent and start a scanner, QR display or scan-login screen. Decoding, drawable
 * generation and scan-result handling are handed to QRCodeShowUtils, QRCodeUtil, ScanAssist and
 * ScanResultUti. The four static fields hold the download-QR content; every instance shares them,
 * and appQRCodeShowContent overwrites them.
 */
package com.syvero.toon.business.qrcode.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.utils.ScanResultUti;
import com.syvero.toon.business.qrcode.view.ScanQRCodeToLoginActivity;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.qrcode.QRCodeUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "scanProvider", scheme = "toon")
public class ScanProvider implements IRouter {
    /**
     * Process-wide values for the app-download QR code. Because they are static and mutable, a
     * value set by appQRCodeShowContent is seen by every later reader.
     */
    public static String appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.toon";
    public static String appName = "toon";
    public static int appLogoId = R.drawable.qrcode_app;
    public static String downUrl = "http://app.example";

    /**
     * 打开扫一扫页面
     *
     * @param activity 调用扫一扫页面页面的activity
     * @param message  解码成字符串之后需要处理的类名
     */
    @RouterPath("/openScan")
    public void openScan(Activity activity, String backTitle, String message, int handleResult, int requestCode) {
        //Sensors count
        SensorsDataUtils.track("Scanner");
        // The scan event is tracked before the screen opens. The three extras are the only input
        // ScannerActivity gets, so their names must match what it reads; the outcome returns to
        // the caller's onActivityResult under requestCode.
        Intent intent = new Intent();
        intent.setClass(activity, ScannerActivity.class);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("message", message);
        intent.putExtra("handleResult", handleResult);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 打开二维码的展示页面
     *
     * @param context 当前的环境上下文
     * @param feedId  feed的id
     */
    @RouterPath("/openQRCodeActivity")
    public void openQRCodeActivity(Context context, String feedId, String currentId) {
        // feedId is the card being shown and goes under beVisitFeedId, while currentId is the
        // viewer and goes under visitFeedId.
        Intent intent = new Intent(context, ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("visitFeedId", currentId);
        context.startActivity(intent);
    }

    /**
     * 打开二维码层级的页面
     *
     * @param context 上下文环境
     * @param feedId  feedId
     *                {"feedId":"adfadfadf"}
     */
    @RouterPath("/openQrCodeByCardNoOrGroupNo")
    public void openQrCodeByCardNoOrGroupNo(Context context, String feedId) {
        // Opens the same display screen with no viewing card, so visitFeedId is sent as null.
        openQRCodeActivity(context, feedId, null);
    }


    /**
     * 打开二维码展示画面
     *
     * @param activity           Activity 当前环境的上下文
     * @param feedId             String feedId
     * @param from               int    一级页面，二级界面等
     * @param isUnifiShowMyQcard boolean 未使用
     */
    @RouterPath("/openQRCodeOfSelf")
    public void openQRCodeActivityForOther(Context activity, String feedId, int from, boolean isUnifiShowMyQcard) {
        new ScanAssist().openQRCodeActivityForOther(activity, feedId, from, false);
    }


    /**
     * 扫二维码解码接口
     *
     * @param bitmap 二维码图片的bitmap资源
     * @return bitmap中解码的二维码如果没有解析为二维码，或者存在异常则返回null
     */
    @RouterPath("/decodeBitmap")
    public String decodeBitmap(Bitmap bitmap) {
        // A new QRCodeShowUtils is made on each call, so nothing is kept between decodes.
        return new QRCodeShowUtils().decodeBitmap(bitmap);
    }

    /**
     * 通过字符串生成二维码的图片的bitmap
     *
     * @param data 通过字符串生成二维码的图片的bitmapString
     * @return bitmap
     */
    @RouterPath("/generateQRCodeDrawable")
    public Drawable generateQRCodeDrawable(String data) {
        return new QRCodeShowUtils().generateDrawable(data);
    }

    @RouterPath("/generateQRCodeDrawableWithMargin")
    public Drawable generateQRCodeDrawableWithMargin(String hostUrl, int padding, Bitmap logo) {
        // Builds the drawable through the static QRCodeUtil rather than a QRCodeShowUtils
        // instance, passing hostUrl and padding through.
        return QRCodeUtil.getQrcodeBitmap(hostUrl, padding, null);
    }


    /**
     * 处理二维码中内容
     *
     * @param context 当前的环境上下文
     * @param decode  解码的二维码的内容
     * @param handler 在activityResult中回调onActivityResult是，一般接收"ACTIVITYRESULT" 的返回字符串
     */
    @RouterPath("/dealDecodeUrl")
    public void dealDecodeUrl(Activity context, String decode, String handler) {
        // The object comes from SpecialStartActivitiesUtil, looked up by class, and is cast to
        // ScanResultUti. The decoded text is then processed with that same object's scan-open
        // config, so both calls use one instance.
        ScanResultUti scanResultUti = (ScanResultUti)SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ScanResultUti.class);
        scanResultUti.dealScanResult(context, decode, scanResultUti.getScanOpenConfig());
    }

    /**
     * 设置应用下载二维码的展示内容
     */
    @RouterPath("/appQRCodeShowContent")
    public void appQRCodeShowContent(String downUrl,String appQRCodeUrl,String appName,int appLogoId){
        // Writes straight to the static fields, so the new content applies to every later reader
        // in the process, not just this instance.
        ScanProvider.downUrl = downUrl;
        ScanProvider.appUrl = appQRCodeUrl;
        ScanProvider.appName = appName;
        ScanProvider.appLogoId = appLogoId;
    }

    /**
     * 扫描登录
     */
    @RouterPath("/openScanToLoginActivity")
    public void openScanToLoginActivity(Activity activity,String key){
        // The scanned key is passed as the qrcodeUrl extra, and no result is requested back.
        Intent intent = new Intent(activity, ScanQRCodeToLoginActivity.class);
        intent.putExtra("qrcodeUrl",key);
        activity.startActivity(intent);
    }

}
