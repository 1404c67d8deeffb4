package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the collection ("my collections") service of the content part, which can't be had
 * here. Each user's collections are kept in the order they were made; the list answers the newest
 * first, a page at a time after the last id the app holds, filtered by object type; a collection
 * can be found by the object it holds, changed and removed. A request that names no user is made
 * for the signed-in user of its headers.
 * A collected post holds the post as the trends stand-in keeps it (its ids, author, show type and
 * body) as its content; a collected topic article holds the article (content id, its card).
 * The ids of a user's collected posts (rss id, trends id) and of the collections of one type are
 * listed with their collection ids, for the app's cache of what is collected. A removed feed (a
 * dissolved forum) takes the user's collections of it along.
 * Domain keys: "api.collect.syvero.com" (collections), "api.css.syvero.com" (collect a post),
 * "api.topiccontent.syvero.com" (collect a topic article), "api.collect.example" (collected ids),
 * "new.user.syvero.com" (collections of a removed feed).
 */
public final class ContentEndpoints {

    static final String COLLECT_KEY = "api.collect.syvero.com";

    static final String CSS_KEY = "api.css.syvero.com";

    static final String TOPIC_CONTENT_KEY = "api.topiccontent.syvero.com";

    static final String COLLECTED_IDS_KEY = "api.collect.example";

    static final String USER_KEY = "new.user.syvero.com";

    /** The service's code for a request that names no collection. */
    static final int CODE_NO_COLLECTION = 120003;

    /** The object type of a collected post (trends). */
    private static final String TYPE_TRENDS = "3";

    /** The object type of a collected topic article. */
    private static final String TYPE_TOPIC_CONTENT = "14";

    /** Every collection, oldest first; each holds its userId. */
    private static final List<JsonObject> sCollections = new ArrayList<>();

    private static final AtomicLong sNextId = new AtomicLong(1);

