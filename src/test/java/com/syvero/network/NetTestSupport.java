/*
 * Shared helpers for network tests, meant to be called in order. start brings up BackendServer on
 * PORT and initialises the app context, routerReady then loads the routing table, and waitFor
 * polls any condition while running the main looper. The class has only static members and a
 * private constructor.
 */
package com.syvero.network;

import android.os.Looper;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.AppContextUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backendstub.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the network tests: the backend stand-in on the manifest's port, the app
 * context, and a wait that keeps the main looper running (replies are delivered there).
 */
public final class NetTestSupport {

    public static final int PORT = 18090;

    private NetTestSupport() {
    }

    public static BackendServer start() {
        // The server is returned so a test can add its own routes before sending requests.
        BackendServer server = BackendServer.ensureStarted(PORT);
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Fetches the routing table from the stand-in unless it is loaded already. */
    public static void routerReady() throws Exception {
        if (RouterManager.getStatus() != RouterManager.Status.Ok) {
            RouterManager.getBasicRouterIps();
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RouterManager.getStatus() == RouterManager.Status.Ok;
            }
        });
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is checked before each idle. A condition already true returns at once, and
        // one that stays false fails with "timed out" after about 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
