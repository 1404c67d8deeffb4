/*
 * Builds parameter maps and sends them through AndroidRouter to routes under the "toon" scheme and
 * "message" host. Two methods read a String result from their route and two fire routes that
 * return nothing. Every call gives a Reject callback that prints the exception, then hands the
 * route and the message to printLog from BaseModuleRouter.
 */
package com.syvero.search.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

class MessageModule extends BaseModuleRouter {

    /**
     * Shared by every method here, so the route is scheme, host and path, for example toon,
     * message and /getMessageSearchResults.
     */
    private final String scheme = "toon";
    private final String host = "message";

    /**
     * The int arguments go into the map boxed as Integer, under the same key names the route is
     * given.
     */
    protected String getMessageSearchResults(int searchType, String myFeedId, String keyword, int itemCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("searchType", searchType);
        params.put("myFeedId", myFeedId);
        params.put("keyword", keyword);
        params.put("itemCount", itemCount);
        // The cast assumes the route yields a String; any other non-null result type throws
        // ClassCastException here, not inside the Reject callback.
        String json  =
                (String) AndroidRouter.open(scheme, host, "/getMessageSearchResults", params).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // On failure the stack trace is printed first, then the same route and the
                        // exception message are logged, so both outputs name the failing path.
                        e.printStackTrace();
                        printLog(scheme, host, "/getMessageSearchResults", e.getMessage());
                    }
                });
        return json;
    }

    protected String getNoticeSearchResult(String myFeedId, String keyword, int itemCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("keyword", keyword);
        params.put("itemCount", itemCount);
        String json =
                (String) AndroidRouter.open(scheme, host, "/getNoticeSearchResult", params).getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        printLog(scheme, host, "/getNoticeSearchResult", e.getMessage());
                    }
                });
        return json;
    }

    protected void openNoticeMsgDetailActivity(Activity activity, final String sessionId, String myFeedId, String title) {
        Map<String, Object> paramsMsg = new HashMap<>();
        paramsMsg.put("activity", activity);
        paramsMsg.put("sessionId", sessionId);
        paramsMsg.put("myFeedId", myFeedId);
        paramsMsg.put("title", title);
        // Unlike the two search methods, no value is read back from this route, so call is used
        // with only the Reject callback.
        AndroidRouter.open(scheme, host, "/openNoticeMsgDetailActivity", paramsMsg).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/openNoticeMsgDetailActivity", e.getMessage());
            }
        });
    }

    protected void openChatActivity(Activity activity, final int chatType, String myFeedId, String talker) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("chatType", chatType);
        params.put("myFeedId", myFeedId);
        params.put("talker", talker);
        AndroidRouter.open(scheme, host, "/openChatActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                printLog(scheme, host, "/openChatActivity", e.getMessage());
            }
        });
    }
}
