package com.syvero.toon.business.oauth.provider;

import android.app.Activity;

/**
 * @Description: SDK接口类
 */

public interface ISignetProvider {

    /** 注册 */
    void register(Activity activity);

    /** 获取解密报告 */
    void getDecReport(Activity activity, String msspID, String businessToken );

    /** 获取加密报告 */
    void reqEncReport(Activity activity, String msspID, String businessToken );

    /** 结束页面 */
    void finishPage(Activity activity);

}
