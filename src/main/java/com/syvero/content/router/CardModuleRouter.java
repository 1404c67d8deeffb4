package com.syvero.content.router;

import android.app.Application;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter {
    //协议头
    public final String scheme = "toon";
    public final String host   = "cardProvider";
    //打开角色身份判断页
    public final String path_openRelationOfCard = "/openRelationOfCard";

    /**
     * Host for the card-list lookup; getMyCardsByType routes here rather than to cardProvider.
     */
    public final String host_feedCard = "feedCardProvider";
    public final String KEY_BEAN = "bean";
    private final String path_getMyCardsByType = "/getMyCardsByType";
    private final String path_getListCard = "/getListCard";
    /**
     * 当前根据类型获取我的card
     *
     * @param type
     *      名片类型
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("type", type);
        //路由打开方式
        List<TNPFeed> result = (List<TNPFeed>) AndroidRouter.open(scheme, host_feedCard, path_getMyCardsByType, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getMyCardsByType);
            }
        });
        return result;
    }

    /**
     * Host shared by getAspect and isMyCard.
     */
    private final String host_basic           = "basicProvider";
    /**
     * Returns 0 if the router yields null or the call fails.
     */
    public int getAspect(String myFeedId, String toonFeedId) {
        //路由参数
        Map<String, Object> param = new HashMap<>(2);
        param.put("myFeedId", myFeedId);
        param.put("toonFeedId", toonFeedId);
        //路由打开方式
        int result = 0;
        Integer value = (Integer) AndroidRouter.open(scheme, host_basic, "/getAspect", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_basic, "/getAspect");
            }
        });
        if (value != null) {
            result = value;
        }
        return result;
    }

    public boolean isMyCard(String feedId) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("feedId", feedId);
        boolean result = false;
        //路由打开方式
        Boolean value = (Boolean) AndroidRouter.open(scheme, host_basic, "/isMyCard", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_basic, "/isMyCard");
            }
        });
        // A null result, from a failed or empty route, leaves the default false in place.
        if (value != null) {
            result = value;
        }
        return result;
    }

    public Observable<String> getMultipleCardLevel(String feedIds) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("feedIds", feedIds);
        //路由打开方式
        Observable<String> result = (Observable<String>) AndroidRouter.open(scheme, host, "/getMultipleCardLevel", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getMultipleCardLevel");
            }
        });
        return result;
    }

    /**
     * Hands the caller's Resolve straight to the router; no Reject is supplied here, so a failed
     * route is not logged by this class.
     */
    public void openRelationOfCardJudge(Application context, RelationOfCardBean bean, Resolve resolve) {
        //路由参数
        Map<String, Object> param = new HashMap<>(2);
        param.put("context", context);
        param.put(KEY_BEAN, bean);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openRelationOfCardJudge", param).call(resolve);
    }


}
