/*
 * Receives push-layer events as static calls and hands them to the MsgDispatcher singleton;
 * TNPushProxy.initialize registers an instance with the native sender through
 * MsgSender.setCallback. Most methods copy their arguments into a pooled android.os.Message,
 * address it to the dispatcher's main-looper handler and send it, so listeners run later on the
 * main thread. The what code chosen here must match the case in the dispatcher that reads it.
 * onFilterNoticeMsg, onRecvSyncedMsg, loginResult, kickOut, netStatusChanged and daInfo instead
 * call the dispatcher directly on the invoking thread.
 */
package com.solvotec.tnim.push;

import android.os.Message;

import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.HashMap;

/*
回调函数
 */
public class TNCallback {
    private static final String TAG = TNCallback.class.getSimpleName();

    /**
     * 消息发送的回调
     *
     * @param msgId  客户端生成的ID
     * @param sessionId  会话Id
     * @param seq  客户端生成的序列号
     * @param code 发送结果
     */
    public static void onMsgSendResp(String sessionId, String msgId, long seq, int code) {
        IMLog.log_i(TAG, "onMsgSendResp msgId:" + msgId);
        // Message.obtain reuses a pooled Message. The target must be set before sendToTarget,
        // which posts to that handler. The keys written here are the ones case 3 reads back.
        Message message = Message.obtain();
        message.getData().putString("sessionId", sessionId);
        message.getData().putString("msgId", msgId);
        message.getData().putLong("seq", seq);
        message.getData().putInt("code", code);
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 3;
        message.sendToTarget();
    }

    /*
     回调函数
    热门群组的回调。
     */
    public static void hotSessionResp() {
        IMLog.log_i(TAG, "hotSessionResp");
        // No payload is needed: case 14 only calls onHotSessionResp.
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 14;
        message.sendToTarget();
    }

    /*
    回调函数
    离线消息的回调。
     param sessionId  会话Id
     param minSeqId  最小序列号
     param maxSeqId  最大序列号
     */
    public static void recvOfflineMsg(String sessionId, long minSeqId, long maxSeqId) {
        IMLog.log_i(TAG, "onRecvOfflineMsg , \nsessionId =" + sessionId + "\nminSeqId="+minSeqId+"\nmaxSeqId="+maxSeqId);
        Message message = Message.obtain();
        // The session id goes in obj and the bounds in the Bundle, matching how case 7 reads them.
        message.obj = sessionId;
        message.getData().putLong("minSeqId", minSeqId);
        message.getData().putLong("maxSeqId", maxSeqId);
        message.what = 7;
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.sendToTarget();
    }
    /*
      回调函数
      接收消息的回调。
       param chatMessage  消息体
       */
    public static void onMsgRecved(CTNMessage chatMessage) {
        // chatMessage must be non-null, since its id is read for the log before posting.
        IMLog.log_i(TAG, "onMsgReceived message : " + chatMessage.getMsgId());
        Message message = Message.obtain();
        message.obj = chatMessage;
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 4;
        message.sendToTarget();
    }

    /**
     * 操作消息的回调。
     *
     * @param sessionId  会话Id
     * @param msgId  消息Id
     * @param catalogId  操作类型
     * @param success  是否成功
     */
    public static void onOperateMsgResp(String sessionId, String msgId, int catalogId, boolean success) {
        IMLog.log_i(TAG, "onOperateMsgResp message : " + msgId);
        Message message = Message.obtain();
        message.getData().putString("sessionId", sessionId);
        message.getData().putString("msgId", msgId);
        // Stored under catalogId, which case 5 reads with default 0 and passes on as the operation
        // type.
        message.getData().putInt("catalogId", catalogId);
        message.getData().putBoolean("success", success);
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 5;
        message.sendToTarget();
    }

