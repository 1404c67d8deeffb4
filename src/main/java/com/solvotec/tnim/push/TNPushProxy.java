/*
 * Sits between the app and the push service. initialize starts the native sender and registers
 * hosts. Until a Handler arrives through prepared, requests either start ToonPushService or, for
 * sendMessage, wait in mNoSendMessageList. Once a handler is set, each request becomes a Message
 * with its own what code posted to it. mInited, isKickout, mState and mHandler are shared state,
 * and the request methods synchronize on the instance: initialize clears the kick flag, beKickout
 * and loginOut clear mInited, and every request method checks both flags first.
 */
package com.solvotec.tnim.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.message.BaseMessage;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.OperateMessageBean;

import java.util.ArrayList;

/*
*tn-service
*/
public final class TNPushProxy {
    private static String TAG = TNPushProxy.class.getName();

    private static TNPushProxy sInstance = new TNPushProxy();
    private static final int State_Inited = 1;
    private static final int State_Logined = 2;
    private static final int State_Logouted = 3;
    //初始化
    private boolean mInited = false;
    private boolean isKickout = false;

    private Context mContext;
    /**
     * 0 before initialize, then State_Inited. It becomes State_Logined when login runs with
     * mInited set, or State_Logouted when loginOut runs with no handler.
     */
    private int mState = 0;
    private Handler mHandler;
    /**
     * Holds messages sent before a handler existed; prepared drains and clears it.
     */
    private ArrayList<BaseMessage> mNoSendMessageList = new ArrayList<BaseMessage>();

    private TNPushProxy() {

    }

    public static TNPushProxy getProxy() {
        // Touches the ChatManager singleton on every access; the returned value is discarded.
        ChatManager.getInstance();
        return sInstance;
    }

    public synchronized void prepared(Handler handler) {
        // The handler is stored before draining, so each sendMessage below posts to it instead of
        // appending to the list being iterated. A null handler, or State_Logouted, skips login and
        // the drain and keeps the queue. If the proxy is uninitialized at this point, sendMessage
        // drops each entry and the list is still cleared.
        mHandler = handler;
        if (mHandler != null && mState != State_Logouted) {
            login();
            for (int i = 0; i < mNoSendMessageList.size(); i++) {
                sendMessage(mNoSendMessageList.get(i));
            }
            mNoSendMessageList.clear();
        }
    }


    public void initialize(Context context, TNConfiguration cfg, ArrayList<String> normalIps, ArrayList<String> sslIps) {
        IMLog.log_d(TAG, "initialize");
        isKickout = false;
        mState = State_Inited;
        // Keeping the application context lets startService use mContext after the calling
        // component is gone.
        mContext = context.getApplicationContext();
        String path = context.getFilesDir().getPath();

        // mInited reflects only the native init result; on failure neither the callback nor any
        // host is registered.
        mInited = MsgSender.init(cfg.getUserId(), cfg.getDeviceId(), cfg.getDeviceToken(), cfg.getAppVersion(), cfg.getToonType(), cfg.getPushServiceType(), cfg.getFeedIdList(), path);
        if (mInited) {
            MsgSender.setCallback(new TNCallback());
            if (normalIps != null && normalIps.size() > 0) {
                for (String address  : normalIps) {
                    String[] ip_port = null;
                    if (address.startsWith("http://")) {
                        ip_port = address.substring(7).split(":");
                    } else if (address.startsWith("https://")) {
                        ip_port = address.substring(8).split(":");
                    } else {
                        ip_port = address.split(":");
                    }
                    // Port 20002 is the default for plain hosts. A port that is not a number
                    // throws NumberFormatException.
                    MsgSender.addHostInfo(ip_port[0], ip_port.length > 1 ? (short) Integer.parseInt(ip_port[1]) : (short) 20002, false);
                }

            }
            if (sslIps != null && sslIps.size() > 0) {
                for (String address  : sslIps) {
                    String[] ip_port = null;
                    if (address.startsWith("http://")) {
                        ip_port = address.substring(7).split(":");
                    } else if (address.startsWith("https://")) {
                        ip_port = address.substring(8).split(":");
                    } else {
                        ip_port = address.split(":");
                    }
                    // TLS hosts are registered with isTcps true, and 20003 is used when no port is
                    // given.
                    MsgSender.addHostInfo(ip_port[0], ip_port.length > 1 ? (short) Integer.parseInt(ip_port[1]) : (short) 20003, true);
                }

            }
        }
        if (!mInited) {
            IMLog.log_e(TAG, new RuntimeException("init failed ,check params!!!"), "push proxy init failed");
        }
        // Runs after both branches and reports code 0 through the dispatcher on the calling
        // thread, whether or not init succeeded.
        TNCallback.loginResult(0);
    }

