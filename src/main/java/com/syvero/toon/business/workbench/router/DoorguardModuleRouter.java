/*
 * Opens the door guard feature in another module: openDoorGuard sends only the given Context under
 * "context" to "/openDoorGuard" on host "doorguardProvider" and reads no result.
 */
package com.syvero.toon.business.workbench.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class DoorguardModuleRouter extends BaseModuleRouter {

    private static final String host_door = "doorguardProvider";

    public void openDoorGuard(Context context) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("context", context);
        AndroidRouter.open(scheme, host_door, "/openDoorGuard", paramsInput).call();
    }

}
