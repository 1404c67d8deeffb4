/*
 * Gathers shared string constants: the soft-card file name used by CardUtils, two broadcast action
 * names, a set of SHA-1 signature fingerprints and a trade serial number constant.
 */
package com.selratro.virtualcard;

/**
 * 常量辅助类
 *
 **/
public class Constants {
    public static final String SOFT_CARD_SD_FILENAME = "jf_soft_card.txt";
    public static final String SDK_BROADCAST_ACTION_REFUND = "sdk_action_refund";
    public static final String SDK_BROADCAST_ACTION_PAYLIST = "sdk_action_paylist";

    /** 官方发布的测试版sha1 */
    public final static String TEST_SIGN = "D12750F0EB1A86FB0DFBB5278F79917EB2805634";
    /** 公司内部生产版sha1 */
    public final static String WORK_SIGN = "8DD61B45D2C87C8F3D89AABEBF259B2ACF678B67";
    /** 私用版sha1 */
    public final static String HOME_SIGN = "C994F2B09386B88ABAB0C5FDCF6388E51157F0C1";
    /** 其他版本 */
    public final static String RELEASE_SIGN = "F8851E114D6AC22C8A87A23CD7DB850D945643EB";
    /**
     * Each fingerprint is 40 upper-case hex characters, so any comparison must use the same case
     * and format.
     */
    public final static String OTHER_SIGN = "2E6C3EF5C128B91AC1C026B2314BEE2195FE7BAF";

    /** 交易流水号 */
    public static final String TRADE_NO = "000000000000";
}
