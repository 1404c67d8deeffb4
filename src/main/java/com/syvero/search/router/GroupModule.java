/*
 * Asks the group module, through the router, for a group's member count and returns the answer as
 * an RxJava observable.
 */
package com.syvero.search.router;

import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

/**
 * 组件下的GroupProvider模块路由跳转类
 */
class GroupModule extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "GroupProvider";

    /**
     * 根据组feedID返回群员数量
     */
    protected Observable<TNPGetGroupMemberCountOutput> getGroupMemberCountRX(TNPGetGroupMemberCountInput inputForm) {
        HashMap<String, Object> params = new HashMap<>();
        // The input form travels as one object under "inputForm". A route failure is printed and
        // logged, and the value is cast and returned without filterNull.
        params.put("inputForm", inputForm);
        Observable<TNPGetGroupMemberCountOutput> observable = (Observable<TNPGetGroupMemberCountOutput>) AndroidRouter.open(scheme, host, "/getGroupMemberCountRX", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/getGroupMemberCountRX", e.getMessage());
            }
        });
        return observable;
    }
}
