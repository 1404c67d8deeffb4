package com.lorlafen.gpslocation;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

/**
 * 系统定位回调转给 GPSLocationListener
 */
public class GPSLocation implements LocationListener {

    private final GPSLocationListener listener;

    public GPSLocation(GPSLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.UpdateLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (listener == null) {
            return;
        }
        listener.UpdateStatus(provider, status, extras);
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
                listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_OUT_OF_SERVICE);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_TEMPORARILY_UNAVAILABLE);
                break;
            case LocationProvider.AVAILABLE:
                listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_AVAILABLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (listener != null) {
            listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_ENABLED);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (listener != null) {
            listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_DISABLED);
        }
    }
}
