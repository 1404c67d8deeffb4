/*
 * Collects constants for the scan feature: intent extra names, a handled/not-handled flag pair,
 * battery thresholds, and config keys for URL fragments along with their defaults.
 * GENERATE_CODE_URL and PRE_QRCODE_CHATGROUP_MSG are read from ToonConfigs once, at class
 * initialization, and fall back to CommonConfig values. Several defaults are built by appending to
 * GENERATE_CODE_URL. It must stay declared above them, because a simple-name forward reference in
 * a static initializer does not compile.
 */
package com.syvero.toon.business.qrcode.config;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.configs.CommonConfig;

public class ScanConfigs {

    /**
     * Flag pair, 1 for handled and 0 for not handled.
     */
    public static final int SCAN_HANDLE_RESULT_TRUE = 1;

    public static final int SCAN_HANDLE_RESULT_FALSE = 0;

    public static final String EXTRA_NAME_SCAN_RESULT = "scanResult";
    public static final String INPUT_ENCODEING_UTF_8 = "utf-8";
    public static final String EXTRA_NAME_USER_ID = "userId";
    public static final String EXTRA_NAME_HANDLE_RESULT = "handleResult";
    public static final String EXTRA_NAME_PHOTOS = "PHOTOS";
    public static final String EXTRA_NAME_ACTIVITY = "activity";
    public static final String EXTRA_NAME_MESSAGE = "message";
    public static final String EXTRA_NAME_LEVEL = "level";

    /**
     * -1 marks an unknown level because it lies below any non-negative reading; 15 is the low
     * threshold.
     */
    public static final int BATTERY_LEVEL_DEFAULT = -1;
    public static final int BATTERY_LEVEL_LOW = 15;

    public static final String VALUE_DEFAULT_URL_CONTAIN_FIR_IM = "fir.im/ToonV26/";

    /**
     * 扫码
     */
    public static final String KEY_URL_MOBI_SHARE = "toon.mobi.share";
    /**
     * Default value paired with the KEY_URL_MOBI_SHARE key above.
     */
    public static final String VALUE_DEFAULT_URL_MOBI_SHARE = "share.vendor.example/";
    /**
     * 二维码下载地址
     */
    public static final String KEY_URL_QRCODE_DOWNLOAD = "toon.mobi.qrcode.download";
    /**
     * 短链默认域名
     */
    public static final String KEY_URL_SHARE_ADDRESS = "share_default_address";

    /**
     * 短链默认域名
     */
    public static final String KEY_URL_SHORT_LINK = "short_link_domain_name";

    /**
     * 二维码图片地址
     */
    public static final String GENERATE_CODE_URL = ToonConfigs.getInstance().getString("generate_qrcode_url",CommonConfig.GENERATE_CODE_URL);


    /**
     * KEY_ strings are config lookup keys for URL fragments to match; several have a
     * VALUE_DEFAULT_ counterpart below.
     */
    public static final String KEY_URL_CONTAIN_GROUP_CHAT = "QRCodeURL_goGroupChat";

    public static final String KEY_URL_CONTAIN_QI = "QRCodeURL_goQiToon";
    public static final String KEY_URL_CONTAIN_WATER = "QRCodeURL_water";
    public static final String KEY_URL_CONTAIN_DI_CHAN = "QRCodeURL_goDiChanToon";
    public static final String KEY_URL_CONTAIN_WEB_VIEW = "QRCodeURL_webview";
    public static final String KEY_URL_CONTAIN_CONNECT = "QRCodeURL_oauth_connect";
    public static final String KEY_URL_CONTAIN_FIR_IM = "QRCodeURL_fir_im";
    public static final String KEY_URL_CONTAIN_TRQCODE = "QRCodeURL_ScanQRCod";
    public static final String KEY_URL_CONTAIN_TRQCODE_PLUG = "QRCodeURL_trqcode_plug";
    public static final String KEY_URL_CONTAIN_TRQCODE_FEED = "GoToonURL_CardAndGroup";
    public static final String KEY_URL_CONTAIN_TRQCODE_OFFICE = "GoToonURL_Office";
    public static final String KEY_URL_CONTAIN_TRQCODE_QRCODE = "GoToonURL_QRCode";
    public static final String KEY_URL_CONTAIN_TRQCODE_LOGIN = "QRCodeURL_pc_scan_login";

    /**
     * Default fragment for the KEY_URL_CONTAIN_CONNECT key.
     */
    public static final String VALUE_DEFAULT_URL_CONTAIN_CONNECT = "connect/qrconnect?";

    public static final String VALUE_DEFAULT_URL_CONTAIN_QI = "http://generalbusiness.dev.vendor.example/qrCode/qrCode";
    public static final String VALUE_DEFAULT_URL_CONTAIN_DI_CHAN = "http://app.estate.dev.vendor.example/qrCode/qrCode";
    public static final String VALUE_DEFAULT_URL_CONTAIN_WATER = "vendor.example/Plugin";
    public static final String VALUE_DEFAULT_URL_CONTAIN_WEB_VIEW = "vendor.example/WebView";

    /**
     * These four are GENERATE_CODE_URL plus a fixed suffix, here "website:1". They are set once at
     * class load, so a later config change does not reach them.
     */
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_OFFICE = GENERATE_CODE_URL+"website:1";
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_FEED = GENERATE_CODE_URL+"frame:1";
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_PLUG = GENERATE_CODE_URL+"Plug:1";
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_QRCODE = GENERATE_CODE_URL+"qrcode:1";
    /**
     * This default appends a full scheme string rather than a short suffix to the base URL.
     */
    public static final String VALUE_DEFAULT_URL_CONTAIN_TRQCODE_LOGIN = GENERATE_CODE_URL + "toon://qrcode/scanToLogin";
    /**
     * 向群里发消息的文字
     */
    public static final String PRE_QRCODE_CHATGROUP_MSG = ToonConfigs.getInstance().getString("pre_qrcode_chat_group_msg", CommonConfig.PRE_QRCODE_CHATGROUP_MSG);

}
