package com.syvero.interact.router;

import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

class GroupModule extends BaseModuleRouter {

    private final String scheme = "toon";
    /**
     * The host is spelled with a capital G, unlike the other modules' hosts, and is used in the
     * route exactly as written.
     */
    private final String host = "GroupProvider";

    //获取群成员数量
    protected Observable<TNPGetGroupMemberCountOutput> getGroupMemberCountRX(TNPGetGroupMemberCountInput inputForm){
        HashMap<String, Object> map = new HashMap<>();
        map.put("inputForm", inputForm);
        Observable<TNPGetGroupMemberCountOutput> observable = (Observable<TNPGetGroupMemberCountOutput>) AndroidRouter.open(scheme, host
                , "/getGroupMemberCountRX", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/getGroupMemberCountRX", e.getMessage());
                    }
                });
        return observable;
    }


}
