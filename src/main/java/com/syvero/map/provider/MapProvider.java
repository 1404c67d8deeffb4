/*
 * Exposes map screens through a router module registered under the mapProvider host and the SHEME
 * scheme, so callers reach each method by its RouterPath. openMapShow starts MapShowActivity with
 * the point and an optional title. Both location-map paths put enterType, and optionally animation
 * ids, into a Bundle and hand it to openSingleFragment, which starts MapFragmentLoadActivity for a
 * result. getLocation starts ToonLocationUtil and resolves the router promise with the reported
 * GpsBean as Gson JSON.
 */
package com.syvero.map.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.map.MapFragmentLoadActivity;
import com.syvero.map.MapShowActivity;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

@RouterModule(host = "mapProvider", scheme = MapRouterConfigs.SHEME)
public class MapProvider implements IMapProvider {

    @Override
    @RouterPath("/openMapShow")
    public void openMapShow(Activity ac, String title, double lat, double lng) {
        Intent intent = new Intent(ac, MapShowActivity.class);
        // The extras are keyed lat, lon and title, so the longitude travels under lon, not lng.
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lng);
        // The title extra is left out entirely when the title is null or empty.
        if (!TextUtils.isEmpty(title))
            intent.putExtra("title", title);
        ac.startActivity(intent);
    }

    @Override
    @RouterPath("/openLocationMap")
    public void openLocationMap(Activity ac, int enterType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("enterType", enterType);
        openSingleFragment(ac, "地图", requestCode, bundle);
    }

    @Override
    @RouterPath("/openLocationMapForAnim")
    public void openLocationMapForAnim(Activity ac, int enterType, int anim_sign, int animOpen, int animClose, int animJump,
                                       int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("enterType", enterType);
        // animClose and animJump go into the Bundle as enterAnim and exitAnim, while anim_sign and
        // animOpen are applied directly below.
        bundle.putInt("enterAnim", animClose);
        bundle.putInt("exitAnim", animJump);
        openSingleFragment(ac, "地图", requestCode, bundle);
        // overridePendingTransition affects only the launch that has just been started, so it has
        // to follow openSingleFragment. When both ids are 0 the call is skipped and the default
        // transition stays.
        if (anim_sign != 0 || animOpen != 0){
            ac.overridePendingTransition(anim_sign, animOpen);
        }
    }

    private void openSingleFragment(Activity ac, String title, Bundle bundle) {
        Intent it = new Intent(ac, MapFragmentLoadActivity.class);
        it.putExtra("title", title);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        ac.startActivity(it);
    }

    private void openSingleFragment(Activity ac, String title, int requestCode, Bundle bundle) {
        Intent it = new Intent(ac, MapFragmentLoadActivity.class);
        it.putExtra("title", title);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        // Using startActivityForResult makes the result come back to ac's onActivityResult, tagged
        // with requestCode.
        ac.startActivityForResult(it, requestCode);
    }

    @RouterPath("/getLocationGPS")
    public void getLocation(Activity ac, final VPromise promise) {
        new ToonLocationUtil(ac, new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean bean, int errorCode) {
                // Only the bean is serialised, and errorCode is not passed on to the promise.
                promise.resolve(new Gson().toJson(bean));
            }
        }, -1);
    }
}
