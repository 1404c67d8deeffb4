/*
 * Callbacks carrying a PluginMapLocationBean, a TNPUserCommonPosition, a download URL string, or
 * no argument for a location change.
 */
package com.syvero.map.test;

import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCommonPosition;

public interface LocationMapCallBack {
    public void onScreenShot(PluginMapLocationBean pluginLocationBean);

    public void onBackLatLon(PluginMapLocationBean pluginLocationBean);

    public void onBackCommonLocation(TNPUserCommonPosition position);

    public void upDownLocationImage(String downloadUrl);

    void onLocationChanged();
}
