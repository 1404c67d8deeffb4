/*
 * Reaches the card-related provider to fetch the current user's cards. It packs the sort flag into
 * a parameter map, opens the route and casts the returned value.
 */
package com.syvero.markmanager.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

public class CardModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "cardProvider";
    public final String host_basic = "basicProvider";
    private final String path_getAllMyCards = "/getAllMyCards";

    /**
     * 获取我的所有分身
     *
     * @param isSort 是否用关键词排序，true表示排序，false表示不排序
     * @return List<TNPFeed> 返回类型
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSort", isSort);
        // The route is opened on host_basic, not host. The unchecked cast assumes the provider
        // returns a List of TNPFeed. A failure only runs the Reject, which logs the exception.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_basic, path_getAllMyCards, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_getAllMyCards, e);
            }
        });
    }
}
