package com.syvero.bjt.biz.wifibeijing.engine;

import android.app.Application;
import android.text.TextUtils;

import com.pelvario.net.NetConstant;
import com.pelvario.wifi.Wifi7GManager;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * MBJGlobalManager单例类，负责SDK所有模块的初始化和基础服务的提供
 */

public class MBJGlobalManager {

    /**
     * Lazy singleton with no locking, so getInstance is meant to be called from one thread.
     */
    private static MBJGlobalManager instance = null;

    private static final String WIFI_AUTH_URL_KEY = "wifi_auth_url";

    private String[] freeSSIDs = {Constant.FREE_WIFI};

    private Wifi7GManager wifi7GManager;

    private MBJGlobalManager() {
    }

    public static MBJGlobalManager getInstance() {
        if (instance == null) {
            instance = new MBJGlobalManager();
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param application Application对象
     */
    public void initSDK(Application application, String appId, String appKey) {
        // initWifi must run first: initAccount writes the app id and key into the manager that
        // initWifi creates.
        initWifi(application);
        initAccount(appId, appKey);
    }

    private void initWifi(Application application) {
        // Sets a global static in the net library, so it affects every user of NetConstant. The
        // manifest meta-data "wifi_auth_url" names the portal; the fixed address is the default.
        // Set here, as getWifi7GManager also comes this way without initSDK.
        String authUrl = AppContextUtils.getStringMetaData(WIFI_AUTH_URL_KEY);
        NetConstant.WIFI_AUTH_URL = TextUtils.isEmpty(authUrl) ? "http://10.14.65.101:80/" : authUrl;
        wifi7GManager = Wifi7GManager.getInstance(application);
        wifi7GManager.setFreeSSIDs(freeSSIDs);
        wifi7GManager.registeWifiStateBroadcast();
    }

    private void initAccount(String appId, String appKey) {
        wifi7GManager.setAppId(appId);
        wifi7GManager.setAppKey(appKey);
    }


    /**
     * Creates the manager lazily if initSDK was never called, but then no app id or key is set.
     */
    public Wifi7GManager getWifi7GManager() {
        if (wifi7GManager == null) {
            initWifi(ToonApplication.getInstance());
        }
        return wifi7GManager;
    }
}