    /*
     * 操作消息的回调。
    * param fromId  发送方Id
    * param toId  接收方Id
    * param chatType  会话类型
    * param catalogId  操作类型
    * param exContent  扩展内容
    */
    public static void onOperateMsgResp(String fromId, String toId, int chatType, int catalogId, String exContent) {
        IMLog.log_i(TAG, "onOperateMsgResp fromId : " + fromId+" toId:"+toId+" chatType:"+chatType+" catalog:"+catalogId+" exContent:"+exContent);
        Message message = Message.obtain();
        message.getData().putString("fromId", fromId);
        message.getData().putString("toId", toId);
        message.getData().putInt("chatType", chatType);
        message.getData().putInt("catalogId", catalogId);
        message.getData().putString("exContent", exContent);
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.what = 15;
        message.sendToTarget();
    }


    /*
     * 通知消息的回调。
    * param message  消息体
    */
    public static void onFilterNoticeMsg(int catalogId, int subCatalogId, CTNMessage message, String broadcast, int onlineState) {
        // A null message is tolerated in the log and forwarded as is.
        IMLog.log_i(TAG, "onFilterNoticeMsg message : " + (message == null ? "null" : message.getContent()));
        MsgDispatcher.getDispatcher().onFilterNoticeMsg(catalogId, subCatalogId, message, broadcast, onlineState);
    }

    /*
     同步消息的信息
     param ctnMessage 消息体
     param online 是否在线时获得的消息
      */
    public static void onRecvSyncedMsg(CTNMessage ctnMessage, boolean online) {
        // Unlike onMsgRecved, this is delivered on the calling thread; ctnMessage must be non-null
        // because the log reads its content.
        IMLog.log_i(TAG, "onRecvSyncedMsg=" + ctnMessage.getContent());
        MsgDispatcher.getDispatcher().dispatchSyncMessage(ctnMessage, online);
    }

    /*
    同步sessionId回调。
    param sessionId  会话Id
    */
    public static void syncSessionReq(String sessionId) {
        IMLog.log_i(TAG, "syncSessionReq =" + sessionId);
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.obj = sessionId;
        // what=8 makes the dispatcher report this through noticeEvent rather than through a
        // dedicated callback.
        message.what = 8;
        message.sendToTarget();
    }

    /*
     同步sessionId回调。
     param sessionId  会话Id
     */
    public static void syncSessionResp(String sessionId) {
        IMLog.log_i(TAG, "syncSessionResp =" + sessionId);
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        message.obj = sessionId;
        message.what = 9;
        message.sendToTarget();
    }

    /*
    登录结果的回调。
     param code  登录结果。
     */
    static void loginResult(int code) {
        IMLog.log_i(TAG, "onLoginResp = "+code);
        // Called by the native layer and also by TNPushProxy.initialize, which passes 0.
        MsgDispatcher.getDispatcher().onLoginResp(code);
    }

    /*
    * 被踢的回调。
      */
    public static void kickOut() {
        IMLog.log_i(TAG, "onKickOut");
        // The proxy is marked kicked out and uninitialized before listeners hear of it, so any
        // send they attempt in response is dropped rather than queued.
        TNPushProxy.getProxy().beKickout();
        MsgDispatcher.getDispatcher().dispatchKickOut();

    }

    /*
    * 网络状态的回调。
    * @param code  新的网络状态。
    */
    public static void netStatusChanged(int code) {
        IMLog.log_i(TAG, "onNetStatusChanged code=" + code);
        MsgDispatcher.getDispatcher().netStatusChanged(code);
    }

    /*
    通知事件回调
    * param event 事件
    * param action 动作
    * param ext  通知信息
      */
    static public void onEventNotice(int event, int action, String ext) {
        IMLog.log_i(TAG, "onEventNotice \nevent=" + event + "\naction="+action+"\nparam="+ext);
        Message message = Message.obtain();
        message.setTarget(MsgDispatcher.getDispatcher().mHandler);
        // event and action ride in arg1 and arg2 and the ext text in obj, so no Bundle is needed.
        message.arg1 = event;
        message.arg2 = action;
        message.obj = ext;
        message.what = 13;
        message.sendToTarget();
    }

    /**
     * da日志回调。
     * param atrName 事件id
     * param property  事件属性
     */
    public static void daInfo(String atrName, HashMap<String, String> property) {
        MsgDispatcher.getDispatcher().daInfo(atrName, property);
    }
}
