package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the topics and specials of the headlines ("interact") service, which can't be had
 * here. It holds the topics that its editors publish ({@link #publishTopic}, the back office's
 * role) with the questions users ask on them, newest first and paged after the last question id
 * the app holds; the reply an editor gives a question ({@link #replyQuestion}); the comments on a
 * question (a reply to a comment names its comment and card); the page views of each topic; and
 * the specials ({@link #publishSpecial}) with their news ({@link #addSpecialNews}), which are news
 * items of {@link InteractEndpoints}, narrowed by sub category. Likes of questions are the likes
 * of {@link InteractEndpoints}.
 * Domain key: "api.interact.example".
 */
public final class TopicEndpoints {

    static final String KEY = "api.interact.example";

    /** Topics by content id. */
    private static final Map<String, JsonObject> sTopics = new LinkedHashMap<>();
    /** Questions by question id, in the order they were asked. */
    private static final Map<String, JsonObject> sQuestions = new LinkedHashMap<>();
    /** Comments of each question, by question id, oldest first. */
    private static final Map<String, List<JsonObject>> sComments = new LinkedHashMap<>();
    /** Page views of each topic. */
    private static final Map<String, Integer> sViews = new LinkedHashMap<>();
    /** Specials by special id; each keeps its news ids (newest last) and their sub categories. */
    private static final Map<String, JsonObject> sSpecials = new LinkedHashMap<>();
    private static long sSeq = 0;

    private TopicEndpoints() {
    }

    public static void register(BackendServer server) {
        RouterEndpoints.addKey(KEY);
        server.route(KEY, "/user/getSubjectContent", call -> {
            synchronized (sTopics) {
                return topic(str(call.json(), "objId")).deepCopy();
            }
        });
        server.route(KEY, "/pageView/add", call -> {
            synchronized (sTopics) {
                String id = str(call.json(), "contentId");
                topic(id);
                int views = sViews.getOrDefault(id, 0) + 1;
                sViews.put(id, views);
                return String.valueOf(views);
            }
        });
        server.route(KEY, "/user/addQuestion", call -> {
            JsonObject in = call.json();
            synchronized (sTopics) {
                String topicId = str(in, "contentId");
                topic(topicId);
                if (isEmpty(str(in, "content")) || isEmpty(str(in, "feedId"))) {
                    throw new BackendServer.Fail(InteractEndpoints.CODE_DATA_NOT_EXISTS, "no question");
                }
                JsonObject q = new JsonObject();
                String id = String.valueOf(++sSeq);
                q.addProperty("questionId", id);
                q.addProperty("topicId", topicId);
                q.addProperty("feedId", str(in, "feedId"));
                q.addProperty("content", str(in, "content"));
                q.addProperty("updateTime", System.currentTimeMillis());
                sQuestions.put(id, q);
                return status();
            }
        });
        server.route(KEY, "/user/getQuestionList", call -> {
            JsonObject in = call.json();
            String user = call.header("X-Toon-User-ID");
            List<JsonObject> page = new ArrayList<>();
            synchronized (sTopics) {
                String topicId = str(in, "contentId");
                topic(topicId);
                long end = num(str(in, "endId"));
                List<JsonObject> all = new ArrayList<>(sQuestions.values());
                // newest first, after the last question id the app holds
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject q = all.get(i);
                    if (topicId.equals(str(q, "topicId")) && (end <= 0 || num(str(q, "questionId")) < end)) {
                        page.add(q.deepCopy());
                    }
                }
            }
            // the counts are read outside this class's lock: the news side takes its own first
            JsonArray list = new JsonArray();
            for (JsonObject q : page) {
                for (Map.Entry<String, JsonElement> e : InteractEndpoints.likeCounts(str(q, "questionId"), user).entrySet()) {
                    if (!"contentId".equals(e.getKey())) {
                        q.add(e.getKey(), e.getValue());
                    }
                }
                list.add(q);
            }
            JsonObject out = new JsonObject();
            out.add("questionList", list);
            return out;
        });
        server.route(KEY, "/user/addComment", call -> {
            JsonObject in = call.json();
            synchronized (sTopics) {
                String questionId = str(in, "contentId");
                question(questionId);
                JsonObject c = new JsonObject();
                c.addProperty("commentId", String.valueOf(++sSeq));
                c.addProperty("feedId", str(in, "feedId"));
                c.addProperty("content", str(in, "content"));
                c.addProperty("toCommentId", str(in, "toCommentId"));
                c.addProperty("toFeedId", str(in, "toFeedId"));
                c.addProperty("createTime", System.currentTimeMillis());
                if (in.has("pictureList")) {
                    c.add("pictureList", in.get("pictureList"));
                }
                sComments.computeIfAbsent(questionId, k -> new ArrayList<>()).add(c);
                return status();
            }
        });
        server.route(KEY, "/user/getCommentList", call -> {
            JsonObject in = call.json();
            synchronized (sTopics) {
                String questionId = str(in, "contentId");
                question(questionId);
                List<JsonObject> all = sComments.getOrDefault(questionId, new ArrayList<>());
                long end = num(str(in, "endId"));
                JsonArray page = new JsonArray();
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject c = all.get(i);
                    if (end <= 0 || num(str(c, "commentId")) < end) {
                        page.add(c.deepCopy());
                    }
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
            synchronized (sTopics) {
                for (List<JsonObject> list : sComments.values()) {
                    for (JsonObject c : list) {
                        if (commentId != null && commentId.equals(str(c, "commentId"))) {
                            if (!String.valueOf(str(in, "feedId")).equals(str(c, "feedId"))) {
                                throw new BackendServer.Fail(InteractEndpoints.CODE_DATA_NOT_EXISTS, "not your comment");
                            }
                            list.remove(c);
                            return status();
                        }
                    }
                }
            }
            throw new BackendServer.Fail(InteractEndpoints.CODE_DATA_NOT_EXISTS, "no such comment");
        });
        server.route(KEY, "/user/querySpecialNews", call -> special(call.json(), call.header("X-Toon-User-ID")));
    }

    /**
     * Publishes a topic, as the service's editors do: its title, introduction and one banner
     * picture with its link (both may be null). Returns the topic's content id.
     */
    public static String publishTopic(String title, String introduce, String imageUrl, String linkUrl) {
        synchronized (sTopics) {
            String id = "topic" + (++sSeq);
            JsonObject t = new JsonObject();
            t.addProperty("contentId", id);
            t.addProperty("title", title);
            t.addProperty("introduce", introduce);
            JsonArray banners = new JsonArray();
            if (imageUrl != null) {
                JsonObject b = new JsonObject();
                b.addProperty("image", imageUrl);
                b.addProperty("linkUrl", linkUrl);
                banners.add(b);
            }
            t.add("bannerList", banners);
            sTopics.put(id, t);
            return id;
        }
    }

    /** The topic's editor (a card) answers a question. */
    public static void replyQuestion(String questionId, String replierFeedId, String text) throws BackendServer.Fail {
        synchronized (sTopics) {
            JsonObject q = question(questionId);
            q.addProperty("replierId", replierFeedId);
            q.addProperty("replyContent", text);
            q.addProperty("replyTime", System.currentTimeMillis());
        }
    }

    /**
     * Publishes a special, as the service's editors do: its title, one banner picture with its
     * link (may be null) and its sub categories. Returns the special's id.
     */
    public static String publishSpecial(String title, String imageUrl, String linkUrl, String... subCategories) {
        synchronized (sTopics) {
            String id = "special" + (++sSeq);
            JsonObject s = new JsonObject();
            s.addProperty("specialId", id);
            s.addProperty("title", title);
            JsonArray banners = new JsonArray();
            if (imageUrl != null) {
                JsonObject b = new JsonObject();
                b.addProperty("image", imageUrl);
                b.addProperty("linkUrl", linkUrl);
                banners.add(b);
            }
            s.add("bannerList", banners);
            JsonArray subs = new JsonArray();
            for (String name : subCategories) {
                JsonObject sub = new JsonObject();
                sub.addProperty("subCategoryName", name);
                subs.add(sub);
            }
            s.add("subCategoryList", subs);
            s.add("news", new JsonObject());
            sSpecials.put(id, s);
            return id;
        }
    }

    /** Publishes a news item into a special, under one of its sub categories (or none). */
    public static String addSpecialNews(String specialId, String subCategory, String title, String source, String body) {
        String newsId = InteractEndpoints.publishNews("special", title, source, null, body, null);
        synchronized (sTopics) {
            sSpecials.get(specialId).getAsJsonObject("news").addProperty(newsId, subCategory == null ? "" : subCategory);
        }
        return newsId;
    }

    /** A page of a special's news, newest first, narrowed to the sub category asked for. */
    private static JsonObject special(JsonObject in, String user) throws BackendServer.Fail {
        JsonObject s;
        synchronized (sTopics) {
            s = sSpecials.get(str(in, "specialId"));
            if (s == null) {
                throw new BackendServer.Fail(InteractEndpoints.CODE_DATA_NOT_EXISTS, "no such special");
            }
            s = s.deepCopy();
        }
        String sub = str(in, "subCategoryName");
        long end = num(str(in, "endId"));
        int line = (int) num(str(in, "line"));
        JsonObject news = s.getAsJsonObject("news");
        List<String> ids = new ArrayList<>(news.keySet());
        JsonArray page = new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (!isEmpty(sub) && !sub.equals(str(news, ids.get(i)))) {
                continue;
            }
            JsonObject item = InteractEndpoints.listItem(ids.get(i), user);
            if (end > 0 && num(str(item, "orderId")) >= end) {
                continue;
            }
            if (line > 0 && page.size() >= line) {
                break;
            }
            page.add(item);
        }
        s.remove("news");
        s.add("contentList", page);
        return s;
    }

    /** Whether a question of that id was asked (its likes are kept with the news likes). */
    static boolean isQuestion(String id) {
        synchronized (sTopics) {
            return id != null && sQuestions.containsKey(id);
        }
    }

    /** The number of comments on a question. */
    static int commentCount(String questionId) {
        synchronized (sTopics) {
            return sComments.getOrDefault(questionId, new ArrayList<>()).size();
        }
    }

    private static JsonObject topic(String id) throws BackendServer.Fail {
        JsonObject t = id == null ? null : sTopics.get(id);
        if (t == null) {
            throw new BackendServer.Fail(InteractEndpoints.CODE_DATA_NOT_EXISTS, "no such topic");
        }
        return t;
    }

    private static JsonObject question(String id) throws BackendServer.Fail {
        JsonObject q = id == null ? null : sQuestions.get(id);
        if (q == null) {
            throw new BackendServer.Fail(InteractEndpoints.CODE_DATA_NOT_EXISTS, "no such question");
        }
        return q;
    }

    private static JsonObject status() {
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        return out;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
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
