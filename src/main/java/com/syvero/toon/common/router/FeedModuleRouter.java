package com.syvero.toon.common.router;

import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

public class FeedModuleRouter {

    public final String scheme = "toon";
    public final String host = "feedProvider";

    public void showAvatar(String toFeedId, String cardType, String imageUrl,
                           final ImageView imageView) {
        // Short form: the compression flag is false and no display options are passed.
        showAvatar(toFeedId, cardType, imageUrl, false, null, imageView);
    }

    public void showAvatar(String toFeedId, String cardType, String imageUrl, boolean isNoCompressExpress,ToonDisplayImageConfig options,
                           final ImageView imageView) {
        Map<String,Object> params = new HashMap<>();
        // The keys must match the names the route reads; note that cardType travels under
        // "localCardType" and the image URL under "uri".
        params.put("feedId", toFeedId);
        params.put("localCardType", cardType);
        params.put("uri", imageUrl);
        params.put("isNoCompressExpress",isNoCompressExpress);
        params.put("options",options);
        params.put("showView",imageView);
        AndroidRouter.open(scheme, host, "/showAvatar", params).call();
    }
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("tag", tag);
        // The Reject only logs, and the value from getValue is cast to String and returned as is,
        // null included.
        return (String) AndroidRouter.open(scheme, host, "/getCardType", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        ToonLog.log_e("AndroidRouter", "error path:toon://feedProvider/getCardType");
                    }
                });
    }

    public int getEnterType (String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // A null from getValue, for example after the Reject path, is returned as 0.
        Integer enterType = (Integer) AndroidRouter.open(scheme, host, "/getEnterType", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        ToonLog.log_e("AndroidRouter", "error path:toon://feedProvider/getEnterType");
                    }
                });
        // The check is needed because unboxing a null Integer throws; for example, a returned
        // Integer 3 gives 3.
        return enterType == null ? 0 : enterType;
    }
}
