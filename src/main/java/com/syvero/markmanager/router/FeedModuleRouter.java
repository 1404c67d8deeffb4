/*
 * Wraps routes on the feed provider: fetching a feed, reading its card type and drawing an avatar
 * into an ImageView. Each method builds a parameter map from its arguments and opens a path on
 * host "feedProvider". The getters cast what getValue returns. showAvatar fires its route with
 * call and no failure handler.
 */
package com.syvero.markmanager.router;

import android.widget.ImageView;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FeedModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "feedProvider";
    private final String path_getFeedById = "/getFeedById";
    private final String path_getCardType = "/getCardType";
    private final String path_showAvatar = "/showAvatar";

    /**
     * 获取feed数据
     *
     * @param feedId
     * @return
     */
    public TNPFeed getFeedById(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The Reject here is empty, so a failure in this lookup is not logged at all.
        return (TNPFeed) AndroidRouter.open(scheme, host, path_getFeedById, params).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                }
        );
    }

    /**
     * 获取card类型
     *
     * @param feedId
     * @return
     */
    public String getCardType(String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The single-argument overload sends only "feedId".
        return (String) AndroidRouter.open(scheme, host, path_getCardType, params).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
                    }
                }
        );
    }

    /**
     * 获取card类型
     *
     * @param feedId
     * @param tag
     * @return
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("tag", tag);
        // Same path as the overload above, with an extra "tag" key in the map. Both overloads log
        // failures the same way.
        return (String) AndroidRouter.open(scheme, host, path_getCardType, params).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
                    }
                }
        );
    }

    /**
     * 展示分身头像
     *
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        // The ImageView itself goes into the map, so the provider draws straight into the caller's
        // view.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("localCardType", localCardType);
        params.put("uri", uri);
        params.put("showView", showView);
        // Uses call with no Reject, so nothing here handles a failure of this route.
        AndroidRouter.open(scheme, host, path_showAvatar, params).call();
    }
}
