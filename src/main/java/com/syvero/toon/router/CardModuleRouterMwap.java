/*
 * Forwards two card lookups to other modules through AndroidRouter, passing a Reject callback so a
 * failed route is logged through printLog with this class name and the scheme, host and path. One
 * lookup answers through a listener carried in the params map. The other returns a list directly
 * from getValue.
 */
package com.syvero.toon.router;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

public class CardModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host_cardProvider = "cardProvider";
    private static final String host_feedCardProvider = "feedCardProvider";
    private static final String path_getFeedIdByCardNo = "/getFeedIdByCardNo";
    private static final String path_getMyCardFeedIdsByType = "/getMyCardFeedIdsByType";

    /**
     * 通过名片号获取FeedId
     * @param cardNo 名片号
     */
    public void getFeedIdByCardNo(String cardNo, ToonModelListener<String> modelListener){
        HashMap<String, Object> paramsMap = new HashMap();
        paramsMap.put("cardNo", cardNo);
        // The listener itself is sent as a parameter, so the result is handed to it and this
        // method returns nothing.
        paramsMap.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host_cardProvider, path_getFeedIdByCardNo, paramsMap).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(CardModuleRouterMwap.class.getSimpleName(), scheme, host_cardProvider, path_getFeedIdByCardNo);
            }
        });
    }

    /**
     * 获取我的某类型名片
     * @param type 类型
     */
    public List<String> getMyCardFeedIdsByType(String type){
        HashMap<String, Object> map = new HashMap();
        map.put("type", type);
        // Reads from feedCardProvider rather than cardProvider, and the cast to a list of strings
        // is unchecked.
        return (List<String>) AndroidRouter.open(scheme, host_feedCardProvider, path_getMyCardFeedIdsByType, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(CardModuleRouterMwap.class.getSimpleName(), scheme, host_feedCardProvider, path_getMyCardFeedIdsByType);
            }
        });
    }
}
