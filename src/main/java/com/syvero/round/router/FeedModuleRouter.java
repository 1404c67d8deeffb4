package com.syvero.round.router;

import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "feedProvider";

    private static FeedModuleRouter instance = null;
    public static FeedModuleRouter getInstance() {
        // Creates the instance when the field is null, then returns the field.
        if (instance == null) {
            synchronized (FeedModuleRouter.class) {
                instance = new FeedModuleRouter();
            }
        }
        return instance;
    }

    private static final String path_obtainFeedList_1 = "/obtainFeedList_1";
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedList", feedList);
        return filterNull((Observable<List<TNPFeed>>) AndroidRouter.open(scheme, host, path_obtainFeedList_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeedList_1);
                    }
                }));
    }

    private static final String path_getFeedById = "/getFeedById";
    /**
     * Returns the feed directly rather than as an Observable. After a failure is logged, whatever
     * getValue yields is cast and returned, null included.
     */
    public TNPFeed getFeedById(String feedId) {
        // Parameters are a JSON string, not a map; feedId is inserted quoted, so a value like
        // "abc" yields {"feedId":"abc"}.
        String  map = "{\"feedId\":\"" + feedId + "\"}";

        return (TNPFeed) AndroidRouter.open(scheme, host, path_getFeedById, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getFeedById);
                    }
                });
    }

    private static final String path_obtainFeed_1 = "/obtainFeed_1";
    /**
     * The Observable overload of obtainFeed, on /obtainFeed_1; the listener overload below uses
     * /obtainFeed instead.
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);
        return filterNull((Observable<TNPFeed>) AndroidRouter.open(scheme, host, path_obtainFeed_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_obtainFeed_1);
                    }
                }));
    }

    private static final String path_obtainFeed = "/obtainFeed";
    /**
     * Nothing is returned here, so a result can reach the caller only through the listener handed
     * over under modelListener. No Reject is given, so a failed route logs nothing.
     */
    public void obtainFeed(String feedId, ModelListener<TNPFeed> modelListener) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);
        map.put("modelListener", modelListener);

        AndroidRouter.open(scheme, host, path_obtainFeed, map).call();

    }

    private static final String path_deleteFeedById = "/deleteFeedById";
    /**
     * The varargs arrive as a String[] stored under feedId, even when only one id is given. Called
     * with no arguments, it sends an empty array.
     */
    public void deleteFeedById(String... feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        AndroidRouter.open(scheme, host, path_deleteFeedById, map).call();
    }

    private static final String path_getFeedsByIds = "/getFeedsByIds";
    /**
     * Uses plain getValue with no Reject, so nothing is logged on failure, and the unchecked List
     * cast is returned as is.
     */
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedIds", feedIds);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host, path_getFeedsByIds, map).getValue();
    }

    private final String path_getCardType = "/getCardType";
    /**
     * 获取名片类型
     * @param feedId
     * @return
     */
    public String getCardType(String feedId, String localCardType){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);
        // TextUtils.isEmpty is true for both null and "", so in either case the tag key is left
        // out of the map rather than sent empty.
        if (!TextUtils.isEmpty(localCardType)){
            map.put("tag", localCardType);
        }

        return (String) AndroidRouter.open(scheme, host, path_getCardType, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_getCardType);
                    }
                });
    }

    private final String path_get_showAvatar = "/showAvatar";
    /**
     * 显示名片头像
     * @param feedId
     * @param localCardType
     * @param uri
     * @param showView
     * @param options
     * @param compressExpress
     */
    public void showAvatar(String feedId,String localCardType,String uri,ImageView showView,ToonDisplayImageConfig options,String compressExpress) {
        // Each argument is added only when it is non-null, so the route sees a missing key instead
        // of a null value; a null uri, for example, leaves only the other keys.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (feedId != null) {
            map.put("feedId", feedId);
        }
        if (localCardType != null) {
            map.put("localCardType", localCardType);
        }
        if (uri != null) {
            map.put("uri", uri);
        }
        if (showView != null) {
            map.put("showView", showView);
        }
        if (options != null) {
            map.put("options", options);
        }
        if (compressExpress != null) {
            map.put("compressExpress", compressExpress);
        }

        AndroidRouter.open(scheme, host, path_get_showAvatar, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_get_showAvatar);
            }
        });
    }

    private final String path_get_getEnterType = "/getEnterType";

    /**
     * 通过 feedId 获取入口类型
     * @return
     */
    public int getEnterType(String feedId) {
        // A null feedId leaves the map empty.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (feedId != null) {
            map.put("feedId", feedId);
        }

        // If the call fails and yields null, 0 is returned after the log.
        Object enterType = AndroidRouter.open(scheme, host, path_get_getEnterType, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(FeedModuleRouter.class.getSimpleName(), scheme, host, path_get_getEnterType);
            }
        });
        // The (int) cast on an Object unboxes through Integer, so a non-Integer value throws
        // ClassCastException here.
        return enterType == null ? 0 : (int) enterType;
    }


}
