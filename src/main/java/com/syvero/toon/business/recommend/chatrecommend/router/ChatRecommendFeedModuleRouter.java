/*
 * Wraps calls to the feed provider behind typed methods. Each method packs its arguments into a
 * map under fixed keys and opens the route formed by the toon scheme, the feedProvider host and
 * one path constant. Methods that return a value read the route's result with getValue and cast it
 * to the expected type, passing a Reject callback that in most of them hands the error to
 * printErrorLog from the base class. The remaining methods fire the route with call() and read
 * nothing back. The three showAvatar variants share one path and differ only in which extra keys
 * they add, so the keys present are what tells them apart.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.solbeto.router.AndroidRouter.open;

public class ChatRecommendFeedModuleRouter extends ChatRecommendBaseModuleRouter {

    /**
     * Together with host this names the provider every route here targets, and the same pair is
     * passed to printErrorLog so a log line identifies the failing route.
     */
    public final String scheme = "toon";
    public final String host = "feedProvider";

    /**
     * One path per provider operation; the getCardType overloads share a path, and so do all
     * showAvatar overloads.
     */
    private final String path_getFeedById = "/getFeedById";
    private final String path_getCardType = "/getCardType";
    private final String path_showAvatar = "/showAvatar";
    private final String path_getEnterType = "/getEnterType";
    private final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private final String path_addOrUpdateFeedList = "/addOrUpdateFeedList";

    public TNPFeed getFeedById(String feedId) {
        // Raw map because values are of mixed types (strings, views, configs, booleans); the key
        // strings must match what the provider reads.
        Map map = new HashMap();
        map.put("feedId", feedId);
        // The result is cast to TNPFeed, so a value of any other type from the provider throws
        // ClassCastException here.
        return (TNPFeed) open(scheme, host, path_getFeedById, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
    }

    public String getCardType(String feedId) {
        Map map = new HashMap();
        map.put("feedId", feedId);
        return (String) open(scheme, host, path_getCardType, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ChatRecommendFeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
                    }
                });
    }

    /**
     * Same route as the one-argument overload; the tag key is sent only when this overload is
     * used.
     */
    public String getCardType(String feedId, String tag) {
        Map map = new HashMap();
        map.put("feedId", feedId);
        map.put("tag", tag);
        return (String) open(scheme, host, path_getCardType, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ChatRecommendFeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, e);
                    }
                });
    }

    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        Map map = new HashMap();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        // The ImageView itself goes into the map, and call() discards any result.
        open(scheme, host, path_showAvatar, map).call();
    }

    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView, ToonDisplayImageConfig options, String compressExpress) {
        Map map = new HashMap();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        map.put("options", options);
        map.put("compressExpress", compressExpress);
        open(scheme, host, path_showAvatar, map).call();
    }

    public void showAvatarForGroupChat(String feedId, String localCardType, String uri, ImageView showView, ToonDisplayImageConfig options, String compressExpress, boolean isNoCompressExpress) {
        Map map = new HashMap();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        map.put("options", options);
        map.put("compressExpress", compressExpress);
        // The boolean is autoboxed to Boolean when stored in the map.
        map.put("isNoCompressExpress", isNoCompressExpress);
        open(scheme, host, path_showAvatar, map).call();
    }

    /**
     * A null value from the provider is returned as 0 instead of being unboxed.
     */
    public int getEnterType(String feedId) {
        Map map = new HashMap();
        map.put("feedId", feedId);
        Object enterType = open(scheme, host, path_getEnterType, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ChatRecommendFeedModuleRouter.class.getSimpleName(), scheme, host, path_getEnterType, e);
                    }
                });
        // (int) on an Object casts to Integer and then unboxes, so a provider Integer of 2 yields
        // 2 while a non-Integer result throws ClassCastException.
        return enterType == null ? 0 : (int) enterType;
    }

    /**
     * Returns whatever Observable the provider hands back without subscribing to it, so the caller
     * decides when it runs.
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        Map map = new HashMap();
        map.put("feedList", feedList);
        // The route uses the suffixed path obtainFeedList_1 even though the method name has no
        // suffix.
        return (Observable<List<TNPFeed>>) open(scheme, host, path_obtainFeedList_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ChatRecommendFeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, e);
                    }
                });
    }

    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        Map map = new HashMap();
        map.put("feedList", feedList);
        open(scheme, host, path_addOrUpdateFeedList, map)
                .call();
    }
}
