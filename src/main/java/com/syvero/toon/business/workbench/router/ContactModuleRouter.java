/*
 * Opens the contact catalog page in another module: openContactCatalog puts the Activity, feed id,
 * integer source and request code into a map and fires "/openContactCatalog" on host
 * "contactProvider" with call().
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ContactModuleRouter extends BaseModuleRouter {

    private static final String host = "contactProvider";

    public void openContactCatalog(Activity activity, String feedId, int source,
                                   int requestCode) {
        Map<String, Object> paramsInput = new HashMap<>();
        paramsInput.put("activity", activity);
        paramsInput.put("feedId", feedId);
        // source is an int here, unlike the String source passed by AppModuleRouter.
        paramsInput.put("source", source);
        paramsInput.put("requestCode", requestCode);
        final String path = "/openContactCatalog";
        CPromise cPromise = AndroidRouter.open(scheme, host, path, paramsInput);
        cPromise.call();
    }
}
