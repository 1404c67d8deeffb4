package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the feed service of the social part, which can't be had here. A feed is the public
 * face of a card: the service answers from the cards the card service holds
 * ({@link BusinessEndpoints#sCards}), so a card created there is obtainable as a feed.
 * Domain key: "api.feed.syvero.com".
 */
public final class TrendsEndpoints {

    static final String FEED_KEY = "api.feed.syvero.com";

    static final int CODE_NO_FEED = 404;

    /** The card fields a feed carries. */
    private static final String[] FEED_FIELDS = {"feedId", "title", "subtitle", "avatarId", "userId",
            "titlePinYin", "tag", "sex", "birthday", "comId", "exchangeMode", "serviceLevel", "socialLevel"};

    private TrendsEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(FEED_KEY);
        server.route(FEED_KEY, "/user/obtainFeed", call -> {
            String feedId = str(call.json(), "feedId");
            JsonObject feed = feed(feedId);
            if (feed == null) {
                throw new BackendServer.Fail(CODE_NO_FEED, "no such feed");
            }
            return feed;
        });
        server.route(FEED_KEY, "/user/obtainFeedList", call -> {
            JsonArray out = new JsonArray();
            for (String feedId : strings(call.json().get("feedIds"))) {
                JsonObject feed = feed(feedId);
                if (feed != null) {
                    out.add(feed);
                }
            }
            return out;
        });
    }

    private static JsonObject feed(String feedId) {
        if (feedId == null) {
            return null;
        }
        synchronized (BusinessEndpoints.sCards) {
            JsonObject card = BusinessEndpoints.sCards.get(feedId);
            if (card == null) {
                return null;
            }
            JsonObject feed = new JsonObject();
            for (String name : FEED_FIELDS) {
                JsonElement e = card.get(name);
                if (e != null && !e.isJsonNull()) {
                    feed.add(name, e.deepCopy());
                }
            }
            return feed;
        }
    }

    /** A JSON array of strings, or a comma-separated string (as a GET query gives it). */
    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else {
            for (String s : e.getAsString().split(",")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
