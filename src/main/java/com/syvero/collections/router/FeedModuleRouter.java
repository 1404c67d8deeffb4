/*
 * Sends feed-module requests through AndroidRouter to the "feedProvider" host, and logs the route
 * through BaseModuleRouter.printLog when the call is rejected. Results come back asynchronously:
 * the feed list is delivered to the ModelListener the caller passes in, while the avatar calls
 * draw into the given ImageView. Each call builds a fresh parameter map whose keys are the names
 * the provider route reads.
 */
package com.syvero.collections.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

public class FeedModuleRouter extends BaseModuleRouter{
    /**
     * These instance fields hide the static scheme in BaseModuleRouter. They hold the same value,
     * so the anonymous Reject classes resolve to these.
     */
    public final String scheme = "toon";
    public final String host = "feedProvider";


    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>>modelListener) {
        HashMap<String, Object> params = new HashMap<>(4);
        // The listener travels inside the parameter map, so the provider, not this class, decides
        // when it is called.
        params.put("feedList", feedList);
        params.put("modelListener", modelListener);
        AndroidRouter.open(scheme, host, "/obtainFeedList", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                FeedModuleRouter.this.printLog(scheme, host, "/obtainFeedList");
            }
        });
    }

    /**
     * Sends the display options with the avatar request; the three-argument overload below leaves
     * the "options" key out.
     */
    public  void showAvatar(String feedId, String uri, ImageView showView, ToonDisplayImageConfig options){

        HashMap<String, Object> params = new HashMap<>(7);
        params.put("feedId", feedId);
        params.put("uri", uri);
        params.put("showView", showView);
        params.put("options", options);
        AndroidRouter.open(scheme, host, "/showAvatar", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                FeedModuleRouter.this.printLog(scheme, host, "/showAvatar");
            }
        });
    }

    /**
     * Same route as the overload above, but the map has no "options" entry.
     */
    public void showAvatar(String feedId,String uri,ImageView showView) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("feedId", feedId);
        params.put("uri", uri);
        params.put("showView", showView);
        AndroidRouter.open(scheme, host, "/showAvatar", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                FeedModuleRouter.this.printLog(scheme, host, "/showAvatar");
            }
        });
    }
}
