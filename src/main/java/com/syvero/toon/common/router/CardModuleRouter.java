/*
 * Client-side wrappers that turn card calls into AndroidRouter requests. Each method packs its
 * arguments into a map under the keys the target route reads and opens a toon path.
 * openCardMoreSceneActivity only calls the route, while the two getters cast whatever getValue
 * returns.
 */
package com.syvero.toon.common.router;

import android.app.Activity;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:卡包模块路由接口
 *
 */

public class CardModuleRouter {
    private final String scheme = "toon";
    private final String host = "cardProvider";
    private final String basicHost = "basicProvider";

    /**
     * 用户场景界面跳转
     * @param atyContext
     * @param sceneId
     */
    public void openCardMoreSceneActivity(Activity atyContext, String sceneId){
        Map<String,Object> params = new HashMap<>();
        params.put("activity", atyContext);
        params.put("sceneId", sceneId);
        // Opened with call(), so nothing is read back from the scene route.
        AndroidRouter.open(scheme,host, "/openCardMoreSceneActivity",params).call();
    }

    /**
     * 获取用户卡片列表
     * @param isSort true-排序
     * @return List<TNPFeed>
     */
    public List<TNPFeed> getAllMyCards(boolean isSort){
        Map<String,Object> params = new HashMap<>();
        params.put("isSort",isSort);
        // Unlike the other methods, this one goes to basicProvider; the unchecked cast takes the
        // returned object as a List of TNPFeed and passes a null result through as is.
        return (List<TNPFeed>) AndroidRouter.open(scheme,basicHost,"/getAllMyCards",params).getValue();
    }

    /**
     * 根据feedId，获取组织沟通状态
     * @param feedId
     */
    public String getOrgCommunicateStatus(String feedId){
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The status is cast to String and returned unchanged, null included.
        return (String) AndroidRouter.open(scheme, host, "/getOrgCommunicateStatus", params).getValue();
    }
}
