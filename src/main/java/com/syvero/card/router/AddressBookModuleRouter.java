package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import org.json.JSONObject;

/**
 * Router for AddressBookModule
 *
 */
public class AddressBookModuleRouter extends BaseModuleRouter{

    public final String scheme = "toon";
    public final String host = "addressBookProvider";


    /**
     * 设置是否交换
     * @param phoneNumber
     * @param feedId
     */
    public void setExchangeStatus(final String phoneNumber, final String feedId) {
        // Builds JSON by concatenation; feedId and phoneNumber go in as quoted strings,
        // e.g. {"feedId":"12","phoneNumber":"138"}.
        String exchangeStatus = "{\"feedId\":" + quote(feedId) + "," +
                "\"phoneNumber\":" + quote(phoneNumber) + "}";
        // Fire-and-forget; a failed route is only logged.
        AndroidRouter.open(scheme, host, "/setExchangeStatus", exchangeStatus)
        .call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/setExchangeStatus");
            }
        });
    }

    private static String quote(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }
}
