/*
 * Contract for starting location updates sent to a LocationChangeListener, and cancelling them.
 */
package com.syvero.map.location.interfaces;

import android.content.Context;

public interface ILocationListener {

    void startLocation(Context context, LocationChangeListener locationCallBack,
                       int enterType);

    void cancelLocation();
}
