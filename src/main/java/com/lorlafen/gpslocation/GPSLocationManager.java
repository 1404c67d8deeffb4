/*
 * Wraps Android's LocationManager for the GPS provider as a single shared instance. start wraps
 * the listener in a GPSLocation, feeds it the last known location and registers it for updates.
 * stop unregisters the GPSLocation held in mGPSLocation. setScanSpan and setMinDistance take
 * effect only for a later call to start.
 */
package com.lorlafen.gpslocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;
import com.lorlafen.beaconscan.utils.CheckPermissionUtils;

/**
 * gps定位管理器
 *
 */
@SuppressWarnings("MissingPermission")
public class GPSLocationManager {

    private Context mContext;
    private LocationManager locationManager;
    // 默认定位定位类型
    private final static String GPS_LOCATION_NAME = LocationManager.GPS_PROVIDER;
    private String mLocateType;
    private boolean isGpsEnabled;
    private long mMinTime;
    private boolean isOPenGps;
    private float mMinDistance;
    private GPSLocation mGPSLocation;
    private static GPSLocationManager gpsLocationManager;
    private static Object objLock = new Object();

    private GPSLocationManager(Context context) {
        initData(context);
    }

    private void initData(Context context) {
        this.mContext = context;
        if (mContext != null) {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        this.mLocateType = GPS_LOCATION_NAME;
        this.isOPenGps = false;
        // Defaults are updates every 2000 ms and every 5 m.
        mMinTime = 2000;
        mMinDistance = 5;
    }

    /**
     * The context from the first call is kept, and contexts passed in later calls are ignored. A
     * null context makes start return status -1.
     */
    public static GPSLocationManager getInstances(Context context) {
        if (gpsLocationManager == null) {
            synchronized (objLock) {
                if (gpsLocationManager == null) {
                    gpsLocationManager = new GPSLocationManager(context);
                }
            }
        }
        return gpsLocationManager;

    }

    /**
     * 设置更新的频率 也就是间隔时间
     */
    public void setScanSpan(long minTime) {
        mMinTime = minTime;
    }

    public void setMinDistance(float minDistance) {
        this.mMinDistance = minDistance;
    }

    /**
     * 开始GPS定位
     */
    public StatusThrowable start(GPSLocationListener gpsLocationListener) {
        // Returns status 1 when updates are registered, or -1 when there is no context or
        // permission.
        StatusThrowable statusThrowable = new StatusThrowable("gps 可用!", 1);
        if (mContext == null) {
            statusThrowable = new StatusThrowable("gps 不可用!", -1);
            return statusThrowable;
        }
        // Each call to start creates a new GPSLocation, which replaces the one in mGPSLocation.
        mGPSLocation = new GPSLocation(gpsLocationListener);
        // The enabled flag is recorded, but start registers updates whether or not GPS is enabled.
        isGpsEnabled = locationManager.isProviderEnabled(GPS_LOCATION_NAME);
        // Registers only when IsAndroidM returns false or isOPen returns true.
        if (!CheckPermissionUtils.IsAndroidM(mContext)
                || CheckPermissionUtils.isOPen(mContext)) {

            Location lastKnownLocation = locationManager.getLastKnownLocation(mLocateType);
            // The last known location can be null and is passed to the wrapper as it is.
            mGPSLocation.onLocationChanged(lastKnownLocation);
            locationManager.requestLocationUpdates(mLocateType,
                    mMinTime, mMinDistance, mGPSLocation);
        } else {
            statusThrowable = new StatusThrowable("请打开定位权限", -1);
        }

        return statusThrowable;
    }

    /**
     * 停止GPS定位
     */
    public void stop() {
        if (mContext != null && mGPSLocation != null) {
            try {
                if (!CheckPermissionUtils.IsAndroidM(mContext)
                        || CheckPermissionUtils.isOPen(mContext)) {
                    // Any exception from removing updates is swallowed, so stop never throws.
                    locationManager.removeUpdates(mGPSLocation);
                }
            } catch (Exception e) {
            }
        }
    }
}
