/*
 * Turns Android location fixes into listener callbacks, and separately converts GCJ-02 coordinates
 * to WGS-84. The constructor calls startLocation at once. startLocation picks a provider, reports
 * any cached fix and registers mLocationListener on the main looper. Every fix, cached or live,
 * goes through report, and every failure goes through fail. Both post to mHandler, so the listener
 * runs on the main thread after the constructor has returned. stopLocation clears mListener and
 * unregisters, and each posted runnable reads mListener only when it runs, so anything still
 * queued after a stop is dropped. The static conversion methods share no state with the locating
 * code.
 */
package com.syvero.map.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;

/**
 * Gets the phone's location through Android's LocationManager and reports every fix to the
 * listener on the main thread with error code 0. Locating starts when the object is made: with an interval above 0
 * the fixes keep coming every interval ms until stopLocation, otherwise only one fix is reported.
 * Without a location provider or the location permission the listener gets a null fix and a
 * non-zero code.
 */
public class ToonLocationUtil {

    /** Code for a fix that could not be had (no provider enabled or no permission). */
    public static final int ERROR_NO_LOCATION = 1;

    private static final double PI = Math.PI;
    /** Semi-major axis of the Krasovsky ellipsoid that GCJ-02 is based on. */
    private static final double A = 6378245.0;
    /** Its first eccentricity squared. */
    private static final double EE = 0.00669342162296594323;

    private final LocationManager mLocationManager;
    /**
     * Bound to the main looper, so a fix or failure reported from inside the constructor is
     * delivered only after the constructor has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final: stopLocation sets it to null, and that null is the signal every posted runnable
     * checks before calling out.
     */
    private LocationChangeListener mListener;
    private final boolean mOnce;
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public ToonLocationUtil(Context context, LocationChangeListener listener, long interval) {
        mListener = listener;
        // An interval of 0 or below selects one-shot mode. For example, 0 gives a single fix,
        // while 5000 gives a fix roughly every 5 seconds.
        mOnce = interval <= 0;
        // Only the LocationManager is kept, taken from the application context, so the caller's
        // context is not held by this object.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        startLocation(interval);
    }

    private void startLocation(long interval) {
        String provider = null;
        if (mLocationManager != null) {
            // GPS is preferred and the network provider is the fallback. With neither enabled, or
            // no manager at all, provider stays null and the listener gets ERROR_NO_LOCATION.
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        if (provider == null) {
            fail();
            return;
        }
        try {
            // Without the location permission this call, like the request calls below, throws
            // SecurityException, which the catch turns into fail.
            Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null) {
                report(last);
                // In one-shot mode a cached fix is enough, so no request is registered. The
                // runnable posted by report still calls stopLocation, which only clears the
                // listener in this case.
                if (mOnce) {
                    return;
                }
            }
            if (mOnce) {
                mLocationManager.requestSingleUpdate(provider, mLocationListener, Looper.getMainLooper());
            } else {
                // A minimum distance of 0 means only the time interval throttles the updates.
                mLocationManager.requestLocationUpdates(provider, interval, 0, mLocationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            fail();
        }
    }

    /** Reports a fix on the main thread, after the constructor has returned. */
    private void report(final Location location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, because stopLocation nulls the field and the check and
                // the call must see the same value.
                LocationChangeListener listener = mListener;
                if (listener == null) {
                    return;
                }
                // Stopping before the callback clears mListener, so in one-shot mode any further
                // fix already posted finds null and is dropped.
                if (mOnce) {
                    stopLocation();
                }
                listener.mapLocation(new GpsBean(location.getLatitude(), location.getLongitude()), 0);
            }
        });
    }

    private void fail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LocationChangeListener listener = mListener;
                if (listener == null) {
                    return;
                }
                // A failure stops locating in both modes, so the listener gets at most one error
                // and nothing after it.
                stopLocation();
                listener.mapLocation(null, ERROR_NO_LOCATION);
            }
        });
    }

    /** Stops locating; the listener hears nothing more. */
    public void stopLocation() {
        mListener = null;
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * Converts a GCJ-02 (China map) coordinate to WGS-84 (GPS) by subtracting the GCJ-02 offset
     * computed at that point; accurate to a few metres. Points outside China are left as they are.
     */
    public static GpsBean gcjToGps84(double lat, double lon) {
        // Points outside the rectangle checked by outOfChina are returned unchanged.
        if (outOfChina(lat, lon)) {
            return new GpsBean(lat, lon);
        }
        // The offsets are computed around longitude 105 and latitude 35, at the GCJ-02 point
        // itself rather than at the unknown WGS-84 point.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // This turns the latitude offset into degrees using the meridian radius of curvature,
        // A(1-EE)/(1-EE·sin²φ)^1.5. The next line uses the prime-vertical radius
        // A/sqrt(1-EE·sin²φ) times cos φ for longitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        // lat*2 - (lat+dLat) equals lat - dLat, so the offset is subtracted. For example, lat 30.0
        // with dLat 0.002 gives 29.998.
        return new GpsBean(lat * 2 - (lat + dLat), lon * 2 - (lon + dLon));
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain bounding rectangle in degrees; points exactly on an edge count as inside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * x is the longitude offset and y the latitude offset from the centre. The abs inside sqrt
     * keeps the result defined for negative x.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
