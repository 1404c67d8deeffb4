package com.syvero.contact.router;

import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    /**
     * scheme and host are shared by every route in this class; each path field below is appended
     * to them to name one provider operation.
     */
    public final String scheme = "toon";
    public final String host = "feedProvider";

    private final String path_getFeedById = "/getFeedById";
    private final String path_getCardType = "/getCardType";
    private final String path_showAvatar = "/showAvatar";
    private final String path_getEnterType = "/getEnterType";
    private final String path_obtainFeedList_1 = "/obtainFeedList_1";
    private final String path_obtainFeedMap = "/obtainFeedMap";
    private final String path_addOrUpdateFeedList = "/addOrUpdateFeedList";


    /**
     * 获取本地TNPFeed的业务层
     */
    public TNPFeed getFeedById(final String feedId) {
        // The key "feedId" must match what the provider reads. The Reject is empty, so a failed
        // lookup is not logged and the caller just gets whatever getValue hands back.
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", feedId);
        return (TNPFeed) AndroidRouter.open(scheme, host, path_getFeedById, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                    }
                });
    }

    /**
     * 获取 名片类型
     */
    public String getCardType(final String feedId) {
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", feedId);
        // The result is cast to String, so the provider must answer with a String or null, or the
        // cast throws ClassCastException.
        return (String) AndroidRouter.open(scheme, host, path_getCardType, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, reason);
                    }
                });
    }

    /**
     * 获取 名片类型
     */
    public String getCardType(final String feedId, final String tag) {
        // This overload shares the /getCardType path with the one-argument version; only the extra
        // "tag" entry in the map tells the two calls apart.
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", feedId);
        hashMap.put("tag", tag);
        return (String) AndroidRouter.open(scheme, host, path_getCardType, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType, reason);
                    }
                });
    }

    /**
     * The target ImageView is passed inside the map and nothing is returned. call() is used
     * without a Reject, so failures are not reported back here.
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", feedId);
        hashMap.put("localCardType", localCardType);
        hashMap.put("uri", uri);
        hashMap.put("showView", showView);
        AndroidRouter.open(scheme, host, path_showAvatar, hashMap).call();
    }

    public int getEnterType(final String feedId) {
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", feedId);
        // A null value from a failed route is returned as 0 instead of being unboxed.
        Object enterType = AndroidRouter.open(scheme, host, path_getEnterType, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getEnterType, reason);
                    }
                });
        // The cast to int unboxes through Integer, so a non-null reply must be an Integer. For
        // example, a reply of 2 returns 2, and any other type throws ClassCastException.
        return enterType == null ? 0 : (int) enterType;
    }

    /**
     * 根据feedIdList获取feed信息列表  联系人模块:根据feedIdList从接口中获取feed信息
     */
    public Observable<List<TNPFeed>> obtainFeedList(final List<String> feedList) {
        // The result is the provider's Observable, cast unchecked, so a wrong element type would
        // only surface when the items are used.
        HashMap hashMap = new HashMap();
        hashMap.put("feedList", feedList);
        return (Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host, path_obtainFeedList_1, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, reason);
                    }
                });
    }

    /**
     * 根据feedIdList获取feed信息列表  联系人模块:根据feedIdList从接口中获取feed信息
     */
    public Observable<HashMap<String, TNPFeed>> obtainFeedMap(final List<String> feedList) {
        HashMap hashMap = new HashMap();
        hashMap.put("feedList", feedList);
        // Takes the same "feedList" input as obtainFeedList but uses the /obtainFeedMap path, and
        // yields an Observable of a map from String keys to feeds.
        return (Observable<HashMap<String, TNPFeed>>) AndroidRouter.open(scheme, host, path_obtainFeedMap, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1, reason);
                    }
                });
    }

    /**
     * 批量更新或者插入FEED信息表 联系人模块:从服务端获取feed信息进行本地更新
     */
    public void addOrUpdateFeedList(List<TNPFeed> feedList) {
        // The whole list is sent in one route call. Nothing comes back, so callers cannot learn
        // here whether the write happened.
        HashMap hashMap = new HashMap();
        hashMap.put("feedList", feedList);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeedList, hashMap).call();
    }

    /**
     * Extends the shorter showAvatar with "options" and "compressExpress" on the same /showAvatar
     * path; the shorter overload simply leaves those keys out of the map.
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView, ToonDisplayImageConfig options, String compressExpress) {
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", feedId);
        hashMap.put("localCardType", localCardType);
        hashMap.put("uri", uri);
        hashMap.put("showView", showView);
        hashMap.put("options", options);
        hashMap.put("compressExpress", compressExpress);
        AndroidRouter.open(scheme, host, path_showAvatar, hashMap).call();
    }
}
