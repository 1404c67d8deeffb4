/*
 * Asks the group module, through AndroidRouter, to fetch interest groups; nothing is returned, and
 * the result is meant for the ToonModelListener passed in. getInstance supplies the shared
 * instance, and getInterestGroup only packs the input form and listener into the parameter map.
 */
package com.syvero.interestgroup.router;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupInput;
import com.syvero.toon.router.provider.group.TNPGetInterestGroupOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子跨模块调用的路由接口
 */

public class GroupModuleRouter extends BaseModuleRouter {
    private static GroupModuleRouter instance;
    private static final String scheme = "toon";
    private static final String host = "groupProvider";
    private final String path_getInterestGroup = "/getInterestGroup";//获取圈子

    public static GroupModuleRouter getInstance(){
        if (instance == null){
            synchronized (GroupModuleRouter.class){
                instance = new GroupModuleRouter();
            }
        }
        return instance;
    }

    /**
     * 获取圈子
     */
    public void getInterestGroup(TNPGetInterestGroupInput inputForm, ToonModelListener<TNPGetInterestGroupOutput> modelListener){
        Map<String, Object> param = new HashMap<>();
        param.put("inputForm", inputForm);
        // The listener travels inside the map for the provider to call back; nothing in this
        // method notifies it if routing fails.
        param.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, path_getInterestGroup, param).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
