/*
 * Acts as the single entry point for the chat feature. Loading the class loads the tmtpSdk native
 * library, and the constructor then points native logging at the app log directory.
 * saveConfiguration must run before initialize, because initialize returns false while no
 * configuration is stored. initialize then starts ToonPushService with the server IPs and feed
 * list. setChatCallback registers the callbacks with MsgDispatcher, and status events pass through
 * a wrapper that clears local state on kick-out. The send, revoke and sync methods only log when
 * not initialized and still forward to MsgDispatcher.
 */
package com.solvotec.tnim.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.syvero.toon.configs.CommonFilePathConfig;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.listener.ChatCallback;
import com.solvotec.tnim.listener.FileUploadListener;
import com.solvotec.tnim.listener.IMStatusListener;
import com.solvotec.tnim.listener.MessageCallback;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.push.MsgDispatcher;
import com.solvotec.tnim.push.ToonPushService;
import com.solvotec.tnim.util.ChatUtil;

import org.json.JSONException;

/**
 * TOON chat feature 的入口声明。
 * 所有chat 特性的初始化操作都得引用ChatManager。
 * ChatManager implements a chat system for sending chat message.
 */

public class ChatManager {

    static {
        //do any stuff when tmpt__system is first access.
        System.loadLibrary("tmtpSdk");
    }

    private final static String TAG = ChatManager.class.getSimpleName();

    /**
     * Set by initialize and cleared by onKickOut and loginOut; while true, a second initialize
     * call returns false.
     */
    private boolean initialized = false;

    /**
     * Static initialisers run in source order, so the static block has already loaded tmtpSdk when
     * this constructor calls the native initLog.
     */
    private static final ChatManager sInstance = new ChatManager();
    /**
     * Written only by saveConfiguration; sendMessage reads getUserId from it, so a configuration
     * must be saved first.
     */
    private TNConfiguration mConfig;
    /**
     * Receives the MessageCallback passed to setChatCallback, so MessageCallback must be
     * assignable to IMStatusListener.
     */
    private IMStatusListener mOutsideStatusListener;

    /**
     * Holds the application context rather than the caller's, so this process-wide singleton does
     * not keep a shorter-lived Context alive.
     */
    private Context mContext;
    private ChatManager() {
        //初始化 c++ 日志保存位置
        initLog(CommonFilePathConfig.DIR_APP_LOG);
    }

    public static ChatManager getInstance() {
        return sInstance;
    }

    public static native void addNoticeFilter(int srvId, int[] flag, String feedId);
    public static native void initLog(String path);
    public static native void updateMyFeedList(String[] feedList);
    public static native boolean checkSdk();



    /**
     * monitor
     */
    private IMStatusListener mStatusListener = new IMStatusListener() {
        // Login result 5 is handled as a kick-out first, so the outside listener sees onKickOut
        // and then onLogin(5).
        @Override
        public void onLogin(int result) {
            if(result == 5){
                //进行踢线
                onKickOut();
            }

            if (mOutsideStatusListener != null) {
                mOutsideStatusListener.onLogin(result);
            }
        }

        @Override
        public void onKickOut() {
            // Clearing the flag lets initialize run again after a kick-out; init data is destroyed
            // before the outside listener hears about it.
            initialized = false;
            ChatDBManager.destroyInitData();
            if (mOutsideStatusListener != null) {
                mOutsideStatusListener.onKickOut();
            }
        }

        @Override
        public void onNetStatusChanged(int status) {
            if (mOutsideStatusListener != null) {
                mOutsideStatusListener.onNetStatusChanged(status);
            }
        }
    };


