/*
 * Sends a join-group request and returns the acceptance result as an Observable passed through
 * filterNull.
 */
package com.syvero.trends.router;

import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class GroupModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host_group = "groupProvider";
    public final String host_feed_group = "FeedGroupProvider";


    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", input);
        // The route is opened on the forumProvider host with the whole input form under the key
        // input. Subscribers receive either the provider's stream or a single null item.
        return filterNull((Observable<TNPGroupAcceptJoinOutputForm>) AndroidRouter.open(scheme, "forumProvider", "/applyJoinGroupRX", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_group, "/applyJoinGroupRX");
                    }
                }));
    }


}
