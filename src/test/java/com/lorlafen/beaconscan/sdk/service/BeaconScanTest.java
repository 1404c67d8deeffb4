/*
 * Drives BeaconService under Robolectric by passing hand-built iBeacon advertisements straight to
 * the shadow adapter's LE scan callback. Each hit is parsed on the service's thread pool, so the
 * test polls that pool's completed-task count, read by reflection, before it relies on stored
 * state. The cycle report is a delayed message, so the looper clock is moved forward in steps
 * until the listener captures the first non-empty list. That list is then checked for filtering,
 * averaging and order.
 */
package com.lorlafen.beaconscan.sdk.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.lorlafen.beaconscan.interfaces.BeaconManagerListener;
import com.lorlafen.beaconscan.sdk.bean.Beacon;
import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ranging the building's beacons: iBeacon advertisements of the site's UUID and major are kept
 * (repeated hits in one cycle averaged), others are dropped, and each cycle reports the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconScanTest {

    /** An iBeacon advertisement: flags, then Apple's manufacturer block with UUID, major, minor, tx. */
    private static byte[] advert(String uuidHex, int major, int minor) {
        // The layout is fixed at 30 bytes: bytes 0–8 are a constant header, 9–24 the UUID, 25–28
        // the major and minor, and 29 the tx value.
        byte[] r = new byte[30];
        r[0] = 2; r[1] = 1; r[2] = 6;
        r[3] = 26; r[4] = (byte) 0xFF; r[5] = 0x4C; r[6] = 0x00; r[7] = 0x02; r[8] = 0x15;
        for (int i = 0; i < 16; i++) {
            // Each pair of hex characters becomes one byte, so uuidHex must hold exactly 32 hex
            // digits or substring or parseInt throws.
            r[9 + i] = (byte) Integer.parseInt(uuidHex.substring(i * 2, i * 2 + 2), 16);
        }
        // Major and minor are written big-endian, high byte first, and only their low 16 bits are
        // kept; for example 10048 becomes 0x27 then 0x40.
        r[25] = (byte) (major >> 8); r[26] = (byte) major;
        r[27] = (byte) (minor >> 8); r[28] = (byte) minor;
        r[29] = (byte) -59;
        return r;
    }

    /** Waits until the service's pool has parsed the given number of advertisements (each hit is parsed there). */
    private static void parsed(BeaconService service, long count) throws Exception {
        // The field name must match BeaconService's private pool field. The completed-task count
        // covers every task since the pool started, so the targets passed in are cumulative (2,
        // then 5).
        Field pool = BeaconService.class.getDeclaredField("executorService");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(service);
        long end = System.currentTimeMillis() + 15000;
        // Polls every 10 ms and fails the test after 15 seconds instead of hanging.
        while (executor.getCompletedTaskCount() < count) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void rangesTheSitesBeaconsAndAveragesRepeatedHits() throws Exception {
        BeaconService service = Robolectric.buildService(BeaconService.class).create().get();
        BluetoothAdapter adapter = ((BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth is switched on in the shadow before startRanging, so the scan it starts finds
        // an enabled adapter.
        shadowOf(adapter).setEnabled(true);

        final List<Beacon> cycle = new ArrayList<>();
        final CountDownLatch reported = new CountDownLatch(1);
        service.setBeaconManagerListener(new BeaconManagerListener() {
            @Override
            public void onUpdateBeacon(ArrayList<Beacon> beaconList) {
                // Only the first non-empty report is kept, so the latch fires once; empty cycles
                // that run before the hits are parsed, and all later cycles, are ignored.
                if (!beaconList.isEmpty() && cycle.isEmpty()) {
                    cycle.addAll(beaconList);
                    reported.countDown();
                }
            }

            @Override
            public void onError(StatusThrowable statusInfo) {
            }
        });
        service.startRanging(300);

        // Ranging has to be started first, because getSingleLeScanCallback expects exactly one
        // registered scan callback.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        String site = "ab8190d5d11e4941acc442f30510b408";
        scan.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), -70, advert(site, 10048, 26));
        scan.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02"), -60, advert(site, 10048, 27));
        // the repeated hit is averaged with the stored one: that one must be stored first
        parsed(service, 2);
        // This second hit for minor 26 at -80 is averaged with the stored -70, giving the -75
        // asserted at the end.
        scan.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), -80, advert(site, 10048, 26));
        // another building (major) and another site (UUID) are ignored
        scan.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:03"), -50, advert(site, 10049, 1));
        scan.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:04"), -50,
                advert("00112233445566778899aabbccddeeff", 10048, 2));
        // The count of five covers the three site hits and the two that are dropped, so all
        // filtering is done before the cycle is read.
        parsed(service, 5);

        // the cycle tick is a delayed message on the scan thread: move the clock on
        long end = System.currentTimeMillis() + 5000;
        // Each pass sleeps briefly so the pool and scan thread can run, then moves the looper
        // clock 400 ms so the delayed cycle message comes due. After 5 seconds the loop gives up
        // and the await below fails.
        while (reported.getCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertTrue(reported.await(1, TimeUnit.SECONDS));
        // Ranging is stopped before the assertions so no further cycle runs; the listener would
        // ignore later cycles anyway.
        service.stopRanging();
        assertEquals(2, cycle.size());
        // strongest first
        assertEquals(27, cycle.get(0).getMinor());
        assertEquals(-60f, cycle.get(0).getRssi(), 0.01f);
        assertEquals(26, cycle.get(1).getMinor());
        // Minor 26 comes second because its averaged -75 is weaker than the -60 of minor 27.
        assertEquals(-75f, cycle.get(1).getRssi(), 0.01f);
    }
}
