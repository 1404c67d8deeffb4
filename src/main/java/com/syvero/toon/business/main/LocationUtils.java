/*
 * Computes the distance between two latitude/longitude points in degrees on a sphere of the mean
 * earth radius.
 */
package com.syvero.toon.business.main;

/**
 * Distance between two points given by latitude and longitude.
 */
public class LocationUtils {

    // mean earth radius in metres
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Great-circle distance in metres between (lat1, lng1) and (lat2, lng2), by the haversine formula.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        // The longitude difference is not wrapped, but the formula uses only its squared sine, so
        // a span across ±180° still gives the short way round.
        double dLng = Math.toRadians(lng2) - Math.toRadians(lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Math.min(1, …) stops rounding from pushing asin's argument above 1, which would give NaN
        // for nearly opposite points. Example: (0,0) to (0,1) gives about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
