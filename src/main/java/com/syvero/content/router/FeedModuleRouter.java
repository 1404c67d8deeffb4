package com.syvero.content.router;

import android.widget.ImageView;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    //协议头
    public final String scheme = "toon";
    public final String host   = "feedProvider";

    /**
     * 批量获取cardob
     *
     * @param feedList
     *      feedId列表
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("feedList", feedList);
        //路由打开方式
        Observable<List<TNPFeed>> result = (Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host, "/obtainFeedList_1", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeedList_1");
            }
        });
        // Never null for callers; on failure it emits a single null TNPFeed list.
        return filterNull(result);
    }

    /**
     * 通过feedId检索feed
     *
     * @param feedId
     *          feedId
     * @return TNPFeed
     */
    public TNPFeed getFeedById(String feedId) {
        // Builds a JSON string by concatenation with the value quoted as a string.
        String param = "{\"feedId\":\"" + feedId + "\"}";
        //路由打开方式
        TNPFeed result = (TNPFeed) AndroidRouter.open(scheme, host, "/getFeedById", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getFeedById");
            }
        });
        // Null when the route fails.
        return result;
    }

    /**
     * 通过feedId获取feed
     *
     * @param feedId
     *      feedId
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("feedId", feedId);
        //路由打开方式
        Observable<TNPFeed> result = (Observable<TNPFeed>) AndroidRouter.open(scheme, host, "/obtainFeed_1", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/obtainFeed_1");
            }
        });
        // Same null fallback as obtainFeedList.
        return filterNull(result);
    }

    /**
     * 加载头像
     *
     * @param feedId
     *          头像对应的feedId
     * @param uri
     *          标识头像的uri
     * @param showView
     *          显示头像的view
     *
     */
    public void showAvatar(String feedId, String uri, ImageView showView) {
        //路由参数
        Map<String, Object> param = new HashMap<>(3);
        param.put("feedId", feedId);
        param.put("uri", uri);
        param.put("showView", showView);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/showAvatar", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                // If the route fails, the view is left unchanged.
                printLog(scheme, host, "/showAvatar");
            }
        });

    }

    //获取名片类型
    public String getCardType(String feedId) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("feedId", feedId);
        //路由打开方式
        String result = (String) AndroidRouter.open(scheme, host, "/getCardType", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getCardType");
            }
        });
        // Null when the route fails.
        return result;
    }
}
