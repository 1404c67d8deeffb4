/*
 * Shared constants used across modules: Intent extra keys, share-channel names, orientation
 * values, and request codes for activities started for a result. Each request code is unique
 * within this class, so a result handler can tell calls apart by requestCode alone. Every code is
 * also below 65536, which fits the 16-bit limit that FragmentActivity places on request codes.
 */
package com.syvero.toon.jump.config;

/**
 * 获取模块间传值需要的参数标记(应用内共有)
 */
public class ConfigManager {
    public static final String CREATE_GROUP_RESULT_FOR_H5 = "create_group_result_for_h5";
    public static final String TALKER = "talker";
    /**
     * Each share-channel name differs from the others, so a channel can be told apart by string
     * equality.
     */
    public static final String SHARE_TOON_CIRCLE = "shareToonCircle";
    public static final String SHARE_MESSAGE = "shareMessage";
    public static final String SHARE_COLLECTION = "shareCollect";
    public static final String SHARE_GROUP = "shareToonForum";
    public static final String SHARE_TOON = "shareToon";
    public static final String SHARE_QQ = "shareQQ";
    public static final String SHARE_QQ_SPACE = "shareQQSpace";
    public static final String SHARE_WB = "shareWeiBo";
    public static final String SHARE_WX = "shareWeChat";
    public static final String SHARE_COPY = "shareCopy";
    public static final String SHARE_REFRESH = "shareRefresh";
    public static final String SHARE_WXC = "shareWeChatCircle";
    public static final String BLACKLIST = "mwapBlackList";
    public static final String KEY_MUWALLET_PAY_RESULT = "muwallet_pay_result";
    /**
     * Activity default param
     */
    public static final int REQUEST_CODE = 100;
    /**
     * The default REQUEST_CODE is 100, below the 2000 block, so it never clashes with the specific
     * codes that follow.
     */
    public static final String INTENT_BUYRESULT = "buyResult";
    //竖屏
    public static final int PORTRAIT = 0;
    //横屏
    public static final int LANDSCAPE = 1;
    /**
     * The key "result" is generic, so any other extra named "result" in the same Intent would
     * overwrite it.
     */
    public static final String RICH_EDIT_RESULT = "result";//富文本结果
    public static final String EXTRA_VOICE_RESULT = "voiceResult";//音频
    public static final String PICDATA = "imageUrlListBean";
    public static final String PHOTOS = "PHOTOS";
    //跳转扫一扫
    public static final int REQUEST_CODE_QR = 2000;
    /**
     * 25000 and 26002 sit far outside the 2000 and 10019-10031 blocks, so they cannot overlap any
     * other code here.
     */
    public static final int PROTOCOL_EFUZHOU_MUWALLET_RECHARGE = 25000;//去信充值
    /**
     * The picture codes 2004-2007 follow the 2000 scan code and leave 2001-2003 unused.
     */
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CAMERA = 2004;
    public static final int PROTOCOL_REQUESTCODE_PICTURE_ALBUM = 2005;
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CLIP = 2006;
    public static final int PROTOCOL_REQUESTCODE_MULTIALBUM = 2007;
    public static final int PROTOCOL_EFUZHOU_MJWALLET_QRCODE = 26002;//金钟罩二维码
    public static final String SHOP_ID = "shop_id";
    /**
     * 选择名片
     */
    public static final int REQUEST_CODE_CHOOSE_CARD = 10019;
    /**
     * 2012 belongs to the 2000 block, not next to the 10019-10021 choose codes.
     */
    public static final int REQUEST_CODE_CHOOSE_COLLEAGUE = 2012;
    public static final int REQUEST_CODE_CHOOSE_FRIEND = 10020;
    /**
     * 地址
     */
    public static final int REQUEST_CODE_CHOOSE_LOCATION = 10021;
    //跳转资讯详情
    public static final int REQUEST_CODE_RSS_DETAILE = 10022;
    //跳转更多附近
    public static final int REQUEST_DISCOVERY_ARROUND = 10023;
    /**
     * These hex literals are the small ints 2 and 6 and are not request codes.
     */
    public static final int SHOW_SHARE_CHANNEL_FROM_H5 = 0x0002;
    public static final int SHARE_SOURCE_H5 = 0x0006;
    //跳转创建群聊
    public static final int REQUEST_CREATE_GROUP = 10024;
    //跳转录音页面
    public static final int REQUEST_SOUND_RECODER = 10025;
    //跳转群聊设置
    public static final int REQUEST_GROUP_SETTING = 10026;
    //跳转H5支付
    public static final int REQUEST_TOON_PAY = 10027;
    /**
     * 10028 and 10029 continue the 10019-10031 run with no gaps, so new codes starting at 10032
     * stay unique.
     */
    public static final int REQUEST_CREATE_GROUP_CHAT = 10028;
    public static final int REQUEST_JOIN_GROUP_CHAT = 10029;
    //跳转动态详情页面
    public static final int REQUEST_TRENDS_DETAIL = 10030;
    //跳转动态编辑页面
    public static final int REQUEST_TRENDS_EDITOR = 10031;
    /**
     * 加载H5的key
     */
    public static final String PARAMS_SPAER = "?params=";
}
