/*
 * Tests GPSLocationManager against a shadow LocationManager, with one listener that records every
 * reported fix and provider state into lists. start is called twice on the same manager: first
 * with both providers off, then with GPS on and a last known fix set. A simulated fix, delivered
 * through the main looper, then checks the ongoing updates.
 */
package com.lorlafen.gpslocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Outdoor location by GPS: the last fix arrives at once, later fixes as they come; without the
 * location service switched on, nothing is requested.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsLocationTest {

    /**
     * Filled by the listener below; the test reads the first entry for the last known fix and the
     * last entry for the newest one.
     */
    private final List<Location> fixes = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();

    private final GPSLocationListener listener = new GPSLocationListener() {
        @Override
        public void UpdateGPSProviderStatus(int gpsStatus) {
            states.add(gpsStatus);
        }

        @Override
        public void UpdateLocation(Location location) {
            fixes.add(location);
        }

        @Override
        public void UpdateStatus(String provider, int status, Bundle extras) {
        }
    };

    private static Location fix(double lon, double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** One test: the manager is a process-wide singleton that keeps its first context. */
    @Test
    public void givesFixesOnlyWithLocationServiceOn() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        GPSLocationManager manager = GPSLocationManager.getInstances(context);

        // Both the GPS and the network provider are turned off, so the first start finds no
        // enabled provider at all.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The code -1, together with an empty fix list, shows that start returned without
        // delivering anything.
        assertEquals(-1, manager.start(listener).getCode());
        assertTrue(fixes.isEmpty());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known fix set here is what the second start is expected to hand to the listener
        // at once, before any update arrives.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(116.39, 39.9));
        StatusThrowable status = manager.start(listener);
        // Code 1 marks a successful start, and the fix at index 0 must be the last known one.
        assertEquals(1, status.getCode());
        assertEquals(116.39, fixes.get(0).getLongitude(), 1e-9);

        shadowOf(lm).simulateLocation(fix(116.40, 39.91));
        // Idling the main looper lets a location callback posted there reach UpdateLocation before
        // the newest fix is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(39.91, fixes.get(fixes.size() - 1).getLatitude(), 1e-9);
        // Stops the manager so its updates end with the test, because the singleton stays in the
        // process.
        manager.stop();
    }
}
