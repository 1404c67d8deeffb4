/*
 * Runs LoginClient against a local backend server whose portal URL replaces
 * NetConstant.WIFI_AUTH_URL before each test. Each login reports through a NetWorkStatus callback
 * that writes a code and a message into a shared two-slot array. The helper clears the first slot,
 * starts the login and pumps the main looper until that slot is set or five seconds pass.
 */
package com.pelvario.login;

import android.os.Handler;
import android.os.Looper;

import com.pelvario.net.AuthenticationItem;
import com.pelvario.net.NetConstant;
import com.pelvario.wifi.NetWorkStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in to the Wi-Fi portal (its stand-in in the backend server) with the access
 * controller's details that the portal redirect gave.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalLoginTest {

    /**
     * Slot 0 holds the code (0 on success, otherwise the failure code) and slot 1 the message; a
     * null in slot 0 means no answer has come yet.
     */
    private final Object[] result = new Object[2];

    private final NetWorkStatus status = new NetWorkStatus() {
        @Override
        public void onSuccess(String r) {
            result[0] = 0;
            result[1] = r;
        }

        @Override
        public void onFail(int code, String msg) {
            result[0] = code;
            result[1] = msg;
        }
    };

    @Before
    public void setUp() {
        // ensureStarted on a fixed port lets both tests share one server, and the portal URL is
        // set here, before any login starts.
        BackendServer server = BackendServer.ensureStarted(18090);
        NetConstant.WIFI_AUTH_URL = server.base() + "/portal/";
    }

    private static AuthenticationItem item(String ip, String mac) {
        AuthenticationItem item = new AuthenticationItem();
        // Only the user IP and MAC vary between calls; the controller address and the AP MAC stay
        // fixed.
        item.setWlanacip("192.0.2.1");
        item.setWlanuserip(ip);
        item.setWlanusermac(mac);
        item.setWlanapmac("00:11:22:33:44:55");
        return item;
    }

    private void login(AuthenticationItem item) throws InterruptedException {
        result[0] = null;
        // The client is given a handler on the main looper, which is why the wait loop below idles
        // that looper.
        LoginClient.getInstance(new Handler(Looper.getMainLooper()))
                .login(item, status, "app1", "key1", "13800000000");
        long end = System.currentTimeMillis() + 5000;
        // On timeout the loop simply ends with slot 0 still null, so the assertion that follows
        // fails instead of the test hanging.
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void logsInAndKeepsTheAddressForThatDevice() throws Exception {
        login(item("10.1.0.7", "AA:BB:CC:00:00:01"));
        assertEquals(0, result[0]);
        assertEquals(NetConstant.AUTHOK, result[1]);

        // the same address from another device is refused by the portal
        login(item("10.1.0.7", "AA:BB:CC:00:00:02"));
        // Code 2 is the failure returned when the same user IP is presented with a second MAC.
        assertEquals(2, result[0]);
    }

    @Test
    public void withoutPortalDetailsNothingIsSent() throws Exception {
        login(new AuthenticationItem());
        // An item with no fields set fails with -2 and a non-empty message.
        assertEquals(-2, result[0]);
        assertTrue(String.valueOf(result[1]).length() > 0);
    }
}
