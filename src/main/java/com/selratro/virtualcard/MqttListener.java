package com.selratro.virtualcard;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.ExtendedListener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

/**
 * Keeps one MQTT subscription alive over the fusesource callback API and forwards each incoming
 * message body to a Listener as a UTF-8 string. Instances come only from Builder, which configures
 * the MQTT object that createConnection later needs. subscribe decides whether to reconnect.
 * makeConnection tears down any live connection; createConnection then connects, unsubscribes
 * topics queued while offline and subscribes the current topics. The listener's return value
 * decides whether each message is acknowledged, and a failure at any step is reported with a
 * FailType.
 */
public class MqttListener {
    private static final int DEFAULT_EXIST_SIZE = 20;

    private boolean removeDuplicated;
    /**
     * Static, so the last 20 message bodies are shared by every instance in the process; only
     * bodies are compared, not topics.
     */
    private static final CycleBuffer<String> existMessages = new CycleBuffer<>(DEFAULT_EXIST_SIZE);
    private volatile boolean connected;
    /**
     * Topic names whose unsubscribe was requested while offline; they are sent on the next
     * successful connect and then cleared.
     */
    private List<UTF8Buffer> oldTopics;
    /**
     * The current subscription, always at QoS AT_LEAST_ONCE; subscribe replaces it, and it is sent
     * again on every reconnect.
     */
    private Topic[] topics;

    /**
     * Set only by Builder.build; createConnection assumes it is present.
     */
    private MQTT mqtt;

    private CallbackConnection conn;
    private Listener listener;

