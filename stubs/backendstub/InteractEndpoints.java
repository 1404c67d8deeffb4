package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the headlines ("interact") service, which can't be had here. It holds the news
 * items that its editors publish ({@link #publishNews}, the back office's role), listed newest
 * first by order id and paged after the last order id the app holds, without the hot news ids the
 * app already shows; the header modules that its editors publish ({@link #publishModule}); each
 * item's likes (by the cards of the users that like it) and comments. Counts and like states are
 * worked out from that state for the user of the request's headers; an item's detail also lists
 * its related news (the newest others of its tab).
 * Things around (addThings): posts of a card with a place, kept beside the news (no tab) with
 * their likes and comments; getThingsDetailById gives one, deleteThings lets its writer take it
 * away. getShareInfo gives what an item is shared with: its title, first text and picture.
 * Domain key: "api.interact.syvero.com".
 */
public final class InteractEndpoints {

    static final String KEY = "api.interact.syvero.com";

    /** The service's code for a request that names no item or comment. */
    static final int CODE_DATA_NOT_EXISTS = 120003;

    /** Show type of a news item with one picture or none (the list's "less pictures" row). */
    static final int SHOW_TYPE_NEWS = 10;

    /** News items by content id, in the order they were published. */
    private static final Map<String, JsonObject> sNews = new LinkedHashMap<>();
    /** The users that like each item, by content id. */
    private static final Map<String, Set<String>> sLikes = new LinkedHashMap<>();
    /** Comments of each item, by content id, oldest first. */
    private static final Map<String, List<JsonObject>> sComments = new LinkedHashMap<>();
    /** The header modules (apps, topics) shown above the list. */
    private static final JsonArray sModules = new JsonArray();
    private static long sSeq = 0;

    private InteractEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(KEY);
        server.route(KEY, "/user/getBannerAndNews", call -> list(call.json(), user(call)));
        server.route(KEY, "/headline/moduleDatas", call -> {
            synchronized (sNews) {
                return sModules.deepCopy();
            }
        });
        server.route(KEY, "/user/getLikeCommentCount", call -> {
            JsonArray out = new JsonArray();
            synchronized (sNews) {
                for (String id : strings(call.json().get("idList"))) {
                    if (sNews.containsKey(id) || TopicEndpoints.isQuestion(id)) {
                        out.add(counts(id, user(call)));
                    }
                }
            }
            return out;
        });
        server.route(KEY, "/user/doLike", call -> like(str(call.json(), "contentId"), user(call), true));
        server.route(KEY, "/user/cancelDoLike", call -> like(str(call.json(), "contentId"), user(call), false));
        server.route(KEY, "/user/getNewsDetailById", call -> {
            String id = str(call.json(), "contentId");
            synchronized (sNews) {
                JsonObject item = item(id);
                JsonObject out = item.deepCopy();
                for (Map.Entry<String, JsonElement> e : counts(id, user(call)).entrySet()) {
                    out.add(e.getKey(), e.getValue());
                }
                out.add("newsList", related(item));
                return out;
            }
        });
        server.route(KEY, "/user/getShareInfo", call -> {
            String id = str(call.json(), "objId");
            synchronized (sNews) {
                return shareInfo(id, item(id));
            }
        });
        server.route(KEY, "/user/addThings", call -> {
            JsonObject in = call.json();
            synchronized (sNews) {
                String id = "thing" + (++sSeq);
                JsonObject item = new JsonObject();
                item.addProperty("contentId", id);
                item.addProperty("orderId", String.valueOf(sSeq));
                item.addProperty("feedId", str(in, "feedId"));
                item.addProperty("userId", user(call));
                item.addProperty("status", 1);
                item.addProperty("createTime", System.currentTimeMillis());
                item.addProperty("location", str(in, "location"));
                item.addProperty("detailContent", String.valueOf(in.get("detailContent")));
                sNews.put(id, item);
                JsonObject out = new JsonObject();
                out.addProperty("contentId", id);
                return out;
            }
        });
        server.route(KEY, "/user/getThingsDetailById", call -> {
            String id = str(call.json(), "objId");
            synchronized (sNews) {
                JsonObject out = item(id).deepCopy();
                for (Map.Entry<String, JsonElement> e : counts(id, user(call)).entrySet()) {
                    out.add(e.getKey(), e.getValue());
                }
                return out;
            }
        });
        server.route(KEY, "/user/deleteThings", call -> {
            String id = str(call.json(), "objId");
            synchronized (sNews) {
                if (!String.valueOf(user(call)).equals(str(item(id), "userId"))) {
                    throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "not your thing");
                }
                sNews.remove(id);
                sComments.remove(id);
                sLikes.remove(id);
                JsonObject out = new JsonObject();
                out.addProperty("status", 1);
                return out;
            }
        });
        server.route(KEY, "/user/addComment", call -> {
            JsonObject in = call.json();
            String id = str(in, "contentId");
            synchronized (sNews) {
                item(id);
                JsonObject c = new JsonObject();
                c.addProperty("commentId", String.valueOf(++sSeq));
                c.addProperty("rssId", id);
                c.addProperty("feedId", str(in, "feedId"));
                c.addProperty("content", str(in, "content"));
                c.addProperty("toCommentId", str(in, "toCommentId"));
                c.addProperty("toFeedId", str(in, "toFeedId"));
                c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                if (in.has("pictureList")) {
                    c.add("pictureList", in.get("pictureList"));
                }
                sComments.computeIfAbsent(id, k -> new ArrayList<>()).add(c);
                JsonObject out = new JsonObject();
                out.addProperty("status", 1);
                return out;
            }
        });
        server.route(KEY, "/user/getCommentList", call -> {
            JsonObject in = call.json();
            String id = str(in, "contentId");
            synchronized (sNews) {
                item(id);
                List<JsonObject> all = sComments.getOrDefault(id, new ArrayList<>());
                long end = num(str(in, "endId"));
                int line = (int) num(str(in, "line"));
                JsonArray page = new JsonArray();
                // newest first, after the last comment id the app holds
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject c = all.get(i);
                    if (end > 0 && num(str(c, "commentId")) >= end) {
                        continue;
                    }
                    if (line > 0 && page.size() >= line) {
                        break;
                    }
                    page.add(c.deepCopy());
                }
                JsonObject out = new JsonObject();
                out.addProperty("commentCount", all.size());
                out.add("commentList", page);
                return out;
            }
        });
        server.route(KEY, "/user/deleteComment", call -> {
            JsonObject in = call.json();
            String commentId = str(in, "commentId");
            synchronized (sNews) {
                for (List<JsonObject> list : sComments.values()) {
                    for (JsonObject c : list) {
                        if (commentId != null && commentId.equals(str(c, "commentId"))) {
                            if (str(in, "feedId") != null && !str(in, "feedId").equals(str(c, "feedId"))) {
                                throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "not your comment");
                            }
                            list.remove(c);
                            JsonObject out = new JsonObject();
                            out.addProperty("status", 1);
                            return out;
                        }
                    }
                }
            }
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no such comment");
        });
    }

    /**
     * Publishes a news item on a tab, as the service's editors do: its title, source, picture
     * (may be null) and body text; tag type "2" marks hot news. Returns the item's content id.
     */
    public static String publishNews(String tabCode, String title, String source, String imageUrl, String body,
                                     String tagType) {
        synchronized (sNews) {
            long order = ++sSeq;
            String id = "news" + order;
            JsonObject content = new JsonObject();
            content.addProperty("title", title);
            content.addProperty("source", source);
            content.addProperty("type", 1);
            JsonArray media = new JsonArray();
            if (imageUrl != null) {
                JsonObject m = new JsonObject();
                m.addProperty("imageUrl", imageUrl);
                media.add(m);
            }
            content.add("mediaList", media);
            JsonArray blocks = new JsonArray();
            JsonObject head = new JsonObject();
            head.addProperty("type", 5);
            head.addProperty("text", title);
            // the title's line below it: source, tab and date
            JsonArray ext = new JsonArray();
            for (String part : new String[]{source, tabCode,
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date())}) {
                JsonObject info = new JsonObject();
                info.addProperty("content", part);
                ext.add(info);
            }
            head.add("extInfo", ext);
            blocks.add(head);
            JsonObject text = new JsonObject();
            text.addProperty("type", 0);
            text.addProperty("text", body);
            blocks.add(text);
            JsonObject item = new JsonObject();
            item.addProperty("contentId", id);
            item.addProperty("orderId", String.valueOf(order));
            item.addProperty("tabCode", tabCode);
            item.addProperty("tagType", tagType);
            item.addProperty("showType", SHOW_TYPE_NEWS);
            item.addProperty("createTime", System.currentTimeMillis());
            item.addProperty("rssContent", content.toString());
            item.addProperty("detailContent", blocks.toString());
            sNews.put(id, item);
            return id;
        }
    }

    /**
     * Publishes a header module above the list, as the service's editors do: its type
     * ("function-application" for apps, "recommend-topic" for topics), name and items, shown after
     * the modules published before it.
     */
    public static void publishModule(String moduleType, String moduleName, JsonArray items) {
        synchronized (sNews) {
            JsonObject module = new JsonObject();
            module.addProperty("moduleType", moduleType);
            module.addProperty("moduleName", moduleName);
            module.addProperty("style", 1);
            module.addProperty("sort", sModules.size());
            module.add("moduleData", items.deepCopy());
            sModules.add(module);
        }
    }

    /** What an item is shared with: the title of a news item, its first text and picture. */
    private static JsonObject shareInfo(String id, JsonObject item) {
        String title = null, text = null, image = null;
        if (item.has("rssContent")) {
            JsonObject content = JsonParser.parseString(str(item, "rssContent")).getAsJsonObject();
            title = str(content, "title");
            for (JsonElement m : content.getAsJsonArray("mediaList")) {
                image = image == null ? str(m.getAsJsonObject(), "imageUrl") : image;
            }
        }
        JsonElement blocks = JsonParser.parseString(str(item, "detailContent"));
        // a thing's body may come as the text of its JSON
        blocks = blocks.isJsonPrimitive() ? JsonParser.parseString(blocks.getAsString()) : blocks;
        for (JsonElement e : blocks.getAsJsonArray()) {
            JsonObject block = e.getAsJsonObject();
            text = text == null && block.has("type") && block.get("type").getAsInt() == 0 ? str(block, "text") : text;
            image = image == null ? str(block, "imageUrl") : image;
        }
        JsonObject out = new JsonObject();
        out.addProperty("rssId", id);
        out.addProperty("shareContent", text);
        for (String channel : new String[]{"share", "shareToon", "shareToonCircle"}) {
            out.addProperty(channel + "Title", title == null ? text : title);
            out.addProperty(channel + "ImageUrl", image);
            if (!channel.equals("share")) {
                out.addProperty(channel + "Text", text);
            }
        }
        return out;
    }

    /** The related news of an item: the newest other items of its tab, at most three. */
    private static JsonArray related(JsonObject item) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>(sNews.values());
        for (int i = all.size() - 1; i >= 0 && out.size() < 3; i--) {
            JsonObject other = all.get(i);
            if (other == item || !String.valueOf(str(item, "tabCode")).equals(str(other, "tabCode"))) {
                continue;
            }
            JsonObject news = new JsonObject();
            news.addProperty("newsId", str(other, "contentId"));
            news.addProperty("title", str(JsonParser.parseString(str(other, "rssContent")).getAsJsonObject(), "title"));
            out.add(news);
        }
        return out;
    }

    /** A page of a tab's items, newest first, with each item's counts for this user. */
    private static JsonObject list(JsonObject in, String user) {
        String tab = str(in, "tabCode");
        long end = num(str(in, "endId"));
        int line = (int) num(str(in, "line"));
        Set<String> shown = new LinkedHashSet<>();
        if (str(in, "hotNewsIds") != null) {
            shown.addAll(Arrays.asList(str(in, "hotNewsIds").split(",")));
        }
        JsonArray page = new JsonArray();
        synchronized (sNews) {
            List<JsonObject> all = new ArrayList<>(sNews.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject item = all.get(i);
                // things around are on no tab
                if (!item.has("rssContent") || (tab != null && !tab.equals(str(item, "tabCode")))) {
                    continue;
                }
                if (end > 0 && num(str(item, "orderId")) >= end) {
                    continue;
                }
                if (shown.contains(str(item, "contentId"))) {
                    continue;
                }
                if (line > 0 && page.size() >= line) {
                    break;
                }
                JsonObject out = item.deepCopy();
                out.remove("detailContent");
                for (Map.Entry<String, JsonElement> e : counts(str(item, "contentId"), user).entrySet()) {
                    out.add(e.getKey(), e.getValue());
                }
                page.add(out);
            }
        }
        JsonObject out = new JsonObject();
        out.add("contentList", page);
        return out;
    }

    private static JsonObject like(String id, String user, boolean like) throws BackendServer.Fail {
        synchronized (sNews) {
            if (!TopicEndpoints.isQuestion(id)) {
                item(id);
            }
            Set<String> users = sLikes.computeIfAbsent(id, k -> new LinkedHashSet<>());
            if (like) {
                users.add(user);
            } else {
                users.remove(user);
            }
            return counts(id, user);
        }
    }

    private static JsonObject counts(String id, String user) {
        Set<String> users = sLikes.getOrDefault(id, new LinkedHashSet<>());
        JsonObject o = new JsonObject();
        o.addProperty("contentId", id);
        o.addProperty("likeCount", users.size());
        o.addProperty("likeStatus", users.contains(user) ? 1 : 0);
        o.addProperty("commentCount", sComments.getOrDefault(id, new ArrayList<>()).size() + TopicEndpoints.commentCount(id));
        return o;
    }

    /** A question's like count and like state for this user, and its comment count. */
    static JsonObject likeCounts(String id, String user) {
        synchronized (sNews) {
            return counts(id, user);
        }
    }

    /** A news item as the lists give it, with its counts for this user (specials list theirs). */
    static JsonObject listItem(String id, String user) {
        synchronized (sNews) {
            JsonObject out = sNews.get(id).deepCopy();
            out.remove("detailContent");
            for (Map.Entry<String, JsonElement> e : counts(id, user).entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            return out;
        }
    }

    private static JsonObject item(String id) throws BackendServer.Fail {
        JsonObject item = id == null ? null : sNews.get(id);
        if (item == null) {
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no such content");
        }
        return item;
    }

    /** The signed-in user of the request's headers. */
    private static String user(BackendServer.Call call) {
        return call.header("X-Toon-User-ID");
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
            out.addAll(Arrays.asList(e.getAsString().split(",")));
        }
        return out;
    }

    private static long num(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
