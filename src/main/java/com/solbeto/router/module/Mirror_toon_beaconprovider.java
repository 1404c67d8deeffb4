/*
 * Builds the route table of the beacon provider host with one route, "/openbeacon", which calls
 * BeaconProvider.openBeacon with a Context. Every call goes through ModuleDelegater, with the new
 * BeaconProvider as receiver.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Mirror over the beaconProvider host's BeaconProvider (not the "beacon" host's browser provider).
 */
public final class Mirror_toon_beaconprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_beaconprovider() throws Exception {
        original = com.syvero.toon.business.beacon.provider.BeaconProvider.class.newInstance();
        mapping = new HashMap();
        // If BeaconProvider has no public openBeacon(Context), getMethod throws and the table
        // fails to build. Since the parameter is a Context, a call that hands none gets the
        // running Application.
        mapping.put("/openbeacon_METHOD", original.getClass().getMethod("openBeacon", android.content.Context.class));
        mapping.put("/openbeacon_AGRS", "context");
        mapping.put("/openbeacon_TYPES", "android.content.Context");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
