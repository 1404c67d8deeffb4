/*
 * Constants for sharing: action type strings, numeric share source codes, a default title and
 * addresses, and two sets of key names for reading defaults from config data.
 */
package com.syvero.toon.third.share.configs;

public class ShareCommonConfig {
    //复制类型
    public static final String SHARE_COPY = "shareCopy";
    //刷新类型
    public static final String SHARE_REFRESH = "shareRefresh";
    //收藏类型
    public static final String SHARE_COLLECT = "shareCollect";

    //分享来源，1：名片分享；2：名片二维码；3：群分享
    //4：群二维码；5：动态；6：H5；7可选配其他
    public static final int SHARE_SOURCE_CARD_FRAME = 1;
    public static final int SHARE_SOURCE_CARD_QCODE = 2;
    public static final int SHARE_SOURCE_GROUP_FRAME = 3;
    public static final int SHARE_SOURCE_GROUP_QCODE = 4;
    public static final int SHARE_SOURCE_DYNAMIC = 5;
    public static final int SHARE_SOURCE_H5 = 6;
    /**
     * The codes run from 1 to 7 in the order of the comment above, with 7 left for other
     * configurable sources.
     */
    public static final int SHARE_SOURCE_OTHER = 7;

    //default data
    public static final String SHARE_DEFAULT_TITLE = "toon";
    /**
     * Default addresses that sit alongside SHARE_DEFAULT_TITLE; the JSON_ keys below have one name
     * matching each of these four defaults.
     */
    public static final String SHARE_DEFAULT_URL = "http://app.sharehost.example";
    public static final String SHARE_DEFAULT_IMAGE_URL = "http://img.sharehost.example/icon/mwap/share/share_default.png";
    public static final String SHARE_DEFAULT_LINK_IMAGE_URL = "http://files.sharehost.example/f/share_default_link.jpg";


    //config key
    //从获取默认链接分享前缀的config接口返回值对象中获取,链接地址
    public static final String JSON_SHARE_DEFAULT_TITLE = "share_default_title";
    /**
     * The JSON_ names and the config keys further down are spelled differently. For example, the
     * image key here is share_default_image_url but share_default_img in
     * CONFIG_DEFAULT_IMAGE_URL_KEY, so each set must be used with its own data.
     */
    public static final String JSON_SHARE_DEFAULT_ADDRESS_URL = "share_default_address_url";
    public static final String JSON_SHARE_DEFAULT_IMAGE_URL = "share_default_image_url";
    public static final String JSON_SHARE_DEFAULT_LINK_IMAGE_URL = "share_default_link_image_url";
    //短链接前缀
    public static final String JSON_SHORT_LINK_DOMAIN_NAME = "short_link_domain_name";
    public static final String JSON_COMPATIBLE_TRENDS = "compatible_trends";

    public static final String DOMAIN_DEFAULT_URL_KEY = "share_default_address";
    public static final String CONFIG_DEFAULT_IMAGE_URL_KEY = "share_default_img";
    public static final String CONFIG_DEFAULT_IMAGE_LINK_URL_KEY = "share_default_link_img";
    /**
     * Same string as JSON_SHORT_LINK_DOMAIN_NAME, so the short-link key is spelled the same way in
     * both sets.
     */
    public static final String CONFIG_SHORT_LINK_DOMAIN_KEY = "short_link_domain_name";
}
