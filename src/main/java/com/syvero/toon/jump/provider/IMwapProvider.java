package com.syvero.toon.jump.provider;

import android.app.Activity;

/**
 * Bridges H5 and Toon protocol requests to native features. Every method takes the calling
 * Activity as its context.
 */
public interface IMwapProvider {

    /**
     * 判断是不是toon内部协议
     * @param activity
     * @param url
     */
    public boolean isToonProtocal(Activity activity, String url);



    /**
     * 复制到剪贴板
     *
     * @param activity
     * @param content
     * @param toastMsg
     */
    public void handleClipboard(Activity activity, String content, String toastMsg);

    /**
     * 拨打电话
     *
     * @param activity
     * @param phoneNum
     * @param isThrowCard
     * @param cardId
     * @param cardDomain
     * @param addCard
     * @param addFriends
     * @param isTransmitMsg
     * @param callType
     * @param statusBarAlpha
     * @param hasNewFriends
     * @param isSupportVideo
     */
    public void handlePhone(Activity activity, String phoneNum, int isThrowCard, String cardId, int cardDomain, int addCard, int addFriends, int isTransmitMsg, int callType, float statusBarAlpha, int hasNewFriends, String isSupportVideo);

    /**
     * 打开地图
     *
     * @param activity
     * @param flagId
     * @param lat
     * @param lon
     */
    public void handleMap(Activity activity, String flagId, double lat, double lon);

    /**
     * 打开地址页面
     *
     * @param activity
     * @param isInternalGPS
     * @param interrupt
     */
    public void handleGps(Activity activity, String isInternalGPS, int interrupt);


    /**
     * 原生页面跳转
     *
     * @param activity
     * @param type
     * @param url
     */
    public void handleWindow(Activity activity, int type, String url);

    /**
     * Checkout for a cashier payment. The amount is passed as a String.
     */
    public void handleCheckoutPayCash(Activity activity, String toonOrderId, String outerOrderId, int appId,String outerAmount, String outerOrderName, String toonUrl, String outerUrl, String outerCall);

    /**
     * Two overloads exist, one without an hbType and one with it.
     */
    public void handleRoot(Activity activity);

    public void handleRoot(Activity activity, int hbType);

    public void handleNetwork(Activity webActivity, String networkType);

    public void handleVibrate(Activity webActivity, String type);
}
