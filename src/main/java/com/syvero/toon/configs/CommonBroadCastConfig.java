/*
 * Action strings that name refresh and task-finished notifications. A sender and a receiver meet
 * only when both use the same constant, because the match is on the string value. Every value here
 * is distinct, including the contact and relationship refresh actions that share one description.
 */
package com.syvero.toon.configs;

/**
 * Holds only static final fields and no methods, so it is read through the class name and needs no
 * instance.
 */
public class CommonBroadCastConfig {

    /**
     * 框架刷新广播
     */
    public static final String BROADCAST_FRAME_REFRESH = "broadcast_refresh";

    /**
     * 消息列表泡泡刷新
     */
    public static final String BROADCAST_BUBBLE_REFRESH = "broadcast_bubble_refresh";

    /**
     * 通告刷新
     */
    public static final String BROADCAST_NOTICE_REFRESH = "broadcast_notice_refresh";

    /**
     * 获取三个任务都处理完后的广播
     */
    public static final String BROADCAST_ALL_TASK_FINISH = "broadcast_all_task_finish";

    /**
     * 钱包银行卡列表刷新广播
     */
    public static final String BROADCAST_WALLET_BANK_LIST_REFRESH = "broadcast_wallet_bank_list_refresh";

    /**
     * 通讯录---好友备注
     */
    public static final String BROADCAST_FRIEND_REMARK_REFRESH = "broadcast_fiend_remark_refresh";

    /**
     * 设置名片内容改变
     */
    public static final String BROADCAST_MY_CARD_REFRESH = "broadcast_my_card_refresh";

    /**
     * 消息列表同步提醒
     */
    public static final String BROADCAST_SYNCENTER_NOTICE_REFRESH = "broadcast_sycenternotice_refresh";

    /**
     * 好友信息刷新通知
     */
    public static final String BROADCAST_CONTACT_REFRESH = "broadcast_contact_refresh";

    /**
     * 好友信息刷新通知
     */
    public static final String BROADCAST_RELATIONSHIP_REFRESH = "broadcast_relationship_refresh";

    /**
     * 工作台应用开启状态（即时刷新）
     */
    public static final String BROADCAST_WORK_BENCH_REFRESH = "broadcast_work_bench_refresh";

}
