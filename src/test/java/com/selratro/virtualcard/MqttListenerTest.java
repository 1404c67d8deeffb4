/*
 * Starts an in-memory moquette broker on a free loopback port before each test, connects a
 * blocking fusesource publisher to it, and builds an MqttListener on one topic. listen sends probe
 * messages until one comes back, so the subscription is known to be live before the real messages
 * go out. From then on, received holds only non-probe messages. Tests publish, wait with
 * awaitCount, then sleep briefly so that any extra delivery would show up before the count is
 * asserted.
 */
package com.selratro.virtualcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Push messages reach the SDK's MqttListener through an MQTT broker (the served moquette broker on
 * 127.0.0.1 stands in for the vendor's).
 */
public class MqttListenerTest {
    private Server broker;
    private String host;
    private BlockingConnection publisher;
    private MqttListener listener;
    /**
     * The listener's callback thread writes these while the test thread reads them, hence a
     * copy-on-write list and volatile fields.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile String probe;
    private volatile boolean subscribed;

    @Before
    public void startBroker() throws Exception {
        int port;
        // Port 0 asks the OS for a free port, which is released at once for the broker to bind.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        // Only the plain TCP listener is wanted: web sockets, persistence and epoll are off, and
        // anonymous clients are allowed because neither client sends credentials.
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.NETTY_EPOLL_PROPERTY_NAME, "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(p));
        host = "tcp://127.0.0.1:" + port;

        MQTT mqtt = new MQTT();
        mqtt.setHost(host);
        publisher = mqtt.blockingConnection();
        publisher.connect();
    }

    @After
    public void stopBroker() throws Exception {
        // listener is set only once listen has built it.
        if (listener != null) {
            listener.stop();
        }
        publisher.disconnect();
        broker.stopServer();
    }

    private void listen(String topic, boolean removeDuplicated) throws Exception {
        listener = new MqttListener.Builder()
                .setHost(host)
                .isRemoveDuplicated(removeDuplicated)
                .setListener(new MqttListener.Listener() {
                    @Override
                    public boolean onMessageReceived(String t, String message) {
                        // probes sent before the first one came back may still arrive later
                        if (message.equals(probe)) {
                            subscribed = true;
                        } else {
                            received.add(message);
                        }
                        return true;
                    }

                    @Override
                    public void onFailure(MqttListener.FailType failType, Throwable value) {
                    }
                })
                .build();
        listener.subscribe(new String[]{topic});
        // the subscription is made in the background: probe until one arrives
        probe = "probe-" + UUID.randomUUID();
        // Up to 10 seconds of probing, one send every 100 ms, about 100 sends before the assertion
        // below fails.
        long end = System.currentTimeMillis() + 10000;
        while (!subscribed && System.currentTimeMillis() < end) {
            send(topic, probe);
            TimeUnit.MILLISECONDS.sleep(100);
        }
        assertTrue("subscribed", subscribed);
        // Drops any non-probe message that arrived while probing, so each test counts from zero.
        received.clear();
    }

    private void send(String topic, String message) throws Exception {
        // QoS 1 asks the broker to deliver at least once; retain is off so no message is kept for
        // later subscribers.
        publisher.publish(topic, message.getBytes(StandardCharsets.UTF_8), QoS.AT_LEAST_ONCE, false);
    }

    private void awaitCount(int n) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds and returns without failing, leaving the size
        // assertion to decide.
        long end = System.currentTimeMillis() + 5000;
        while (received.size() < n && System.currentTimeMillis() < end) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
    }

    @Test
    public void aPushOnTheSubscribedTopicIsDelivered() throws Exception {
        listen("paylist/u1", false);
        String order = "{\"orderId\":\"" + UUID.randomUUID() + "\",\"amount\":\"150\"}";
        send("paylist/u1", order);
        // Sent on a different topic, so it must not reach the listener.
        send("paylist/other", "not for this user");
        awaitCount(1);
        // The extra 200 ms gives a stray or duplicate delivery time to arrive before the size is
        // checked.
        TimeUnit.MILLISECONDS.sleep(200);
        assertEquals(1, received.size());
        assertEquals(order, received.get(0));
    }

    @Test
    public void aRepeatedPushIsDeliveredOnceWhenDuplicatesAreRemoved() throws Exception {
        listen("paylist/u2", true);
        String order = "{\"orderId\":\"" + UUID.randomUUID() + "\"}";
        String next = "{\"orderId\":\"" + UUID.randomUUID() + "\"}";
        send("paylist/u2", order);
        // The same payload twice: with removeDuplicated on, the second copy must not reach the
        // callback, so two messages in order are expected, not three.
        send("paylist/u2", order);
        send("paylist/u2", next);
        awaitCount(2);
        TimeUnit.MILLISECONDS.sleep(200);
        assertEquals(2, received.size());
        assertEquals(order, received.get(0));
        assertEquals(next, received.get(1));
    }
}
