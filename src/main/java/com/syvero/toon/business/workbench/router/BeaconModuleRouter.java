/*
 * Opens the beacon feature in another module: openBeacon puts the given Context into a map and
 * fires "/openBeacon" on host "beaconProvider" with call(), reading no result.
 */
package com.syvero.toon.business.workbench.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class BeaconModuleRouter extends BaseModuleRouter {

    private static final String host_beacon = "beaconProvider";

    private static final String url_beacon = "/openBeacon";

    public void openBeacon(Context context) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("context", context);
        AndroidRouter.open(scheme, host_beacon, url_beacon, paramsInput).call();
    }

}
