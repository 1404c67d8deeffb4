/*
 * Relays MQTT messages to this app as broadcasts. A start intent with a "topic" extra subscribes
 * to that topic. Each message that arrives is rebroadcast to this app's own package under the
 * "sdk_action_paylist" action, with the payload in the "mqttResponse" extra. The listener is
 * static, so one connection object is shared by every service instance for the life of the
 * process. The callback that forwards messages is installed in onCreate. The service is used as a
 * started service, since onBind returns null.
 */
package com.selratro.virtualcard.http;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.selratro.virtualcard.MqttListener;

public class PushService extends Service {

    private static String TAG = "flashpay";

    /**
     * Built once when the class loads. subscribe in onStartCommand and unSubscribe below both act
     * on this same shared object.
     */
    private static MqttListener mqttListener = new MqttListener.Builder()
            .setHost("tcp://mq.push.example:61614")
            .setUserName("admin")
            .setPassword("YOUR_MQTT_PASSWORD")
            .setClientId("")
            .isRemoveDuplicated(true)
            .build();

    /**
     * Keeps only the last topic given to subscribe or unSubscribe, wrapped in a one-element array.
     * Each call replaces it.
     */
    private String[] myTopics;

    @Override
    public void onCreate() {
        Log.e(TAG, "---->onCreate");
        // Installed on each onCreate, so the callback's getPackageName and sendBroadcast calls use
        // this service instance as their context.
        mqttListener.setListener(new MqttListener.Listener() {
            @Override
            public boolean onMessageReceived(String topic, String message) {
                Log.i(TAG, "onMessageReceived. topic=" + topic + "--message=" + message);
                Intent smintent = new Intent("sdk_action_paylist");
                // Setting the package limits delivery of the broadcast, and its payload, to
                // receivers inside this app.
                smintent.setPackage(getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("mqttResponse", message);
                smintent.putExtras(bundle);
                sendBroadcast(smintent);
                return true;
            }

            @Override
            public void onFailure(MqttListener.FailType type, Throwable e) {
                Log.e(TAG, "onFailure. type=" + type.toString(), e);
            }
        });
    }

    public void unSubscribe(String topic) {
        Log.e("flashpay", "--->>unSubscribe:" + topic);
        myTopics = new String[]{topic};
        mqttListener.unSubscribe(myTopics);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "---->onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "---->onStartCommand");
        // After a sticky restart the system can deliver a null intent. In that case nothing is
        // subscribed.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String topic = bundle.getString("topic");
                Log.e(TAG, "---->onStartCommand topic=" + topic);
                // A missing "topic" extra makes topic null, and a one-element array holding null
                // still reaches subscribe.
                myTopics = new String[]{topic};
                mqttListener.subscribe(myTopics);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "---->onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "---->onBind");
        return null;
    }

}
