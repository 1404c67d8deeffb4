/*
 * Each request copies hits out of the shared forum, post, card and catalog stores under those
 * stores' own locks, then pages them through one helper using start and rows (0 and 20 by
 * default). Keyword counts live in a map guarded by the class lock; only /bigSearch/search writes
 * to it, and the hot-word handler reads it. A blank keyword is never counted and matches nothing.
 * Missing fields read as empty strings here, so an absent bbsFeedId means every forum, and an
 * empty searchTypeNames lets the hot-word list pool all kinds. Forum and post hits are inserted at
 * the front, so later store entries come first.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the search service (domain "searchrank.syvero.com"), which can't be had here. It
 * searches what the other stand-ins hold: the forums and their posts of {@link ForumEndpoints}
 * and the published services (apps) of {@link ToonlibEndpoints}, by a keyword in their names and
 * texts (case does not matter). /bigSearch/search answers the kinds asked for in searchTypeNames
 * ("bbs" forums, "bbsPost" posts, "content" posts as contents, "myActivity" apps), a page of each
 * (start, rows), and names the kinds that have hits in "types"; each keyword searched is kept, and
 * /hot/getHotSearchWord answers the keywords searched most for a kind. /hot/getHotGroup answers
 * the forums with the most members, /bbsSearch/searchPost the posts of one forum that hold the
 * keyword, /bigSearch/preSearch the same as a search without keeping the keyword, and
 * /aggregation/getSearchType the kinds the forum search offers (the service's configuration).
 * Places and information are not held by any stand-in, so those kinds have no hits.
 */
public final class SearchEndpoints {

    static final String SEARCH_KEY = "searchrank.syvero.com";

    /** searchTypeNames -> keyword -> times searched, in the order first searched. */
    private static final Map<String, Map<String, Integer>> sKeywords = new LinkedHashMap<>();

    private SearchEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(SEARCH_KEY);
        server.route(SEARCH_KEY, "/bigSearch/search", call -> {
            JsonObject in = call.json();
            remember(str(in, "searchTypeNames"), str(in, "keyword"));
            return search(in);
        });
        server.route(SEARCH_KEY, "/bigSearch/preSearch", call -> search(call.json()));
        server.route(SEARCH_KEY, "/hot/getHotSearchWord", call -> {
            JsonObject out = new JsonObject();
            out.add("hotSearchWord", hotWords(str(call.json(), "searchTypeNames"), toInt(str(call.json(), "row"), 10)));
            return out;
        });
        server.route(SEARCH_KEY, "/hot/getHotGroup", call -> {
            int rows = toInt(str(call.json(), "row"), 10);
            List<JsonObject> forums;
            synchronized (ForumEndpoints.sForums) {
                forums = new ArrayList<>(ForumEndpoints.sForums.values());
            }
            forums.sort((a, b) -> ForumEndpoints.memberCount(str(b, "feedId")) - ForumEndpoints.memberCount(str(a, "feedId")));
            JsonArray list = new JsonArray();
            for (JsonObject forum : forums) {
                if (rows > 0 && list.size() >= rows) {
                    break;
                }
                JsonObject item = new JsonObject();
                item.addProperty("feedId", str(forum, "feedId"));
                item.addProperty("groupName", str(forum, "name"));
                item.addProperty("type", categoryName(str(forum, "bbsType")));
                item.addProperty("groupMemberCount", ForumEndpoints.memberCount(str(forum, "feedId")));
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("hotGroupdata", list);
            return out;
        });
        server.route(SEARCH_KEY, "/bbsSearch/searchPost", call -> {
            JsonObject in = call.json();
            JsonObject out = new JsonObject();
            out.add("bbs_post", page(posts(str(in, "keyword"), str(in, "bbsFeedId"), false), in));
            return out;
        });
        server.route(SEARCH_KEY, "/aggregation/getSearchType", call -> {
            JsonArray types = new JsonArray();
            types.add(type("小组", "bbs", 1));
            types.add(type("帖子", "bbsPost", 2));
            return types;
        });
    }

    private static JsonObject search(JsonObject in) {
        String keyword = str(in, "keyword");
        JsonObject out = new JsonObject();
        JsonArray types = new JsonArray();
        for (String type : str(in, "searchTypeNames").split(",")) {
            List<JsonObject> hits;
            String field;
            switch (type) {
                case "bbs":
                    hits = forums(keyword);
                    field = "bbs";
                    break;
                case "bbsPost":
                    hits = posts(keyword, str(in, "bbsFeedId"), false);
                    field = "bbsPost";
                    break;
                case "content":
                    hits = posts(keyword, str(in, "bbsFeedId"), true);
                    field = "contentSearchResult";
                    break;
                case "myActivity":
                    hits = apps(keyword);
                    field = "myActivity";
                    break;
                default:
                    continue;
            }
            JsonArray page = page(hits, in);
            if (page.size() > 0) {
                out.add(field, page);
                types.add(type);
            }
        }
        out.add("types", types);
        return out;
    }

