/*
 * Checks TNLLogger's batching against the stub backend, which keeps each record it receives in
 * DataCenterEndpoints.sOptionRecords. Twenty records sent while the logger points at a path with
 * no data center must not arrive. After setUrl points the logger at the data-center path, one more
 * record sends all 21 in submission order. The assertions then check the short field keys in the
 * first and last records.
 */
package com.syvero.toon.log;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendServer;
import backendstub.DataCenterEndpoints;

/**
 * The data logger: user-action records are cached and go to the data center as one batch when
 * the batch is full; a failed upload keeps them for the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class TNLLoggerTest {

    private static final int PORT = 18090;

    @Test
    public void recordsAreKeptUntilAnUploadSucceedsThenSentAsOneBatch() throws Exception {
        BackendServer.ensureStarted(PORT);
        // The list is static and shared across tests, so records from earlier runs are cleared
        // before counting.
        DataCenterEndpoints.sOptionRecords.clear();
        Context context = RuntimeEnvironment.getApplication();

        // An address with no data center behind it: the full batch fails and stays cached.
        TNLLogger.init(context, "u1001", "127.0.0.1:" + PORT + "/nowhere", "101");
        for (int i = 0; i < 20; i++) {
            TNLLogger.OptInfoSubmit(context, null, "1", "YDL" + i, null, null, "4");
        }
        // With count 0, the wait still looks for at least one record, so it normally runs the full
        // 3 seconds; the assertion that follows expects that none arrived.
        waitFor(0, 3000);
        assertEquals(0, DataCenterEndpoints.sOptionRecords.size());

        // The router table's data-center address: the next record goes out with the cached ones.
        TNLLogger.setUrl(context, "127.0.0.1:" + PORT + "/da.syswin.com");
        TNLLogger.OptInfoSubmit(context, "c9", "1", "YZC0002", null, "{\"k\":1}", "4");
        // 21 is the 20 cached records plus the new one.
        waitFor(21, 10000);

        assertEquals(21, DataCenterEndpoints.sOptionRecords.size());
        JsonObject first = DataCenterEndpoints.sOptionRecords.get(0);
        assertEquals("YDL0", first.get("fi").getAsString());
        // A null card id is sent as an empty string.
        assertEquals("", first.get("ci").getAsString());
        assertEquals("u1001", first.get("ui").getAsString());
        assertEquals("101", first.get("tt").getAsString());
        JsonObject last = DataCenterEndpoints.sOptionRecords.get(20);
        assertEquals("c9", last.get("ci").getAsString());
        assertEquals("{\"k\":1}", last.get("bd").getAsString());
    }

    /**
     * Returns once the list holds at least count records (at least 1) or when time runs out; a
     * timeout does not fail, the assertions that follow do.
     */
    private static void waitFor(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && DataCenterEndpoints.sOptionRecords.size() < Math.max(count, 1)) {
            Thread.sleep(50);
        }
    }
}
