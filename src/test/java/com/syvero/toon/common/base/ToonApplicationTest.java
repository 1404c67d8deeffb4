/*
 * Runs under the manifest's own application, so Robolectric creates ToonApplication and runs its
 * start-up before the test. A stub backend answers the routing request, and the test waits for
 * RouterManager to report Ok before checking that the group for new.user.syvero.com points at the
 * stub.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.syvero.network.NetTestSupport;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendServer;

/** The app's start: the Application from the manifest sets up the context and fetches the routing table. */
@RunWith(RobolectricTestRunner.class)
public class ToonApplicationTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.ensureStarted(18090);
    }

    @Test
    public void startFetchesTheRoutingTable() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), ToonApplication.getInstance());
        assertSame(ToonApplication.getInstance(), AppContextUtils.getAppContext());
        // The routing fetch completes asynchronously, so the test polls until the status turns Ok
        // instead of checking at once.
        NetTestSupport.waitFor(() -> RouterManager.getStatus() == RouterManager.Status.Ok);
        // The scheme is stripped before comparing, so only host, port and path are checked.
        assertEquals("127.0.0.1:18090/new.user.syvero.com",
                IPGroupMgr.getInstance().getGroup("new.user.syvero.com").getCurrentIp().replace("http://", ""));
    }
}
