/*
 * Shared constants for starting a group collection: limits on group size and per-person amounts,
 * tags and request codes that tell which choice screen answered, intent extra keys, bill and pay
 * status codes, and page size. Status codes and input modes are strings, so compare them with
 * equals rather than ==.
 */
package com.syvero.toonpay.gathering.config;

/**
 * 发起群收款的属性配置
 */
public class GatheringConfig {

    public static final int GATHERING_MAX_PEOPLE = 100;         // 群人数的最大值
    public static final int GATHERING_MAX_MONEY = 500;          // 人均最大限额
    public static final int GATHERING_MAX_CAPITAMONEY = 200;    // 大写汉字人均最大限额
    /**
     * Only this limit is a double, because 0.01 cannot be held by an int. Any check that mixes it
     * with the int limits compares in double arithmetic.
     */
    public static final double GATHERING_MIN_MONEY = 0.01;      // 人均最小限额,最小限额为0.01元
    /**
     * 1000*10000 evaluates to 10,000,000, which fits well inside an int.
     */
    public static final int GATHERING_MAX_MONEY_INPUT = 1000*10000;//支持的最大金额1千万

    public static final String GATHERING_PER_CAPITA = "per_capita";     // 人均的Tag
    public static final String GATHERING_WRITE_MONEY = "write_money";   // 大写的Tag

    /**
     * The four request codes are distinct values from 10000 to 10003, so a result handler can tell
     * which screen returned.
     */
    public static final int REQUESTCODE_PER_CAPITA = 10000;             // 选择人均返回的请求码
    public static final int REQUESTCODE_WRITE_MONEY = 10001;            // 选择大写返回的请求码
    public static final int REQUEST_GATHERING_CASHIERS = 10002;         // 查看收款收银台
    public static final int REQUEST_GATHERING_RECORD = 10003;

    /**
     * Two modes, "1" and "2", tell the per-capita input apart from the write-money input.
     */
    public static final String INPUT_PER_CAPITA = "1";                  // 平均输入模式
    public static final String INPUT_WRITE_MONEY = "2";                 // 大写输入模式

    public static final String INTENT_CURRENT_MODE = "current_mode";
    public static final String INTENT_MYFEEDID = "myFeedId";
    public static final String INTENT_GROUPID = "groupId";
    public static final String INTENT_BILLID = "billId";
    public static final String INTENT_GATHERING_CHOICE = "gatheringChoice";
    public static final String INTENT_MEMBERNUM = "memberNum";          // 群人数

    public static final String BILLSTATUS_UNDERWAY = "1";               // 进行中
    public static final String BILLSTATUS_COMPLETE = "2";               // 已收齐
    public static final String BILLSTATUS_CLOSE = "3";                  // 已关闭

    public static final String PAYSTATUS_NONE = "0";                    // 未付款
    public static final String PAYSTATUS_ALREADY = "1";                 // 已付款

    public static final int GATHERING_PAGESIZE = 20;
    /**
     * The string form must stay equal to GATHERING_PAGESIZE. GatheringModel sends this string as
     * the page size of every list request.
     */
    public static final String GATHERING_PAGE_SIZE = "20";

}
