/*
 * Asks the forum provider route to turn a group number into a group id. The caller's listener is
 * handed over with the request, so the answer arrives through that listener rather than as a
 * return value.
 */
package com.syvero.toon.router;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class GroupModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "forumProvider";

    private static final String path_getGroupIdByGroupNo = "/getGroupIdByGroupNo";
    public void getGroupIdByGroupNo(String groupNo, ToonModelListener<String> modelListener){
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupNo", groupNo);
        map.put("modelListener", modelListener);
        // The listener travels inside the parameter map under "modelListener". On rejection only
        // the route address is logged, and this class never calls the listener itself.
        AndroidRouter.open(scheme, host, path_getGroupIdByGroupNo, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(GroupModuleRouterMwap.class.getSimpleName(), scheme, host, path_getGroupIdByGroupNo);
                    }
                });
    }
}
