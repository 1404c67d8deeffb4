package com.syvero.round.router;

import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class GroupModuleRouter extends BaseModuleRouter {

    private static GroupModuleRouter instance = null;

    public static GroupModuleRouter getInstance() {
        if (instance == null) {
            synchronized (GroupModuleRouter.class) {
                instance = new GroupModuleRouter();
            }
        }
        return instance;
    }


    /**
     * These are instance fields rather than static constants; the Reject callback reads them
     * through the enclosing instance.
     */
    private String scheme = "toon";
    private String host = "forumProvider";

    private final static String path_getGroupMemberCountRX = "/getGroupMemberCountRX";

    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCountRX(TNPGetGroupMemberCountInput inputForm){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("inputForm", inputForm);

        return filterNull((Observable<TNPGetGroupMemberCountOutput>) AndroidRouter.open(scheme, host, path_getGroupMemberCountRX, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(GroupModuleRouter.class.getSimpleName(), scheme, host, path_getGroupMemberCountRX);
            }
        }));

    }

}