    void beKickout() {
        // Only initialize clears this flag again; together with mInited being false, it makes
        // every request method drop its work.
        isKickout = true;
        mInited = false;
    }

    void login() {
        IMLog.log_d(TAG, "login");
        // Does nothing, and leaves mState unchanged, when the proxy is not initialized. Without a
        // handler it only starts ToonPushService; prepared calls login again once a handler is
        // supplied.
        if (mInited) {
            mState = State_Logined;
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            } else {
                IMLog.log_d(TAG, "handler is null");
                startService();
            }
        }
    }


    private void startService() {
        Intent it = new Intent(mContext, ToonPushService.class);
        it.setPackage(mContext.getPackageName());
        mContext.startService(it);
    }


    //logout
    public synchronized boolean loginOut() {
        IMLog.log_d(TAG, "loginOut");
        boolean ret = false;
        // mInited is cleared first so later requests are refused. With a handler, the result is
        // whether Handler.sendMessage queued the request, and mState is not changed. Without a
        // handler the result is false and State_Logouted is recorded, so a later prepared skips
        // login.
        mInited = false;
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = 3;
            ret = mHandler.sendMessage(msg);
        } else {
            mState = State_Logouted;
        }

        return ret;
    }


    //Send message
    public void sendMessage(BaseMessage message) {
        synchronized (this) {
            IMLog.log_d(TAG, "sendMessage");

            // Rejected when kicked out or uninitialized: the message is logged and dropped, not
            // queued.
            if (!isKickout && mInited) {
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                } else {
                    synchronized (this) {
                        // Waits here until prepared supplies a handler; the service is started on
                        // every such call.
                        mNoSendMessageList.add(message);
                    }

                    Intent it = new Intent(mContext, ToonPushService.class);
                    it.setPackage(mContext.getPackageName());
                    mContext.startService(it);
                }
            } else {
                IMLog.log_d(TAG, "not inited");
            }
        }
    }


    public synchronized boolean revokeMessage(OperateMessageBean bean) {
        IMLog.log_d(TAG, "revokeMessage");

        boolean ret = false;
        if (!isKickout && mInited) {
            // Unlike reqSync, a missing handler neither starts the service nor keeps the bean; the
            // method just returns false.
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = bean;
                mHandler.sendMessage(msg);
                ret = true;
            }
        } else {
            IMLog.log_d(TAG, "not inited");
        }

        return ret;
    }

    public synchronized boolean sendOperateMessage(BaseMessage message, String exContent) {
        IMLog.log_d(TAG, "sendOperateMessage");

        boolean ret = false;
        if (!isKickout && mInited) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                // message must be a CTNMessage or the cast throws. Its content is overwritten in
                // place with exContent before posting, so the caller's object carries the new
                // content.
                CTNMessage ctnMessage = (CTNMessage) message;
                ctnMessage.setContent(exContent);
                msg.what = 8;
                msg.obj = message;
                mHandler.sendMessage(msg);
                ret = true;
            }
        } else {
            IMLog.log_d(TAG, "not inited");
        }

        return ret;
    }

    /*
     请求同步
     */
    public synchronized boolean reqSync(int total) {
        IMLog.log_d(TAG, "reqSync");
        boolean ret = false;
        if (!isKickout && mInited) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 6;
                // total travels as arg1. Without a handler the service is started, but false is
                // returned.
                msg.arg1 = total;
                mHandler.sendMessage(msg);
                ret = true;
            } else {
                startService();
            }
        } else {
            IMLog.log_d(TAG, "not inited");
        }

        return ret;
    }

    public int getState() {
        return mState;
    }


    /**
     * 同步session状态信息
     */
    public synchronized void reqSyncSessionStatus(String sessionId) {
        IMLog.log_d(TAG, "reqSyncSessionStatus");
        if (!isKickout && mInited) {
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 7;
                // The session id goes in obj; the request is gated like the others and, without a
                // handler, only starts the service.
                msg.obj = sessionId;
                mHandler.sendMessage(msg);
            } else {
                startService();
            }
        } else {
            IMLog.log_d(TAG, "not inited");
        }
    }
}
