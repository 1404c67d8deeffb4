package com.syvero.toon.business.beacon.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.beacon.view.BeaconManagerActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(scheme = "toon", host = "beaconProvider")
public class BeaconProvider implements IRouter {

    /**
     * 蓝牙设备管理: the beacons in range.
     */
    @RouterPath("/openBeacon")
    public void openBeacon(Context context) {
        Intent intent = new Intent(context, BeaconManagerActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; from an activity, the screen opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
