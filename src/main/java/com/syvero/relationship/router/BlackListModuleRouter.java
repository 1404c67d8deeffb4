package com.syvero.relationship.router;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

/**
 * 黑名单/免打扰开关router (toon://blackListProvider)
 */
public class BlackListModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "blackListProvider";

    private final String path_switchOn = "/switchOn";
    private final String path_switchOff = "/switchOff";

    public Observable<Object> switchOn(int bizType, String feedId, String passiveFeedId, String passiveUserId) {
        return switchTo(path_switchOn, bizType, feedId, passiveFeedId, passiveUserId);
    }

    public Observable<Object> switchOff(int bizType, String feedId, String passiveFeedId, String passiveUserId) {
        return switchTo(path_switchOff, bizType, feedId, passiveFeedId, passiveUserId);
    }

    private Observable<Object> switchTo(final String path, int bizType, String feedId, String passiveFeedId, String passiveUserId) {
        TNPSetSwitchInput input = new TNPSetSwitchInput();
        // The acting user is always the one stored in SharedPreferencesUtil, never a caller
        // argument.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setBizType(bizType);
        input.setFeedId(feedId);
        input.setPassiveFeedId(passiveFeedId);
        input.setPassiveUserId(passiveUserId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", input);
        // If the router returns no Observable, filterNull makes callers receive a single null
        // through their normal subscription.
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host, path, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(BlackListModuleRouter.class.getSimpleName(), scheme, host, path, e);
            }
        }));
    }
}
