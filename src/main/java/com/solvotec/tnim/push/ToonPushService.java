/*
 * Runs a started Android service that cannot be bound, and keeps a background HandlerThread for
 * outgoing IM traffic while a registered receiver watches connectivity changes. Each start command
 * reloads the stored credentials into mConfiguration and initializes TNPushProxy with them and the
 * server address lists from the intent. It then gives the proxy this thread's handler, which
 * dispatches posted messages by their what code to MsgSender calls on the background thread.
 * onDestroy undoes this in reverse: it unregisters the receiver, clears the proxy's handler and
 * stops the thread.
 */
package com.solvotec.tnim.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.OperateMessageBean;

import java.util.ArrayList;

public class ToonPushService extends Service{
    private static final String TAG = ToonPushService.class.getSimpleName();
    /**
     * Created along with the service but started only in onCreate; its handler field is assigned
     * once the looper is prepared on the new thread.
     */
    private MessageThread mServiceThread = new MessageThread("message");
    TNConfiguration mConfiguration = new TNConfiguration();
    ConnectivityReceiver mNetReceiver = new  ConnectivityReceiver();
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetReceiver,filter);
        mServiceThread.start();
    }

    /**
     * Copies every stored value into mConfiguration, with toonType defaulting to 100 and
     * push_service_type to 0 when absent. It returns true only when the user id, user token and
     * device id are all present, so a missing app version, device token or user name still passes.
     */
    private boolean   initConfiguration(){
        SharedPreferences sh = getApplicationContext().getSharedPreferences("push_pref", Context.MODE_PRIVATE);

        mConfiguration.setUserId(sh.getString("userId", null));
        mConfiguration.setToken(sh.getString("userToken",null));
        mConfiguration.setAppVersion(sh.getString("appVersion",null));
        mConfiguration.setDeviceId(sh.getString("deviceId",null));
        mConfiguration.setToonType(sh.getInt("toonType",100));
        mConfiguration.setPushServiceType(sh.getInt("push_service_type",0));
        mConfiguration.setDeviceToken(sh.getString("token",null));
        mConfiguration.setUserName(sh.getString("userName",null));

        return mConfiguration.getUserId() != null && mConfiguration.getToken() != null &&
                mConfiguration.getDeviceId() != null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IMLog.log_d(TAG,"onStartCommand");
        // START_STICKY lets the system restart the service with a null intent, so this branch only
        // logs and skips both initialization and handing over the handler.
        if(intent == null){
            IMLog.log_d(TAG,"start ToonPushService error : intent null");
        }else {
            ArrayList<String> ipNormalList = (ArrayList<String>)intent.getSerializableExtra("imNormalIp");
            ArrayList<String> ipSslList = (ArrayList<String>)intent.getSerializableExtra("imSslIp");

            // Initialization needs stored credentials and at least one of the two address lists.
            // For example, a normal list with a null SSL list still initializes, while two null
            // lists skip it but still reach the prepared call below.
            if(initConfiguration() && (ipNormalList != null || ipSslList != null )){
                String[] feedList = intent.getStringArrayExtra("feedList");
                mConfiguration.setFeedIdList(feedList);
                TNPushProxy.getProxy().initialize(getApplicationContext(),mConfiguration,ipNormalList,ipSslList);
            }
            TNPushProxy.getProxy().prepared(mServiceThread.handler);
        }
        return START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        IMLog.log_d(TAG,"onDestroy");
        unregisterReceiver(mNetReceiver);
        // Passing null withdraws the handler that onStartCommand gave the proxy, before the thread
        // it runs on is stopped.
        TNPushProxy.getProxy().prepared(null);
        // quitSafely, available from API 18, still delivers messages that are already due before
        // stopping; older versions fall back to quit, which drops every pending message.
        if(Build.VERSION.SDK_INT >= 18){
            mServiceThread.quitSafely();
        }else {
            mServiceThread.quit();
        }

        super.onDestroy();
    }

    class MessageThread extends HandlerThread{
        Handler handler;
        public MessageThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            handler = new Handler(getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    IMLog.log_d(TAG," handleMessage");
                    // Codes without a case are ignored; msg.obj is cast to the type each case
                    // expects, and the null checks skip sends that have no payload.
                    switch (msg.what){
                        case 4: // send a chat message
                            CTNMessage m = (CTNMessage)msg.obj;
                            if(m != null) {
                                MsgSender.sendMessage(m);
                            }
                            break;
                        case 2: // log in
                            MsgSender.login(mConfiguration.getUserName(),mConfiguration.getToken());
                            break;
                        case 6: // request sync
                            int unReadCount = msg.arg1;
                            MsgSender.reqSync(unReadCount,mConfiguration.getDeviceToken());
                            break;
                        case 3: // log out
                            MsgSender.loginOut(true);
                            break;
                        case 5: // revoke a message
                            OperateMessageBean operateMessage = (OperateMessageBean)msg.obj;
                            if(operateMessage != null) {
                                MsgSender.revokeMessage(operateMessage.getSessionId(), operateMessage.getTargetMsgId(),
                                        operateMessage.getOperatorFeedId(), operateMessage.getOperatorName());
                            }
                            break;
                        case 7: // sync session status
                            String sessionId = (String)msg.obj;
                            MsgSender.reqSyncSessionStatus(sessionId);
                            break;
                        case 8: // send an operate message
                            CTNMessage message = (CTNMessage)msg.obj;
                            if(message != null) {
                                MsgSender.sendOperateMessage(message, message.getContent());
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            // Runs right after the handler exists: if the proxy already reports state 3, a logout
            // is sent directly on this thread.
            if(TNPushProxy.getProxy().getState() == 3)
                MsgSender.loginOut(true);
        }
    }
}