    /** The forums whose name or introduction holds the keyword, newest first. */
    private static List<JsonObject> forums(String keyword) {
        List<JsonObject> hits = new ArrayList<>();
        synchronized (ForumEndpoints.sForums) {
            for (JsonObject forum : ForumEndpoints.sForums.values()) {
                if (holds(str(forum, "name"), keyword) || holds(str(forum, "spreadTitle"), keyword)) {
                    String feedId = str(forum, "feedId");
                    JsonObject bbs = new JsonObject();
                    bbs.addProperty("feedId", feedId);
                    bbs.addProperty("title", str(forum, "name"));
                    bbs.addProperty("subtitle", str(forum, "spreadTitle"));
                    bbs.addProperty("avatarId", str(forum, "groupLogo"));
                    bbs.addProperty("groupMemberCount", ForumEndpoints.memberCount(feedId));
                    bbs.addProperty("groupType", categoryName(str(forum, "bbsType")));
                    hits.add(0, bbs);
                }
            }
        }
        return hits;
    }

    /** The posts (of the forums that bbsFeedId lists, comma-separated, when it is given) whose title or text holds the keyword, newest first. */
    private static List<JsonObject> posts(String keyword, String bbsFeedId, boolean asContent) {
        List<JsonObject> hits = new ArrayList<>();
        synchronized (ForumEndpoints.sPosts) {
            for (JsonObject post : ForumEndpoints.sPosts) {
                String forumId = str(post, "groupFeedId");
                String text = text(post.get("detailContent"));
                String postTitle = ForumEndpoints.title(post);
                if ("1".equals(str(post, "isDel")) || (!bbsFeedId.isEmpty() && !Arrays.asList(bbsFeedId.split(",")).contains(forumId))
                        || !(holds(str(post, "title"), keyword) || holds(text, keyword))) {
                    continue;
                }
                JsonObject forum;
                synchronized (ForumEndpoints.sForums) {
                    forum = ForumEndpoints.sForums.get(forumId);
                }
                JsonObject author;
                synchronized (BusinessEndpoints.sCards) {
                    author = BusinessEndpoints.sCards.get(str(post, "feedId"));
                }
                JsonObject hit = new JsonObject();
                hit.addProperty("id", str(post, "contentId"));
                hit.addProperty("postTitle", postTitle);
                hit.addProperty("bbsFeedId", forumId);
                hit.addProperty("bbsTitle", forum == null ? "" : str(forum, "name"));
                hit.addProperty("authorFeedId", str(post, "feedId"));
                hit.addProperty("authorTitle", author == null ? "" : str(author, "title"));
                hit.addProperty("authorAvatarId", author == null ? "" : str(author, "avatarId"));
                if (asContent) {
                    JsonArray title = new JsonArray();
                    title.add(postTitle);
                    hit.add("title", title);
                    hit.addProperty("postContent", text);
                    hit.addProperty("contentType", "bbsPost");
                    hit.addProperty("accessfeedId", str(post, "feedId"));
                } else {
                    hit.addProperty("createTime", post.get("createTime").getAsLong());
                }
                hits.add(0, hit);
            }
        }
        return hits;
    }

    /** The published services (apps) whose title holds the keyword. */
    private static List<JsonObject> apps(String keyword) {
        List<JsonObject> hits = new ArrayList<>();
        synchronized (ToonlibEndpoints.class) {
            for (JsonObject app : ToonlibEndpoints.sCatalog.values()) {
                if (holds(str(app, "appTitle"), keyword)) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("id", str(app, "id"));
                    hit.addProperty("appId", str(app, "appId"));
                    hit.addProperty("title", str(app, "appTitle"));
                    hit.addProperty("url", str(app, "appUrl"));
                    hits.add(hit);
                }
            }
        }
        return hits;
    }

    private static synchronized void remember(String types, String keyword) {
        if (keyword.trim().isEmpty()) {
            return;
        }
        sKeywords.computeIfAbsent(types, k -> new LinkedHashMap<>()).merge(keyword.trim(), 1, Integer::sum);
    }

    /** The keywords searched most for these kinds, most first (ties in the order first searched). */
    private static synchronized JsonArray hotWords(String types, int rows) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> e : sKeywords.entrySet()) {
            if (types.isEmpty() || e.getKey().equals(types)) {
                words.addAll(e.getValue().entrySet());
            }
        }
        words.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> word : words) {
            if (rows > 0 && out.size() >= rows) {
                break;
            }
            out.add(word.getKey());
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> hits, JsonObject in) {
        int start = toInt(str(in, "start"), 0);
        int rows = toInt(str(in, "rows"), 20);
        JsonArray page = new JsonArray();
        for (int i = start; i < hits.size() && page.size() < rows; i++) {
            page.add(hits.get(i));
        }
        return page;
    }

    private static JsonObject type(String name, String code, int sort) {
        JsonObject type = new JsonObject();
        type.addProperty("name", name);
        type.addProperty("code", code);
        type.addProperty("sort", sort);
        return type;
    }

    private static String categoryName(String categoryId) {
        for (JsonObject category : ForumEndpoints.sCategories) {
            if (str(category, "categoryId").equals(categoryId)) {
                return str(category, "categoryName");
            }
        }
        return "";
    }

    private static boolean holds(String text, String keyword) {
        return !keyword.trim().isEmpty()
                && text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    /** The words of a post's rich content: every text value in it, joined. */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsJsonPrimitive().isString() ? e.getAsString() : "";
        }
        StringBuilder sb = new StringBuilder();
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                sb.append(text(item)).append(' ');
            }
        } else {
            for (Map.Entry<String, JsonElement> item : e.getAsJsonObject().entrySet()) {
                sb.append(text(item.getValue())).append(' ');
            }
        }
        return sb.toString().trim();
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
