/*
 * Wraps three feed-module routes: a synchronous card-type lookup that returns a String, a
 * fire-and-forget avatar display into a given ImageView, and a batch feed fetch returned as an
 * Observable. Each method builds a parameter map for AndroidRouter.open, and the methods that read
 * a value back log failures through printErrorLog.
 */
package com.syvero.companycontact.router;

import android.widget.ImageView;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    private static final String PATH_GET_CARD_TYPE = "/getCardType";
    private static final String PATH_OBTAIN_FEED_LIST_1 = "/obtainFeedList_1";
    private static final String PATH_SHOW_AVATAR = "/showAvatar";
    public static final String SCHEME = "toon";
    public static final String HOST = "feedProvider";


    public String getCardType(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (String) AndroidRouter.open(SCHEME, HOST, PATH_GET_CARD_TYPE, map).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_CARD_TYPE, e);
                    }
                });
    }

    public void showAvatar(String cardId, String cardType, String demandSize, ImageView imageView) {
        HashMap<String, Object> map = new HashMap<>();
        // The provider's key names differ from this method's parameter names: cardId goes under
        // "feedId", cardType under "localCardType", demandSize under "uri" and the target view
        // under "showView".
        map.put("feedId", cardId);
        map.put("localCardType", cardType);
        map.put("uri", demandSize);
        map.put("showView", imageView);
        AndroidRouter.open(SCHEME, HOST, PATH_SHOW_AVATAR, map).call();
    }

    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<>();
        // All ids travel in a single request under "feedList" rather than one call per feed.
        map.put("feedList", feedIds);
        return (Observable<List<TNPFeed>>) AndroidRouter.open(SCHEME, HOST, PATH_OBTAIN_FEED_LIST_1, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(FeedModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_OBTAIN_FEED_LIST_1, exception);
                    }
                });

    }
}
