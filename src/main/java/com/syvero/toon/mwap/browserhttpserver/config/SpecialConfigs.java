/*
 * Holds share and home-page addresses, each resolved once at class load by passing DomainUrlConfig
 * a config key and a built-in URL.
 */
package com.syvero.toon.mwap.browserhttpserver.config;

import com.syvero.toon.apps.configs.DomainUrlConfig;

public class SpecialConfigs {

    private static final String LOTCAL_SHARE_OR_DOWNLOAD_URL = "http://app.example";
    public static String SHARE_OR_DOWNLOAD_URL = DomainUrlConfig.getDomain("share_default_address", LOTCAL_SHARE_OR_DOWNLOAD_URL);
    public static final String SHARE_DOWN_LOAD_URL_WITH_TEXT = "下载地址：" + SHARE_OR_DOWNLOAD_URL;
    public static final String SHARE_H5_CONTENT = "你好，我正在玩北京通，这是一个“工作、社交、服务、娱乐”全社交平台，也是一个移动互联网入口，邀请你安装，记得跟我交换名片哦~" + SHARE_DOWN_LOAD_URL_WITH_TEXT;

    private static final String LOTCAL_SHARE_DEFAULT_TOON = "http://img.example/icon/mwap/share/share_default.png";
    public static String SHARE_DEFAULT_TOON = DomainUrlConfig.getUrl("share_default_img", LOTCAL_SHARE_DEFAULT_TOON);

    private static final String LOTCAL_HOME_LOAD_URL = "http://portal.example/index.html?userid=";
    private static final String TOONCONFIGS_HOMELOAD_KEY = "mwap_specialconfings_loadurl";
    public static String HOME_LOAD_URL = DomainUrlConfig.getUrl(TOONCONFIGS_HOMELOAD_KEY, LOTCAL_HOME_LOAD_URL);
}
