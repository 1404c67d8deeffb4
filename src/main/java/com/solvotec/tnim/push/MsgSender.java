package com.solvotec.tnim.push;

import com.solvotec.tnim.message.CTNMessage;

/*
    向tnserver发送消息
 */
class MsgSender {
    /**
     * setCallback
     * 设置回调。
     * @param callback 接口。
     */
    public native static void setCallback(TNCallback callback);


    /**
     * init
     * 初始化Proxy。
     * param uid 用户ID
     * param did 设备ID
     * param deviceToken 推送的token。
     * param appver App的版本
     * param ttyp 期望的服务类型。
     * param ptyp 推送服务的类型。
     * param feedIdList  用户关注的订阅号
     * param path 文件存储目录
     */
    public native static boolean init(String uid, String did, String deviceToken, String appver,
                                      int ttyp, int ptyp, String[] feedIdList, String path);


    /**
     * A port is a Java short, so values above 32767 cannot be passed as written. isTcps picks the
     * TLS host list.
     */
    public native static void addHostInfo(String host, short port, boolean isTcps);

    /**
     * login
     * 登录。
     */
    public native static void login(String v, String p);

    /**
     * loginOut
     * 登出
     */
    public native static void loginOut(boolean force);


    /**
     * The boolean result reports whether the native layer accepted the message.
     */
    public native static boolean sendMessage(CTNMessage message);


    public native static boolean sendOperateMessage(CTNMessage message, String exContent);

    public native static boolean revokeMessage(String sessionId, String msgId, String operateFeedId, String operateName);

    /**
     * total is the unread count passed through from reqSync.
     */
    public native static void reqSync(int total, String feedId);

    public native static void reqSyncSessionStatus(String sessionId);
}
