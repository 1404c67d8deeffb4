package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the feed service of the social part, which can't be had here. A feed is the public
 * face of a card: the service answers from the cards the card service holds
 * ({@link BusinessEndpoints#sCards}), so a card created there is obtainable as a feed.
 * Likes of posts: each post (by rss id) keeps the cards that like it; a like or unlike answers
 * the card's like state and the post's like count.
 * Domain keys: "api.feed.syvero.com" (feeds), "api.content.example" (likes).
 */
public final class TrendsEndpoints {

    static final String FEED_KEY = "api.feed.syvero.com";

    static final String CONTENT_KEY = "api.content.example";

    static final int CODE_NO_FEED = 404;
    /** The service's code for a request that names no post. */
    static final int CODE_DATA_NOT_EXISTS = 120003;

    /** The cards that like each post, by rss id. */
    private static final Map<String, Set<String>> sLikes = new LinkedHashMap<>();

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
        RouterEndpoints.addKey(CONTENT_KEY);
        server.route(CONTENT_KEY, "/user/doLike", call -> like(call.json(), true));
        server.route(CONTENT_KEY, "/user/cancelDoLike", call -> like(call.json(), false));
    }

    private static JsonObject like(JsonObject in, boolean like) throws BackendServer.Fail {
        String rssId = str(in, "rssId");
        String feedId = str(in, "feedId");
        if (rssId == null || rssId.isEmpty() || feedId == null || feedId.isEmpty()) {
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no such content");
        }
        synchronized (sLikes) {
            Set<String> likers = sLikes.get(rssId);
            if (likers == null) {
                likers = new LinkedHashSet<>();
                sLikes.put(rssId, likers);
            }
            if (like) {
                likers.add(feedId);
            } else {
                likers.remove(feedId);
            }
            JsonObject out = new JsonObject();
            out.addProperty("likeStatus", likers.contains(feedId) ? 1 : 0);
            out.addProperty("likeCount", likers.size());
            return out;
        }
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
