/*
 * Collects constants for the hybrid pages' native screens: captions, paddings, sizes and colours
 * for the clip and multi-select album screens, string keys for current and saved IP and port, and
 * share image URLs. NAME_SPACE and SHARE_DEFAULT_TOON_INNER are resolved once at class load
 * through DomainUrlConfig with a config key and a built-in value; the rest are literals.
 */
package com.syvero.toon.mwap.browserhttpserver.config;

import com.syvero.toon.apps.configs.DomainUrlConfig;

public class TNBCustomResources {
    private static final String TOONCONFIGS_NAMESPACE_KEY = "mwap_tnbcustom_namespace";
    private static final String LOTCAL_NAME_SPACE = "demo.example";
    public static String NAME_SPACE = DomainUrlConfig.getDomain(TOONCONFIGS_NAMESPACE_KEY, LOTCAL_NAME_SPACE);

    public static final String CURRENT_MWAP_IP = "current_mwap_ip";
    public static final String CURRENT_MWAP_PORT = "current_mwap_port";

    public static final String MWAP_IP = "mwap_ip";
    public static final String MWAP_PORT = "mwap_port";

    public static final CharSequence PROGRESS_DIALOG_MESSAGE = "努力加载中...";
    // clip picture
    public static final CharSequence CLIP_NAVIGATION_LEFT = "取消"; // navigationleft
    public static final CharSequence CLIP_NAVIGATION_RIGHT = "裁剪"; // navigationright
    public static final CharSequence CLIP_NAVIGATION_TITLE = "图片裁剪"; // navigationtitle
    public static final CharSequence CLIP_DIALOG_MESSGAE = "裁剪中...";
    /**
     * TNBConfig.getPublicPath appends these after a millisecond timestamp, giving names such as
     * <millis>t_e_m_p.png. CLIP_PICTURE_DOT is non-final, so changing it changes the extension of
     * every later path.
     */
    public static final String CLIP_PICTURE_NAME = "t_e_m_p";
    public static String CLIP_PICTURE_DOT = ".png";

    public static final int WIDTH_HEIGHT = 100;

    // album
    public static final String ALBUM_NAVIGATION_TITLE = "图片多选";
    public static final String ALBUM_NAVIGATION_LEFT = "返回";
    public static final String ALBUM_NAVIGATION_RIGHT = "完成";
    public static final CharSequence ALBUM_CHOOSE_AT_LEAST = "请至少选择一张图片";
    public static final String ALBUM_DEFAULT_IMAGE = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/icon_addpic_unfocused.png"; // default
    public static final String ALBUM_SELECTED = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/selected.png";
    public static final int ALBUM_MAX_SELECTED_NUM = 9;
    public static final int WIDTH_HEIGHT_SELECTED = 30;
    public static final int ALBUM_CATELOG_PADDING = 10;
    public static final int ALBUM_CATELOG_MGRGIN = 10;
    public static final int ALBUM_CATELOG_MAX_NUM = 3;

    // clipimage
    public static final int PADDINGLEFT = 20;
    public static final int PADDINGRIGHT = 20;
    public static final int PADDINGTOP = 7;
    public static final int PADDINGBOTTOM = 7;
    public static final String DEFAULTLEFT = "返回";
    public static final String DEFAULTRIGHT = "关闭";
    public static final String DEFAULTTITLE = "标题";
    public static final float DEFAULTSIZE = 20.0f;
    /**
     * Eight-digit colours here are in #AARRGGBB form, so the leading FF is full opacity;
     * NAVIGATION_COLOR below has only RGB.
     */
    public static final String DEFAULTCOLOR = "#FF007AFF";
    public static final String TEXTCOLOR = "#FFFFFFFF";
    public static final float DEFAULT_RATIO = 0.6f;
    public static final String UPLOADING = "处理中...";

    public static final String NAVIGATION_COLOR = "#396fc5";
    //share
    private static final String LOTCAL_SHARE_INNER = "http://cloud.example/f/share_default_inner.png";

    public static String SHARE_DEFAULT_TOON_INNER = DomainUrlConfig.getUrl("share_default_link_img", LOTCAL_SHARE_INNER);
    /**
     * Copies SpecialConfigs.SHARE_DEFAULT_TOON when this class initializes, which also runs
     * SpecialConfigs' static setup first. A later reassignment of that non-final field is not
     * reflected in this constant.
     */
    public static final String SHARE_DEFAULT_TOON = SpecialConfigs.SHARE_DEFAULT_TOON;

    // cookie url
    public static final String COOKIE_URL = "cookie_url";
}
