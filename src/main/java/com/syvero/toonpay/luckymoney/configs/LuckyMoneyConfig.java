/*
 * Shared constants for the lucky money module: user red packet request paths, Intent extra keys,
 * and string codes for send type, packet status, split mode and display state. Server return codes
 * are ints, and one static flag is mutable. Several string codes share the values "1" and "2", so
 * a code only has meaning next to the field it came from.
 */
package com.syvero.toonpay.luckymoney.configs;

public class LuckyMoneyConfig {
    /**
     * Each path starts with a slash and holds no host, so callers must join it to a base address.
     */
    public static final String URL_USER_CREATEREDPACKET   = "/user/createRedPacket";
    public static final String URL_USER_GENREDPACKETID    = "/user/genRedPacketId";
    public static final String URL_USER_GETRECVNUMBER     = "/user/getRecvNumber";
    public static final String URL_USER_GETRECVPACKETDETAIL = "/user/getRecvPacketDetail";
    public static final String URL_USER_GETREDPACKETDETAIL = "/user/getRedPacketDetail";
    public static final String URL_USER_OPENREDPACKET     = "/user/openRedPacket";
    public static final String URL_USER_GETLISTPACKETRECEIVER = "/user/getListPacketReceiver";
    public static final String URL_USER_GETLISTPACKETRECEIVER_V2 = "/user/getListPacketReceiverV2";
    public static final String URL_USER_GETLISTRECVPACKET = "/user/getListRecvPacket";
    public static final String URL_USER_GETLISTSENDPACKET = "/user/getListSendPacket";
    public static final String URL_USER_GETSENDPACKETDETAIL = "/user/getSendPacketDetail";
    public static final String URL_USER_RECHARGE          = "/user/recharge";

    //发红包参数
    public static final String INTENT_OPERATORFEEDID="operatorFeedId";
    /**
     * A sending screen and the screen that reads the extra must use the same key constant, or the
     * lookup finds nothing.
     */
    public static final String INTENT_REDPACKETID = "redPacketId";
    public static final String INTENT_LUCKYMONEYINPUT = "luckyMoneyInput";
    public static final String LUCKY_MONEY_BEST_YES="1";//最佳手气
    public static final String LUCKY_MONEY_PACKET_PARAMS="TNPRedPacketParam";//红包传参实体
    public static final String LUCKY_MONEY_RESULT_PACKET_PARAMS="resultPacketParam";//红包结果传参实体
    public static final String LUCKY_MONEY_IS_NORMAL_PAC_YES="1";//正常主状态红包展示
    public static final String LUCKY_MONEY_IS_NORMAL_PAC_NO="2";//非正常状态红包展示:已领取完

    //发送类型
    public static final String SEND_SINGLE_RED_PACKET="1";//单独给某人发（单聊）
    /**
     * These codes are Strings, so compare them with equals, not ==, and only against the send type
     * field.
     */
    public static final String SEND_GROUP_RED_PACKET="2";//群红包（群聊）
    public static final String SEND_OTHER_RED_PACKET="3";//群个人红包（私聊、公众号等）

    /**
     * 红包领取类型
     */
    public static final String LUCKYMONEY_COMPLETE_TYPE = "2";
    /**
     * 正常使用中
     */
    public static final String LUCKYMONEY_UNDERWAY_TYPE = "1";
    /**
     * 过期
     */
    public static final String LUCKYMONEY_OVERDUE_TYPE = "3";
    /**
     * 异常
     */
    public static final String LUCKYMONEY_ABNORMAL_TYPE = "0";
    /**
     * 单发
     */
    public static final String LUCKYMONEY_SINGLE_TYPE = "1";
    /**
     * 群发
     */
    public static final String LUCKYMONEY_GROUP_TYPE = "2";
    /**
     * 随机手气
     */
    public static final String LUCKYMONEY_RANDOM_TYPE = "2";
    /**
     * 平均金额
     */
    public static final String LUCKYMONEY_GENERAL_TYPE = "1";
    /**验密错误2次后，第3次验密错误的返回码*/
    public static final int CHECK_TRADE_PASSWORD_ERROR = 125009;//验密剩余1次的返回码
    public static final int CHECK_TRADE_PASSWORD_LOCK = 125010;//账号锁定的返回码

    /**
     * This is not final or volatile, so any code may write it, and a read on another thread may
     * not see the latest write.
     */
    public static boolean isForeground = false;//应用是否在前台运行
    public static final int CLOSE_DISTURB = 0;//toonpay红包群免打扰

    /** 已经被领完 */
    public static final int REQUEST_LUCKY_NOTHING_CODE = 125022;
}
