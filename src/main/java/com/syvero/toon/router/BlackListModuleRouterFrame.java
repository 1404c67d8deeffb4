package com.syvero.toon.router;

import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class BlackListModuleRouterFrame extends FrameBaseModuleRouter {

    public static final String host = "blackListProvider";
    public static final String scheme = "toon";

    private String path_switchOff = "/switchOff";
    private String path_switchOn= "/switchOn";

    public Observable<Object> switchOff(TNPSetSwitchInput tnpSetSwitchInput) {
        HashMap<String, Object> paramsInput = new HashMap<String, Object>();
        paramsInput.put("input", tnpSetSwitchInput);
        Observable<Object> ob = (Observable<Object>) AndroidRouter.open(scheme, host, path_switchOff, paramsInput).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // Passes host as the class-name argument, so log entries are tagged with the
                // provider name rather than this class.
                printLog(host, scheme, host, path_switchOff);
            }
        });
        // Unlike the app router's methods, the result does not go through filterNull, so a null
        // from getValue reaches the caller unchanged.
        return ob;

    }

    public Observable<Object> switchOn(TNPSetSwitchInput tnpSetSwitchInput) {
        HashMap<String, Object> paramsInput = new HashMap<String, Object>();
        paramsInput.put("input", tnpSetSwitchInput);
        Observable<Object> ob = (Observable<Object>) AndroidRouter.open(scheme, host, path_switchOn, paramsInput).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(host, scheme, host, path_switchOn);
            }
        });
        return ob;
    }
}
