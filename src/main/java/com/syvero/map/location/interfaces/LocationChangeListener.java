/*
 * Callback that receives a GpsBean together with an integer error code.
 */
package com.syvero.map.location.interfaces;

import com.syvero.map.location.beans.GpsBean;

public interface LocationChangeListener {

    void mapLocation(GpsBean gpsBean, int errorCode);
}