    private MqttListener(){
        this.removeDuplicated = false;
        this.connected = false;
        this.oldTopics = new ArrayList<>();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public synchronized void subscribe(String[] topicNames){
        Topic[] subTopics = new Topic[topicNames.length];
        for (int i = 0; i < topicNames.length; i++) {
            subTopics[i] = new Topic(topicNames[i], QoS.AT_LEAST_ONCE);
        }
        // Reconnects when there is no live transport, when the new array differs from the current
        // one under Arrays.equals, or when offline unsubscribes are pending; otherwise the call
        // does nothing. For example, subscribing to the same two names twice while connected
        // leaves the connection untouched.
        if(!isConnected() || !Arrays.equals(topics, subTopics) || oldTopics.size() != 0){
            topics = subTopics;
            makeConnection();
        }
    }

    public synchronized void unSubscribe(String[] topicNames){
        final UTF8Buffer[] buffer = new UTF8Buffer[topicNames.length];
        for (int i = 0; i < topicNames.length; i++) {
            buffer[i] = Buffer.utf8(topicNames[i]);
        }
        // When connected, unsubscribes now and, on success, drops the connection entirely, so a
        // later subscribe call must build a new one.
        if (isConnected()) {
            conn.unsubscribe(buffer, new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    conn.disconnect(null);
                    conn = null;
                }

                @Override
                public void onFailure(Throwable value) {
                    if (listener != null){
                        listener.onFailure(FailType.UNSUBSCRIBE, value);
                    }
                }
            });
        } else {
            // When offline, queues the names; the next createConnection unsubscribes them after
            // connecting, and subscribe reconnects while any are queued.
            for (UTF8Buffer b : buffer) {
                oldTopics.add(b);
            }
        }
    }

    public synchronized void stop(){
        if(conn != null){
            conn.disconnect(null);
            conn = null;
        }
    }

    /**
     * Disconnects first and builds the new connection only inside the disconnect callback. conn is
     * cleared at once, so isConnected reports false while that disconnect is still in flight.
     */
    private void makeConnection(){
        if(isConnected()){
            conn.disconnect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    createConnection();
                }

                @Override
                public void onFailure(Throwable value) {
                    if (listener != null){
                        listener.onFailure(FailType.DISCONNECT, value);
                    }
                }

            });
            conn = null;
        } else {
            createConnection();
        }
    }

    private void createConnection(){
        // A fresh CallbackConnection is created on every connect or reconnect and replaces conn.
        conn = mqtt.callbackConnection();
        conn.listener(new ExtendedListener() {
            @Override
            public void onPublish(UTF8Buffer topic, Buffer body, Callback<Callback<Void>> ack) {
                boolean isSuccess = true;
                if (listener != null) {
                    String message = UTF8Buffer.decode(body);

                    // With deduplication on, a body already among the last 20 recorded is skipped
                    // but still acknowledged, because isSuccess stays true; for example, "A"
                    // arriving twice within 20 messages reaches the listener once. Every body is
                    // recorded, duplicate or not, but only while a listener is set.
                    if(!removeDuplicated || !existMessages.contains(message)){
                        isSuccess = listener.onMessageReceived(topic.toString(), message);
                    }
                    existMessages.put(message);
                }
                // A false return from onMessageReceived makes the message fail its
                // acknowledgement; with no listener set, every message is acknowledged.
                if (isSuccess) {
                    ack.onSuccess(null);
                } else {
                    ack.onFailure(null);
                }


            }

            @Override
            public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {

            }

            @Override
            public void onConnected() {
                // Connection events reach only listeners that implement ListenerEx.
                if(listener != null && listener instanceof ListenerEx){
                    ((ListenerEx) listener).onConnected();
                }
            }

            @Override
            public void onDisconnected() {
                // Only clears the flag; subscribe still judges connectivity from the transport
                // through isConnected.
                connected = false;
                if(listener != null && listener instanceof ListenerEx){
                    ((ListenerEx) listener).onDisconnected();
                }
            }

            @Override
            public void onFailure(Throwable value) {
                if(listener != null){
                    listener.onFailure(FailType.LISTENER, value);
                }
            }
        });
        conn.resume();
        conn.connect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                final Callback<Void> mThis = this;
                // This lock is the connect callback itself, not the MqttListener monitor held by
                // the public synchronized methods.
                synchronized (mThis){
                    // 取消掉旧的订阅
                    if (!oldTopics.isEmpty()) {
                    // toArray copies the queued names, so clearing oldTopics right afterwards does
                    // not change the request in flight.
                    conn.unsubscribe(oldTopics.toArray(new UTF8Buffer[oldTopics.size()]), new Callback<Void>() {
                        @Override
                        public void onSuccess(Void value) {

                        }

                        @Override
                        public void onFailure(Throwable value) {
                            if(listener != null){
                                listener.onFailure(FailType.UNSUBSCRIBE, value);
                            }
                        }
                    });
                    }
                    // Cleared whether or not the unsubscribe later succeeds; a failure is only
                    // reported, and the names are not queued again.
                    oldTopics.clear();
                    // 订阅新的主题
                    conn.subscribe(topics, new Callback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] value) {
                            // The flag turns true only once the broker accepts the subscription,
                            // not at connect time.
                            connected = true;
                        }

                        @Override
                        public void onFailure(Throwable value) {
                            if(listener != null){
                                listener.onFailure(FailType.SUBSCRIBE, value);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable value) {
                if(listener != null){
                    listener.onFailure(FailType.CONNECT, value);
                }
            }
        });
    }

    private boolean isCreated(){
        // A connection object without a transport counts as not created.
        return conn != null && conn.transport() != null;
    }

    private boolean isConnected(){
        return isCreated() && conn.transport().isConnected();
    }

    public static class Builder {
        private static final int DEFAULT_KEEPALIVE_SECONDS = 5;
        private static final String DEFAULT_VERSION = "3.1.1";

        private int keepAliveSeconds;
        private String host;
        private String userName;
        private String password;
        private String clientId;
        private String version;
        private Listener listener;
        private boolean removeDuplicated;

        private MqttListener client;

        public Builder(){
            this.keepAliveSeconds = 0;
            this.host = null;
            this.userName = null;
            this.password = null;
            this.clientId = null;
            this.version = null;
            this.removeDuplicated = false;
            this.client = new MqttListener();
        }

        public Builder setKeepAliveSeconds(int keepAliveSeconds){
            this.keepAliveSeconds = keepAliveSeconds;
            return this;
        }

        public Builder setHost(String host){
            this.host = host;
            return this;
        }

        public Builder setUserName(String userName){
            this.userName = userName;
            return this;
        }

        public Builder setPassword(String password){
            this.password = password;
            return this;
        }

        public Builder setClientId(String clientId){
            this.clientId = clientId;
            return this;
        }

        public Builder setVersion(String version){
            this.version = version;
            return this;
        }

        public Builder setListener(Listener listener){
            this.listener = listener;
            return this;
        }

        public Builder isRemoveDuplicated(boolean flag){
            this.removeDuplicated = flag;
            return this;
        }

        /**
         * Returns the same MqttListener on every call, reconfigured with the builder's current
         * values.
         */
        public MqttListener build(){
            client.mqtt = new MQTT();
            // A multiplier of 1 keeps the delay between reconnect attempts constant instead of
            // letting it grow.
            client.mqtt.setReconnectBackOffMultiplier(1);
            client.mqtt.setDispatchQueue(Dispatch.getGlobalQueue());
            client.mqtt.setVersion(version == null ? DEFAULT_VERSION : version);
            // host is mandatory and must parse as a URI; both failures surface as
            // IllegalArgumentException, after the MQTT object has already been created.
            if(host == null ){
                throw new IllegalArgumentException("host must set! exp: tcp://127.0.0.1:1883");
            }
            try {
                client.mqtt.setHost(host);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("host is not url! exp: tcp://127.0.0.1:1883");
            }
            // A password is applied only together with a user name.
            if(userName != null){
                client.mqtt.setUserName(userName);
                if(password != null){
                    client.mqtt.setPassword(password);
                }
            }
            // With an explicit client id the session is not clean, so the broker can keep
            // subscriptions and queued QoS 1 messages across reconnects.
            if(clientId != null){
                client.mqtt.setClientId(clientId);
                client.mqtt.setCleanSession(false);
            }
            // Zero means unset and gives 5 seconds. Other values are cast to short, so anything
            // above 32767 wraps; for example, 40000 becomes -25536.
            if(keepAliveSeconds == 0){
                client.mqtt.setKeepAlive((short)DEFAULT_KEEPALIVE_SECONDS);
            } else {
                client.mqtt.setKeepAlive((short)keepAliveSeconds);
            }
            client.removeDuplicated = removeDuplicated;
            client.listener = listener;
            return client;
        }
    }


    public interface Listener{
        /**
         * Returning false makes the message fail its acknowledgement in onPublish.
         */
        boolean onMessageReceived(String topic, String message);
        void onFailure(FailType failType, Throwable value);
    }

    public interface ListenerEx extends Listener{
        void onConnected();
        void onDisconnected();
    }

    /**
     * Names the step that failed: connect, subscribe, unsubscribe, disconnect, or an error raised
     * on the connection listener.
     */
    public enum FailType{
        CONNECT,
        SUBSCRIBE,
        LISTENER,
        UNSUBSCRIBE,
        DISCONNECT,
        UNKONWN;
    }
}
