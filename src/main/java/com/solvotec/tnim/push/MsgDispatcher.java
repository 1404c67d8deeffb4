/*
 * Routes events between the push layer and the app's three listeners, and forwards app requests
 * the other way. TNCallback posts Messages to mHandler, which runs on the main looper, unpacks the
 * Bundle or obj fields by what code and calls the matching package-private method. That method
 * forwards to the listener if one is set. Other TNCallback entry points call those methods
 * directly on their own thread. The listeners are shared state replaced by setCallback, so events
 * that arrive while a listener is null are dropped. The public request methods only delegate to
 * the TNPushProxy singleton.
 */
package com.solvotec.tnim.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.listener.ChatCallback;
import com.solvotec.tnim.listener.IMStatusListener;
import com.solvotec.tnim.listener.MessageCallback;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.OperateMessageBean;
import com.solvotec.tnim.message.TNMessage;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Internal message dispatcher
 */
public class MsgDispatcher {
    /**
     * Created eagerly; the private constructor leaves getDispatcher as the only way in, and
     * TNCallback addresses its Messages to this instance's mHandler.
     */
    private static MsgDispatcher sDispatcher = new MsgDispatcher();
    private ChatCallback mChatCallback;
    private MessageCallback mMsgCallback;
    private IMStatusListener mStatusListener;

    /*
     在主线程中分发TNCallback投递过来的回调
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case reads the keys its TNCallback sender wrote, and missing keys fall back to
            // the defaults given here: a what=3 message without code yields -1, without seq yields
            // 0. Any what value not listed reaches default and is ignored.
            switch (msg.what) {
                case 3: {
                    String sessionId = msg.getData().getString("sessionId");
                    String msgId = msg.getData().getString("msgId");
                    long seq = msg.getData().getLong("seq", 0L);
                    int code = msg.getData().getInt("code", -1);
                    messageAcked(sessionId, msgId, seq, code);
                    break;
                }
                case 4: {
                    // obj carries the received CTNMessage and must not be null, since
                    // dispatchOnlineMsg calls getType on it.
                    CTNMessage message = (CTNMessage) msg.obj;
                    dispatchOnlineMsg(message);
                    break;
                }
                case 5: {
                    String sessionId = msg.getData().getString("sessionId");
                    String msgId = msg.getData().getString("msgId");
                    int catalog = msg.getData().getInt("catalogId", 0);
                    boolean success = msg.getData().getBoolean("success", false);
                    onOperateMsgResp(sessionId, msgId, catalog, success);
                    break;
                }
                case 7: {
                    // For what=7 the session id travels in obj, not the Bundle; getLong without a
                    // default gives 0 for a missing bound.
                    String sessionId = (String) msg.obj;
                    long minSeqId = msg.getData().getLong("minSeqId");
                    long maxSeqId = msg.getData().getLong("maxSeqId");
                    dispatchOfflineMsg(sessionId, minSeqId, maxSeqId);
                    break;
                }
                case 8:
                    // Session-sync requests reuse the generic noticeEvent callback with fixed
                    // event 6 and action 0, passing the session id as its text.
                    if (mChatCallback != null) {
                        mChatCallback.noticeEvent(6, 0, (String) msg.obj);
                    }
                    break;
                case 13:
                    if (mChatCallback != null) {
                        mChatCallback.noticeEvent(msg.arg1, msg.arg2, (String) msg.obj);
                    }
                    break;
                case 14:
                    if (mChatCallback != null) {
                        mChatCallback.onHotSessionResp();
                    }
                    break;
                case 15: {
                    String fromId = msg.getData().getString("fromId");
                    String toId = msg.getData().getString("toId");
                    int chatType = msg.getData().getInt("chatType");
                    int catalogId = msg.getData().getInt("catalogId", 0);
                    String exContent = msg.getData().getString("exContent");
                    onOperateMsgResp(fromId, toId, chatType, catalogId, exContent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private MsgDispatcher() {

    }

    public static MsgDispatcher getDispatcher() {
        return sDispatcher;
    }

    /**
     * Replaces all three listeners at once; a null argument silences that group of events, because
     * every forwarder checks for null before calling.
     */
    public void setCallback(ChatCallback chatCallback, MessageCallback msgCallback, IMStatusListener listener) {
        mChatCallback = chatCallback;
        mMsgCallback = msgCallback;
        mStatusListener = listener;
    }

    /**
     * Called straight from TNCallback.onRecvSyncedMsg, not through mHandler, so the listener runs
     * on whatever thread delivered the callback.
     */
    public void dispatchSyncMessage(CTNMessage ctnMessage, boolean online) {
        if (mChatCallback != null) {
            mChatCallback.onSyncedMessage(ctnMessage, online);
        }
    }

    /*
     登录结果的回调
     * code: 登录结果
     */
    void onLoginResp(int code) {
        // Like netStatusChanged and dispatchKickOut, this bypasses mHandler and runs on the
        // caller's thread; TNPushProxy.initialize reaches it through TNCallback.loginResult.
        if (mStatusListener != null) {
            mStatusListener.onLogin(code);
        }
    }

    /*
     被踢回调函数
     */
    void dispatchKickOut() {
        // TNCallback.kickOut has already marked the proxy kicked out before this runs, so sends
        // made from the listener are refused.
        if (mStatusListener != null) {
            mStatusListener.onKickOut();
        }
    }

