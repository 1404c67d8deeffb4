/*
 * Declares the single entry point that opens the Wi-Fi page from an activity.
 */
package com.syvero.bjt.biz.wifibeijing.provider;

import android.app.Activity;

public interface IWifiProvider {
    /**
     * @description 打开Wi-Fi页面
     * @param activity
     */
    public void openWifiActivity(Activity activity);
}