    private ContentEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(COLLECT_KEY);
        server.route(COLLECT_KEY, "/user/addCollect", call -> {
            JsonObject in = call.json();
            return add(user(call, in), str(in, "feedId"), str(in, "objectId"), str(in, "objectType"),
                    str(in, "content"), str(in, "target"));
        });
        server.route(COLLECT_KEY, "/user/getCollectList", call -> list(user(call, call.json()), call.json()));
        server.route(COLLECT_KEY, "/user/findCollect", call -> {
            JsonObject in = call.json();
            JsonArray found = new JsonArray();
            synchronized (sCollections) {
                for (JsonObject c : sCollections) {
                    if (same(c, "userId", user(call, in)) && same(c, "objectId", str(in, "objectId"))
                            && (str(in, "objectType") == null || same(c, "objectType", str(in, "objectType")))) {
                        found.add(c.deepCopy());
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("collectList", found);
            return out;
        });
        server.route(COLLECT_KEY, "/user/updateCollect", call -> {
            JsonObject in = call.json();
            synchronized (sCollections) {
                JsonObject c = byId(str(in, "collectId"));
                if (c == null) {
                    throw new BackendServer.Fail(CODE_NO_COLLECTION, "no such collection");
                }
                c.addProperty("content", str(in, "content"));
                return c.deepCopy();
            }
        });
        server.route(COLLECT_KEY, "/user/deleteCollect", call -> {
            JsonObject in = call.json();
            List<String> ids = strings(in.get("collectIds"));
            int removed = 0;
            synchronized (sCollections) {
                for (Iterator<JsonObject> it = sCollections.iterator(); it.hasNext(); ) {
                    JsonObject c = it.next();
                    if (same(c, "userId", user(call, in)) && ids.contains(str(c, "collectId"))) {
                        it.remove();
                        removed++;
                    }
                }
            }
            if (removed == 0) {
                throw new BackendServer.Fail(CODE_NO_COLLECTION, "no such collection");
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", "1");
            return out;
        });
        RouterEndpoints.addKey(CSS_KEY);
        // A post is collected by its rss id, as the trends service holds it; its card (toFeedId) is
        // the page it belongs to.
        server.route(CSS_KEY, "/user/addCollect", call -> {
            JsonObject in = call.json();
            return add(user(call, in), str(in, "toFeedId"), str(in, "rssId"), TYPE_TRENDS,
                    TrendsEndpoints.postCopy(str(in, "rssId")).toString(), str(in, "trendsId"));
        });
        RouterEndpoints.addKey(TOPIC_CONTENT_KEY);
        server.route(TOPIC_CONTENT_KEY, "/user/collectContent", call -> {
            JsonObject in = call.json();
            JsonObject article = new JsonObject();
            article.addProperty("contentId", str(in, "contentId"));
            article.addProperty("feedId", str(in, "feedId"));
            return add(user(call, in), str(in, "feedId"), str(in, "contentId"), TYPE_TOPIC_CONTENT,
                    article.toString(), null);
        });
        server.route(TOPIC_CONTENT_KEY, "/user/deleteContent", call -> {
            JsonObject in = call.json();
            boolean removed;
            synchronized (sCollections) {
                removed = sCollections.removeIf(c -> same(c, "userId", user(call, in))
                        && same(c, "objectType", TYPE_TOPIC_CONTENT) && same(c, "objectId", str(in, "contentId")));
            }
            if (!removed) {
                throw new BackendServer.Fail(CODE_NO_COLLECTION, "no such collection");
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", "1");
            return out;
        });
        RouterEndpoints.addKey(COLLECTED_IDS_KEY);
        server.route(COLLECTED_IDS_KEY, "/user/getAllRssIds", call -> {
            JsonObject out = new JsonObject();
            out.add("rssIds", ids(user(call, call.json()), TYPE_TRENDS, "rssId"));
            return out;
        });
        server.route(COLLECTED_IDS_KEY, "/user/getAllIdsByType", call -> {
            JsonObject out = new JsonObject();
            out.add("contentIds", ids(user(call, call.json()), str(call.json(), "objectType"), "contentId"));
            return out;
        });
        RouterEndpoints.addKey(USER_KEY);
        server.route(USER_KEY, "/user/removeCollection", call -> {
            JsonObject in = call.json();
            synchronized (sCollections) {
                sCollections.removeIf(c -> same(c, "userId", user(call, in)) && same(c, "objectId", str(in, "objectId")));
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", "1");
            return out;
        });
    }

    /** The ids of a user's collections of one type: the object id under idName, and the collection id. */
    private static JsonArray ids(String userId, String objectType, String idName) {
        JsonArray ids = new JsonArray();
        synchronized (sCollections) {
            for (JsonObject c : sCollections) {
                if (same(c, "userId", userId) && same(c, "objectType", objectType)) {
                    JsonObject id = new JsonObject();
                    id.addProperty(idName, str(c, "objectId"));
                    id.addProperty("collectId", str(c, "collectId"));
                    if (TYPE_TRENDS.equals(objectType)) {
                        id.addProperty("trendsId", str(c, "target"));
                    }
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static JsonObject add(String userId, String feedId, String objectId, String objectType,
                                  String content, String target) throws BackendServer.Fail {
        if (objectId == null || objectId.isEmpty() || objectType == null || objectType.isEmpty()) {
            throw new BackendServer.Fail(CODE_NO_COLLECTION, "nothing to collect");
        }
        JsonObject c = new JsonObject();
        c.addProperty("collectId", String.valueOf(sNextId.getAndIncrement()));
        c.addProperty("userId", userId);
        c.addProperty("feedId", feedId);
        c.addProperty("objectId", objectId);
        c.addProperty("objectType", objectType);
        c.addProperty("content", content);
        c.addProperty("target", target);
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        synchronized (sCollections) {
            sCollections.add(c);
        }
        return c.deepCopy();
    }

    /** One page of a user's collections, newest first, after the collection endId ("0": from the start). */
    private static JsonObject list(String userId, JsonObject in) {
        List<String> types = strings(in.get("objectTypes"));
        String endId = str(in, "endId");
        int line = 20;
        try {
            line = Integer.parseInt(str(in, "line"));
        } catch (RuntimeException e) {
            // the default page size
        }
        List<JsonObject> mine = new ArrayList<>();
        synchronized (sCollections) {
            for (int i = sCollections.size() - 1; i >= 0; i--) {
                JsonObject c = sCollections.get(i);
                if (same(c, "userId", userId) && (types.isEmpty() || types.contains(str(c, "objectType")))) {
                    mine.add(c.deepCopy());
                }
            }
        }
        int from = 0;
        if (endId != null && !"0".equals(endId)) {
            for (int i = 0; i < mine.size(); i++) {
                if (endId.equals(str(mine.get(i), "collectId"))) {
                    from = i + 1;
                }
            }
        }
        int to = Math.min(mine.size(), from + line);
        JsonArray page = new JsonArray();
        for (JsonObject c : mine.subList(from, to)) {
            page.add(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasMore", to < mine.size() ? 1 : 0);
        out.add("collectList", page);
        return out;
    }

    /** The user a request is made for: the one it names, else the signed-in user of its headers. */
    private static String user(BackendServer.Call call, JsonObject in) {
        String userId = str(in, "userId");
        return userId != null && !userId.isEmpty() ? userId : call.header("X-Toon-User-ID");
    }

    private static JsonObject byId(String collectId) {
        for (JsonObject c : sCollections) {
            if (same(c, "collectId", collectId)) {
                return c;
            }
        }
        return null;
    }

    private static boolean same(JsonObject o, String name, String value) {
        String v = str(o, name);
        return v == null ? value == null : v.equals(value);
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
