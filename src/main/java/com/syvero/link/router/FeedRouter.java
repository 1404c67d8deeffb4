package com.syvero.link.router;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class FeedRouter extends BaseModuleRouter {

    /**
     * 获取名片类型
     *
     * @param feedId 需要查询的feedId
     * @param type   类型标识
     * @return 名片类型
     */
    public String getCardType(String feedId, String type) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The type argument is sent under the key "tag", not "type".
        params.put("tag", type);
        Object object = AndroidRouter.open(scheme, "feedProvider", "/getCardType", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "feedProvider", "/getCardType");
                    }
                });
        if (object != null && object instanceof String) {
            return (String) object;
        }
        return null;
    }


    /**
     * 获取Feed信息
     *
     * @param feedId
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("feedId", feedId);
        Object object = AndroidRouter.open(scheme, "feedProvider", "/obtainFeed_1", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "feedProvider", "/obtainFeed_1");
                    }
                });
        if (object != null && object instanceof Observable) {
            // Returns null rather than an empty Observable when the provider yields none, so
            // callers must check before subscribing.
            return (Observable<TNPFeed>) object;
        }
        return null;
    }

    /**
     * Gets Feed
     */
    public TNPFeed getFeedById(String feedId) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("feedId", feedId);
        // This cast is unguarded: a null result comes back as null, but a non-null value of
        // another type throws ClassCastException here.
        return (TNPFeed) AndroidRouter.open(scheme, "feedProvider", "/getFeedById", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, "feedProvider", "/getFeedById");
                    }
                });
    }
    /**
     *
     * @param feedId 需要查询的feedId
     * @param localFeedId 本地名片类型
     * @param avatarId 头像uri
     * @param imageView 头像展示控件
     */
    public void showAvatar(@NonNull String feedId,@NonNull String localFeedId, @NonNull String avatarId, @NonNull ImageView imageView){
        // @NonNull is a lint annotation and is not checked at run time. localFeedId goes under
        // "localCardType", avatarId under "uri" and imageView under "showView".
        final HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("localCardType", localFeedId);
        params.put("uri", avatarId);
        params.put("showView", imageView);
        AndroidRouter.open(scheme, "feedProvider", "/showAvatar", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, "feedProvider", "/showAvatar");
            }
        });
    }
}