    /*
     网络状态变化，参数：code: 新的网络状态
     */
    void netStatusChanged(int code) {
        if (mStatusListener != null) {
            mStatusListener.onNetStatusChanged(code);
        }
    }

    /*
     主线程中调用
     发送确认回调函数
     参数：sessionId:会话ID
     * 参数：msgId:客户端生成的ID，
     * 参数：seq: 客户端生成的序列号
     * 参数：code: 发送结果
     */
    void messageAcked(String sessionId, String msgId, long seq, int code) {
        if (mMsgCallback != null) {
            mMsgCallback.onMsgSendResp(sessionId, msgId, seq, code);
        }
    }

    /*
     主线程中调用
     参数:  sessionId:会话的Id
     * minSeqId: 最小的离线消息序列号
     * maxSeqId: 最大的离线消息序列号
     * 离线消息
     */
    void dispatchOfflineMsg(String sessionId, long minSeqId, long maxSeqId) {
        if (mMsgCallback != null) {
            mMsgCallback.onOfflineMsgReceived(sessionId, minSeqId, maxSeqId);
        }
    }


    /*
    主线程中调用
    参数：sessionId:会话ID
     * 参数：msgId:消息ID
     * 参数：type 操作类型
     * 参数：success 是否成功
     * 消息处理回复
     */
    void onOperateMsgResp(String sessionId, String msgId, int type, boolean success) {
        if (mMsgCallback != null) {
            mMsgCallback.onOperateMsgResp(sessionId, msgId, type, success);
        }
    }

    /*
    主线程中调用
    参数：fromId:发送方ID
     * 参数：toId:接收方ID
     * 参数：chatType:会话类型
     * 参数：catalogId:操作类型
     * 参数：exContent:扩展内容
     * 消息处理回复
     */
    void onOperateMsgResp(String fromId, String toId, int chatType, int catalogId, String exContent) {
        if (mMsgCallback != null) {
            mMsgCallback.onOperateMsgResp(fromId, toId, chatType, catalogId, exContent);
        }
    }

    /*
     主线程中调用
     参数:  msg 接收到的消息
     * 消息通知
     */
    void dispatchOnlineMsg(CTNMessage message) {
        final int type = message.getType();
        // Only types 50 to 53 reach onMessageReceived; 50 is logged first and falls through to the
        // same delivery. Any other type, say 60, is only logged and never delivered.
        switch (type) {
            case 50:
                IMLog.log_d("dispatcher", "群业务通知消息 : content:"+message.getContent());
                // fall through
            case 51:
            case 52:
            case 53:
                if (mMsgCallback != null) {
                    mMsgCallback.onMessageReceived(message);
                }
                break;
            default:
                IMLog.log_d("dispatcher", "OnlineMsg : type = "+type + ",content:"+message.getContent());
                break;
        }
    }

    /*
     参数:  msg 接收到的消息
     * 消息通知
     */
    void onFilterNoticeMsg(int catalogId, int subCatalogId, CTNMessage msg, String ext, int onlineState) {
        if (mChatCallback != null) {
            mChatCallback.onFilterNoticeMsg(catalogId, subCatalogId, msg, ext, onlineState);
        }
    }



    /*
     参数:  atrName ：da事件ID
     参数:  property ：da事件属性
     * da逻辑
     */
    void daInfo(String atrName, HashMap<String, String> property) {
        if (mChatCallback != null) {
            mChatCallback.daInfo(atrName, property);
        }
    }

    //logout
    public boolean loginOut() {
        // True only when the proxy managed to queue a logout request on its handler; with no
        // handler it returns false.
        return TNPushProxy.getProxy().loginOut();
    }

    //Send message
    public void sendMessage(TNMessage message) {
        // If the push handler is not ready yet, the proxy queues the message and flushes it later.
        // If the proxy is uninitialized or kicked out, the message is logged and dropped.
        TNPushProxy.getProxy().sendMessage(message);
    }

    /**
     * 汰换消息
     * sessionId 会话ID
     * msgId	传下msgId /revoke 可以知道汰换的是哪个消息
     * operateFeedId 操作者的feedId
     * operateName 操作者名称
     */
    public boolean revokeMessage(String sessionId, String msgId, String operateFeedId, String operateName) {
        // False when the proxy is uninitialized, kicked out or has no handler yet; nothing is
        // queued in those cases.
        OperateMessageBean bean = new OperateMessageBean(sessionId, msgId, operateFeedId, operateName);
        return TNPushProxy.getProxy().revokeMessage(bean);
    }

    public boolean sendOperateMessage(CTNMessage msg, String exContent) throws JSONException {
        // The proxy overwrites msg's content with exContent before queuing it, so the caller's
        // object changes.
        return TNPushProxy.getProxy().sendOperateMessage(msg, exContent);
    }

    /*
    请求同步
    */
    public boolean reqSync(int unreadCount) {
        // unreadCount becomes arg1 of the proxy's request. False means nothing was queued, though
        // the proxy may still have started the push service.
        return TNPushProxy.getProxy().reqSync(unreadCount);
    }

    /*
      请求同步会话状态
      */
    public void reqSyncSessionStatus(String sessionId) {
        TNPushProxy.getProxy().reqSyncSessionStatus(sessionId);
    }
}
