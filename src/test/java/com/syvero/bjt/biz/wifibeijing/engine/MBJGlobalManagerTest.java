/*
 * Reads NetConstant.WIFI_AUTH_URL after the global manager has built its Wi-Fi manager, so that
 * call is what must have set the portal URL. It then runs a portal login with fixed network values
 * and waits for either callback. Success stores the message and failure stores the code in the
 * same slot, so the final assert passes only when that value equals NetConstant.AUTHOK.
 */
package com.syvero.bjt.biz.wifibeijing.engine;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.pelvario.login.LoginClient;
import com.pelvario.net.AuthenticationItem;
import com.pelvario.net.NetConstant;
import com.pelvario.wifi.NetWorkStatus;
import com.syvero.network.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Beijing Wi-Fi's portal login goes to the portal the manifest names (the backend
 * stand-in), not to the fixed address of the code.
 */
@RunWith(RobolectricTestRunner.class)
public class MBJGlobalManagerTest {

    /**
     * One slot serves both callbacks, a String on success and an Integer on failure, so a single
     * wait covers either outcome.
     */
    private final Object[] result = new Object[1];

    @Test
    public void logsInAtThePortalTheSettingNames() throws Exception {
        NetTestSupport.start();
        // Called before the URL check so the manager's setup has already run.
        MBJGlobalManager.getInstance().getWifi7GManager();
        assertEquals("http://127.0.0.1:18090/portal/", NetConstant.WIFI_AUTH_URL);

        AuthenticationItem item = new AuthenticationItem();
        item.setWlanacip("192.0.2.1");
        item.setWlanuserip("10.1.0.9");
        item.setWlanusermac("AA:BB:CC:00:00:09");
        item.setWlanapmac("00:11:22:33:44:55");
        // LoginClient is built with a Handler on the main looper. The three strings after the
        // callback are passed through as given.
        LoginClient.getInstance(new Handler(Looper.getMainLooper())).login(item, new NetWorkStatus() {
            @Override
            public void onSuccess(String msg) {
                result[0] = msg;
            }

            @Override
            public void onFail(int code, String msg) {
                result[0] = code;
            }
        }, "app1", "key1", "13800000009");
        NetTestSupport.waitFor(() -> result[0] != null);
        // onFail stores an int code, so a failed login fails here and the assert message shows
        // that code.
        assertEquals(NetConstant.AUTHOK, result[0]);
    }
}