    /**
     * commit writes the "push_pref" file synchronously before returning; its boolean result is
     * ignored.
     */
    void saveConfiguration(TNConfiguration configure, Context context) {
        mConfig = configure;
        SharedPreferences sh = context.getSharedPreferences("push_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("userName", configure.getUserName());
        editor.putString("userId", configure.getUserId());
        editor.putString("userToken", configure.getToken());
        editor.putString("appVersion", configure.getAppVersion());
        editor.putString("deviceId", configure.getDeviceId());
        editor.putInt("toonType", configure.getToonType());
        editor.commit();
    }


    /**
     * Initialize MessageLogic and DB.
     * Begin IM logic and request normal or SSL IP .
     *
     * @param context  Give us app context to load info.
     * @param feedList Feed ID list .
     * @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    public boolean initialize(Context context, String[] feedList) {
        // For example, a first call after saveConfiguration returns true, and a second call
        // returns false without starting the service again.
        if (initialized || mConfig == null) {
            return false;
        }
        // The flag is set before the service is started, so a repeated call is rejected at once.
        initialized = true;

        mContext = context.getApplicationContext();

        // An explicit component intent, additionally limited to this app's package by setPackage,
        // carries the IP lists and feed list to the service.
        Intent it = new Intent(context, ToonPushService.class);

        it.putExtra("imNormalIp", mConfig.getNormalIps());
        it.putExtra("imSslIp", mConfig.getSslIps());
        it.putExtra("feedList", feedList);
        it.setPackage(mContext.getPackageName());
        context.startService(it);

        return true;
    }

    public void setChatCallback(ChatCallback chatCallback, MessageCallback msgCallback) {
        // The dispatcher gets the internal mStatusListener, not msgCallback, so kick-out handling
        // runs before msgCallback is notified.
        mOutsideStatusListener = msgCallback;
        MsgDispatcher.getDispatcher().setCallback(chatCallback, msgCallback, mStatusListener);
    }


    /**
     * Send any file to your friend. This method is asynchronous and will return immediately,
     * and will call onFailed callback method in callback if any problem occurs during transporting.
     * the callback is set by {@link ChatManager}.
     *
     * @param message      Message header from TMTP.
     * @param fileName     path of file to upload.
     * @param fileType     suffix name of file, do not contain the dot(".").
     * @param uploadListener Progress callback of uploading.
     */
    public void sendMessageWithAttachment(final TNMessage message, final String fileName,
                                          final String fileType, final FileUploadListener uploadListener) {
        // The stored content is the body formatted before upload, that is, before fillBodyWithUrl
        // runs in onFinish.
        CTNMessage<MessageBody> chatmsg = new CTNMessage<MessageBody>(message);
        chatmsg.setContent(message.getMsgBody().formatBody());
        // If the local insert fails, nothing is uploaded or sent and uploadListener gets no
        // callback; only an error is logged.
        boolean ret = DataProvider.addMessage(chatmsg);
        if (!ret) {
            Log.e(TAG, "send message failed!!!");
        } else {
            final MessageBody body = message.getMsgBody();
            uploadListener.upload(fileName, fileType, new FileUploadListener.FileUploadCallback() {
                @Override
                public void onFinish(String file, String url) {
                    // The body is filled with the uploaded URL before the message is handed to the
                    // dispatcher; reversing these two calls would send the body before the URL is
                    // added.
                    uploadListener.fillBodyWithUrl(file, url, body);
                    MsgDispatcher.getDispatcher().sendMessage(message);
                }

                @Override
                public void onFailed() {
                    // The stored message is marked failed (3) so that it is not left as sending.
                    ChatDBManager.updateSendStatus(message.getMsgId(),
                            ChatUtil.getSession(message.getType(), message.getFrom(), message.getTo()), 3);
                }

            });
        }
    }

    public void sendMessage(TNMessage message) {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "send message is failed");
        }
        // Even when the not-initialized error is logged, execution continues and the message is
        // sent with the configured user id as its sender client id.
        message.setFromClientId(mConfig.getUserId());
        MsgDispatcher.getDispatcher().sendMessage(message);
    }

    public void revokeMessage(String clientId, String msgId, String opFeedId, String opText) {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "revoke message is failed");
        }

        MsgDispatcher.getDispatcher().revokeMessage(clientId, msgId, opFeedId, opText);
    }

    public void sendOperationMessage(CTNMessage msg, String fromClientId) throws JSONException {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "send operate is failed");
        }
        MsgDispatcher.getDispatcher().sendOperateMessage(msg, fromClientId);
    }

    /**
     * Unlike the other forwarding methods, this one does not check or log the initialized state.
     */
    public void reqSyncSessionStatus(String clientId) {
        MsgDispatcher.getDispatcher().reqSyncSessionStatus(clientId);
    }

    public void reqSync(int time) {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "request sync is failed");
        }
        MsgDispatcher.getDispatcher().reqSync(time);
    }

    /**
     * Clears the flag and init data whether or not initialize ran, and returns the dispatcher's
     * logout result; the outside listener is not notified here.
     */
    public boolean loginOut() {
        if (!initialized) {
            IMLog.log_e(TAG, new RuntimeException("not initialize!!!"), "login out is failed");
        }
        initialized = false;
        ChatDBManager.destroyInitData();
        return MsgDispatcher.getDispatcher().loginOut();
    }

}
