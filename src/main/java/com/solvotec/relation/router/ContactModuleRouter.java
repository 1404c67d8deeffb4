/*
 * Sends a contact black-state change to contactProvider over the toon scheme, packing both feed
 * ids and the status into a parameter map.
 */
package com.solvotec.relation.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class ContactModuleRouter {
    private static final String scheme = "toon";

    private static final String host = "contactProvider";
    private static final String path_openCreateCard = "/updateContactBlackState";
    /**
     * update contact status
     */
    public void updateContactBlackState(String myFeedId, String friendFeedId, String contactStatus) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        // The argument contactStatus travels under the key status, while myFeedId and friendFeedId
        // keep their own names as keys.
        params.put("status", contactStatus);
        CPromise updateContactBlackStateCall = AndroidRouter.open(scheme, host, path_openCreateCard,params);
        updateContactBlackStateCall.call();
    }
}
