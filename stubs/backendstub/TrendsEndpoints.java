/*
 * Registers in-memory JSON handlers on a BackendServer under several domain keys, so register must
 * run before any of these routes can answer, and all state lives in static maps that last only as
 * long as the process. Posts, comments, notices, privacy lists and settings are guarded by locking
 * sPosts, while likes and follows have their own locks on sLikes and sFollows. A feed is built
 * from a card in BusinessEndpoints.sCards; when there is none, it comes from a ForumEndpoints
 * forum, and failing that from BusinessEndpoints.orgFeed. Post, comment, notice and topic ids all
 * come from one counter that starts at the current time in milliseconds. Like ids come from a
 * separate counter that starts at zero.
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * Likes of posts: each post (by rss id) keeps the cards that like it, each like with its id; a like
 * or unlike answers the card's like state and the post's like count, a like its id too; the likers
 * are listed in the order they liked, paged by like id.
 * Domain keys: "api.feed.syvero.com" (feeds), "api.content.example" (likes, a card's posts).
 * Trends (domain keys "api.css.example", "api.share.example" and, for what a post is shared with,
 * "api.feeds.example"): posts with their bodies, kept
 * newest first and paged by trends id; likes (the same state as above), comments, follows between
 * cards, and the notices a post's author gets for each like and comment by another card, unread
 * until the author's notice list is read (their count is asked for by the feed's head). Privacy: per card, the cards not allowed to see its
 * posts (they get none of them in its feed), the cards whose posts it does not follow, and its
 * settings (strangers, recommendation of the card and of its group posts). The first page of a
 * reader's feed ends with the cards and groups recommended to it, unless its settings turn them off.
 * The coworker circle ("api.staffcss.example") keeps its posts apart, with the same likes,
 * comments and notices; a card's coworker feed holds its own circle posts and those of the cards
 * of its company (the card service's comId). getShareInfo gives what a post is shared with: its
 * author's title, its text and first picture. A post's summary in the feed names its first picture
 * and each picture with its thumbnail.
 * Information ("api.topiccontent.example"): the topics its editors publish
 * ({@link #publishInformation}, the back office's role) with their articles, listed by page.
 */
public final class TrendsEndpoints {

    static final String FEED_KEY = "api.feed.syvero.com";

    static final String CONTENT_KEY = "api.content.example";

    static final String TRENDS_KEY = "api.css.example";

    static final String SHARE_KEY = "api.share.example";

    static final String STAFF_KEY = "api.staffcss.example";

    static final String FEEDS_KEY = "api.feeds.example";

    static final String INFORMATION_KEY = "api.topiccontent.example";

    /** Information topics, top ones first, each with its articles (listContent). */
    private static final List<JsonObject> sTopics = new ArrayList<>();

    /** The service's code for a request by a card that may not do it. */
    static final int CODE_NOT_ALLOWED = 120005;

    /** Posts by rss id, in the order they were written. */
    private static final Map<String, JsonObject> sPosts = new LinkedHashMap<>();
    /** Comments of each post, by rss id, oldest first. */
    private static final Map<String, List<JsonObject>> sComments = new LinkedHashMap<>();
    /** The cards each card follows. */
    private static final Map<String, Set<String>> sFollows = new LinkedHashMap<>();
    /** Notices (likes and comments on a card's posts) by the card they are for, oldest first. */
    private static final Map<String, List<JsonObject>> sNotices = new LinkedHashMap<>();
    /** Per card, the cards that may not see its posts. */
    private static final Map<String, Set<String>> sNotAllow = new LinkedHashMap<>();
    /** Per card, the cards whose posts it does not follow. */
    private static final Map<String, Set<String>> sNotFollow = new LinkedHashMap<>();
    /** Per card, its trends settings. */
    private static final Map<String, JsonObject> sSettings = new LinkedHashMap<>();
    private static long sSeq = System.currentTimeMillis();

    static final int CODE_NO_FEED = 404;
    /** The service's code for a request that names no post. */
    static final int CODE_DATA_NOT_EXISTS = 120003;

    /** The cards that like each post, by rss id, in the order they liked it, with the id of each like. */
    private static final Map<String, Map<String, String>> sLikes = new LinkedHashMap<>();
    private static long sLikeSeq;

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
        // a card's posts on its profile page, as the content part asks for them
        server.route(CONTENT_KEY, "/user/getNewCardTrendsList", call -> cardPosts(call.json()));
        RouterEndpoints.addKey(TRENDS_KEY);
        RouterEndpoints.addKey(SHARE_KEY);
        RouterEndpoints.addKey(STAFF_KEY);
        server.route(TRENDS_KEY, "/user/getNewCardTrendsList", call -> cardPosts(call.json()));
        // the same page of the card's posts, for the pictures its frame and detail screen show of them
        server.route(TRENDS_KEY, "/user/getNewCardTrendsList4Frame", call -> cardPosts(call.json()));
        server.route(TRENDS_KEY, "/user/getShareInfo", call -> shareInfo(call.json()));
        // the collections part asks it under its own key, for a collected post sent into a chat
        server.alias(FEEDS_KEY, TRENDS_KEY, "/user/getShareInfo");
        for (String key : new String[]{TRENDS_KEY, STAFF_KEY}) {
            server.route(key, "/user/addTrendsContent", call -> addPost(call.json(), key));
            server.route(key, "/user/getNewTrendsContentList", call -> feedPosts(call.json(), key));
            server.route(key, "/user/getNewDetailContentById", call -> detail(call.json()));
            server.route(key, "/user/deleteTrendsContent", call -> deletePost(call.json()));
            server.route(key, "/user/doLike", call -> like(call.json(), true));
            server.route(key, "/user/cancelDoLike", call -> like(call.json(), false));
            server.route(key, "/user/queryLikeListByRssId", call -> likers(call.json()));
        }
        RouterEndpoints.addKey(INFORMATION_KEY);
        server.route(INFORMATION_KEY, "/user/getInformationList", call -> information(call.json()));
        for (String key : new String[]{TRENDS_KEY, SHARE_KEY, STAFF_KEY}) {
            server.route(key, "/user/addComment", call -> addComment(call.json()));
            server.route(key, "/user/getCommentListByRssId", call -> comments(call.json()));
            server.route(key, "/user/queryCommentListByRssId", call -> commentPage(call.json()));
            server.route(key, "/user/deleteComment", call -> deleteComment(call.json()));
        }
        server.route(SHARE_KEY, "/user/doFollow", call -> follow(call.json(), true));
        server.route(SHARE_KEY, "/user/cancelFollow", call -> follow(call.json(), false));
        server.route(SHARE_KEY, "/user/checkFollow", call -> checkFollow(call.json()));
        server.route(TRENDS_KEY, "/user/getNotReadTrendsMsgList", call -> notices(call.json(), true));
        server.route(TRENDS_KEY, "/user/getTrendsMsgList", call -> notices(call.json(), false));
        server.route(TRENDS_KEY, "/user/getNewTrendsPrompting", call -> prompting(call.json()));
        for (String key : new String[]{TRENDS_KEY, STAFF_KEY}) {
            server.route(key, "/user/getNewNotReadTrendsMsgCount", call -> {
                synchronized (sPosts) {
                    return unread(str(call.json(), "feedId"));
                }
            });
        }
        server.route(TRENDS_KEY, "/user/shareComplete", call -> shareComplete(call.json()));
        server.route(TRENDS_KEY, "/user/addFeedNotAllow", call -> addToList(sNotAllow, call.json()));
        server.route(TRENDS_KEY, "/user/addFeedNotFollow", call -> addToList(sNotFollow, call.json()));
        server.route(TRENDS_KEY, "/user/deleteFeedNotAllow", call -> deleteFromList(sNotAllow, call.json()));
        server.route(TRENDS_KEY, "/user/deleteFeedNotFollow", call -> deleteFromList(sNotFollow, call.json()));
        server.route(TRENDS_KEY, "/user/getFeedNotAllowList", call -> list(sNotAllow, call.json()));
        server.route(TRENDS_KEY, "/user/getFeedNotFollowList", call -> list(sNotFollow, call.json()));
        server.route(TRENDS_KEY, "/user/getFeedTrendsSet", call -> settings(call.json(), null));
        server.route(TRENDS_KEY, "/user/updateCardNotRecommendStatus", call -> settings(call.json(), "cardNotRecommendStatus"));
        server.route(TRENDS_KEY, "/user/updateFeedNotAllowStatus", call -> settings(call.json(), "notAllowStatus"));
        server.route(TRENDS_KEY, "/user/updateGroupNotRecommendStatus", call -> settings(call.json(), "groupNotRecommendStatus"));
    }

    /** A post was shared out: its share count goes up. */
    private static JsonObject shareComplete(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            JsonObject post = post(str(in, "rssId"));
            post.addProperty("shareCount", post.has("shareCount") ? post.get("shareCount").getAsInt() + 1 : 1);
            return success();
        }
    }

    private static JsonObject addToList(Map<String, Set<String>> lists, JsonObject in) throws BackendServer.Fail {
        String feedId = str(in, "feedId");
        List<String> ids = strings(in.get("feedIdList"));
        if (feedId == null || ids.isEmpty() || ids.contains(feedId)) {
            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "no cards to add");
        }
        synchronized (sPosts) {
            lists.computeIfAbsent(feedId, k -> new LinkedHashSet<>()).addAll(ids);
        }
        return success();
    }

    private static JsonObject deleteFromList(Map<String, Set<String>> lists, JsonObject in) {
        synchronized (sPosts) {
            Set<String> ids = lists.get(str(in, "feedId"));
            if (ids != null) {
                ids.remove(str(in, "beFeedId"));
            }
        }
        return success();
    }

    private static JsonObject list(Map<String, Set<String>> lists, JsonObject in) {
        JsonArray out = new JsonArray();
        synchronized (sPosts) {
            for (String id : lists.getOrDefault(str(in, "feedId"), new LinkedHashSet<>())) {
                out.add(id);
            }
        }
        JsonObject o = new JsonObject();
        o.add("feedIdList", out);
        return o;
    }

    /**
     * A card's settings; with a name, that setting takes the value the request carries first and
     * the answer says it succeeded.
     */
    private static JsonObject settings(JsonObject in, String name) throws BackendServer.Fail {
        String feedId = str(in, "feedId");
        if (feedId == null || feedId.isEmpty()) {
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no card");
        }
        synchronized (sPosts) {
            JsonObject set = sSettings.get(feedId);
            if (set == null) {
                set = new JsonObject();
                set.addProperty("feedId", feedId);
                set.addProperty("cardNotRecommendStatus", "0");
                set.addProperty("notAllowStatus", "0");
                set.addProperty("groupNotRecommendStatus", "0");
                sSettings.put(feedId, set);
            }
            if (name == null) {
                return set.deepCopy();
            }
            set.addProperty(name, str(in, name));
            set.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
            JsonObject out = set.deepCopy();
            // an update answers whether it was made, as the card settings read it
            out.addProperty("success", true);
            return out;
        }
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /** A new post of the card feedId in the circle of the key; its body is the list of blocks in detailContent. */
    private static JsonObject addPost(JsonObject in, String circle) throws BackendServer.Fail {
        String feedId = str(in, "feedId");
        if (feedId == null || feedId.isEmpty()) {
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no card");
        }
        synchronized (sPosts) {
            long trendsId = ++sSeq;
            JsonObject post = new JsonObject();
            post.addProperty("trendsId", trendsId);
            post.addProperty("rssId", "rss_" + trendsId);
            post.addProperty("from", feedId);
            // the author as the detail names it, and the post's state (1: shown)
            post.addProperty("feedId", feedId);
            post.addProperty("status", 1);
            post.addProperty("circle", circle);
            post.addProperty("showType", 1);
            post.addProperty("createTime", System.currentTimeMillis());
            post.addProperty("location", str(in, "location"));
            JsonArray blocks = in.has("detailContent") && in.get("detailContent").isJsonArray()
                    ? in.getAsJsonArray("detailContent") : new JsonArray();
            post.addProperty("detailContent", blocks.toString());
            JsonObject rss = new JsonObject();
            rss.add("list", blocks.deepCopy());
            // the feed's summary of the pictures: the first one, and each picture with its thumb
            JsonArray pictures = new JsonArray();
            for (JsonElement block : blocks) {
                if ("1".equals(str(block.getAsJsonObject(), "type"))) {
                    if (!rss.has("mediaContent")) {
                        rss.add("mediaContent", block.deepCopy());
                    }
                    JsonObject picture = new JsonObject();
                    picture.addProperty("img", str(block.getAsJsonObject(), "imageUrl"));
                    picture.addProperty("thumb", str(block.getAsJsonObject(), "imageUrl"));
                    pictures.add(picture);
                }
            }
            if (pictures.size() > 0) {
                JsonObject thumbnail = new JsonObject();
                thumbnail.addProperty("root", "");
                thumbnail.addProperty("total", pictures.size());
                thumbnail.addProperty("imgCount", pictures.size());
                thumbnail.add("list", pictures);
                rss.add("thumbnail", thumbnail);
            }
            post.addProperty("rssContent", rss.toString());
            sPosts.put("rss_" + trendsId, post);
            JsonObject out = new JsonObject();
            out.addProperty("rssId", "rss_" + trendsId);
            out.addProperty("trendsId", trendsId);
            return out;
        }
    }

    /**
     * One page of a card's posts, newest first: those below the trends id endId ("0" for the
     * newest), at most line of them; the like state is the one of the reader myFeedId.
     */
    private static JsonObject cardPosts(JsonObject in) {
        String feedId = str(in, "feedId");
        String reader = str(in, "myFeedId");
        long endId = num(str(in, "endId"), 0);
        int line = (int) num(str(in, "line"), 20);
        synchronized (sPosts) {
            List<JsonObject> mine = new ArrayList<>();
            Set<String> notAllowed = sNotAllow.getOrDefault(feedId, new LinkedHashSet<>());
            for (JsonObject post : sPosts.values()) {
                if (post.get("from").getAsString().equals(feedId) && !notAllowed.contains(reader)) {
                    mine.add(0, post);
                }
            }
            return page(mine, endId, line, reader);
        }
    }

    /**
     * One page of the reader's feed, newest first, paged like a card's posts: the reader's own
     * posts and those of the cards it follows, less the cards whose posts it does not follow and
     * the authors that do not allow it; in the coworker circle, its own and its colleagues' posts.
     */
    private static JsonObject feedPosts(JsonObject in, String circle) {
        String reader = str(in, "feedId");
        long endId = num(str(in, "endId"), 0);
        int line = (int) num(str(in, "line"), 20);
        synchronized (sPosts) {
            Set<String> followed = sFollows.getOrDefault(reader, new LinkedHashSet<>());
            Set<String> notFollowed = sNotFollow.getOrDefault(reader, new LinkedHashSet<>());
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject post : sPosts.values()) {
                String from = post.get("from").getAsString();
                boolean allowed = !sNotAllow.getOrDefault(from, new LinkedHashSet<>()).contains(reader);
                if (!circle.equals(str(post, "circle"))) {
                    continue;
                }
                if (circle.equals(STAFF_KEY) ? from.equals(reader) || colleagues(from, reader)
                        : from.equals(reader) || (followed.contains(from) && !notFollowed.contains(from) && allowed)) {
                    feed.add(0, post);
                }
            }
            JsonObject out = page(feed, endId, line, reader);
            if (endId == 0 && circle.equals(TRENDS_KEY)) {
                recommend(out.getAsJsonArray("trendsContentList"), reader, followed);
            }
            return out;
        }
    }

    /**
     * Under the reader's first page: the cards that the cards it follows follow (show type 7) and
     * the groups they are members of (show type 8), less its own, those it follows and the groups
     * it is in; none of a kind the reader turned off in its settings.
     */
    private static void recommend(JsonArray page, String reader, Set<String> followed) {
        JsonObject set = sSettings.get(reader);
        Set<String> cards = new LinkedHashSet<>();
        Set<String> groups = new LinkedHashSet<>();
        for (String card : followed) {
            cards.addAll(sFollows.getOrDefault(card, new LinkedHashSet<>()));
            groups.addAll(ForumEndpoints.groupsOf(card));
        }
        cards.remove(reader);
        cards.removeAll(followed);
        groups.removeAll(ForumEndpoints.groupsOf(reader));
        if (set == null || !"1".equals(str(set, "cardNotRecommendStatus"))) {
            recommendItem(page, reader, 7, "list", cards);
        }
        if (set == null || !"1".equals(str(set, "groupNotRecommendStatus"))) {
            recommendItem(page, reader, 8, "groupList", groups);
        }
    }

    /** A feed item of the show type whose content lists the obtainable feeds under the name. */
    private static void recommendItem(JsonArray page, String reader, int showType, String name, Set<String> feedIds) {
        JsonArray list = new JsonArray();
        for (String feedId : feedIds) {
            JsonObject feed = feed(feedId);
            if (feed != null) {
                JsonObject item = new JsonObject();
                item.addProperty("feedId", feedId);
                item.add("feed", feed);
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return;
        }
        JsonObject content = new JsonObject();
        content.add(name, list);
        JsonObject item = new JsonObject();
        item.addProperty("showType", showType);
        item.addProperty("from", reader);
        item.addProperty("rssContent", content.toString());
        page.add(item);
    }

    /** The posts below the trends id endId (all for 0), at most line of them, and whether more follow. */
    private static JsonObject page(List<JsonObject> posts, long endId, int line, String reader) {
        JsonArray page = new JsonArray();
        boolean more = false;
        for (JsonObject post : posts) {
            if (endId > 0 && post.get("trendsId").getAsLong() >= endId) {
                continue;
            }
            if (page.size() == line) {
                more = true;
                break;
            }
            page.add(withCounts(post, reader));
        }
        JsonObject out = new JsonObject();
        out.add("trendsContentList", page);
        out.addProperty("trendsCount", posts.size());
        out.addProperty("hasMore", more ? 1 : 0);
        return out;
    }

    /** Two cards of one company in the card service. */
    private static boolean colleagues(String a, String b) {
        synchronized (BusinessEndpoints.sCards) {
            JsonObject ca = BusinessEndpoints.sCards.get(a);
            JsonObject cb = BusinessEndpoints.sCards.get(b);
            return ca != null && cb != null && str(ca, "comId") != null && str(ca, "comId").equals(str(cb, "comId"));
        }
    }

    /**
     * What a post is shared with, in general and for the channels into the app's chats and
     * trends: its author's title, its first text and its first picture.
     */
    private static JsonObject shareInfo(JsonObject in) throws BackendServer.Fail {
        String title = null, text = null, image = null;
        synchronized (sPosts) {
            JsonObject post = post(str(in, "rssId"));
            JsonObject author = feed(str(post, "from"));
            title = author == null ? null : str(author, "title");
            for (JsonElement e : JsonParser.parseString(str(post, "detailContent")).getAsJsonArray()) {
                JsonObject block = e.getAsJsonObject();
                text = text == null ? str(block, "text") : text;
                image = image == null ? str(block, "imageUrl") : image;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("rssId", str(in, "rssId"));
        out.addProperty("shareContent", text);
        for (String channel : new String[]{"share", "shareToon", "shareToonCircle"}) {
            out.addProperty(channel + "Title", title);
            out.addProperty(channel + "ImageUrl", image);
            if (!channel.equals("share")) {
                out.addProperty(channel + "Text", text);
            }
        }
        return out;
    }

    /**
     * Publishes an information topic with articles of these titles, as the service's editors do;
     * a top topic shows its articles in the list. Returns the topic's id.
     */
    public static String publishInformation(String title, boolean top, String... articles) {
        synchronized (sTopics) {
            JsonObject topic = new JsonObject();
            topic.addProperty("topicId", "topic_" + (++sSeq));
            topic.addProperty("title", title);
            topic.addProperty("topStatus", top ? 1 : 0);
            topic.addProperty("pushStatus", top ? 0 : 1);
            JsonArray list = new JsonArray();
            for (String article : articles) {
                JsonObject content = new JsonObject();
                content.addProperty("contentId", "info_" + (++sSeq));
                content.addProperty("contentTitle", article);
                list.add(content);
            }
            topic.add("listContent", list);
            sTopics.add(top ? 0 : sTopics.size(), topic);
            return topic.get("topicId").getAsString();
        }
    }

    /** One page (pageBegin from 1) of fetchNum topics. */
    private static JsonObject information(JsonObject in) {
        int page = (int) Math.max(1, num(str(in, "pageBegin"), 1));
        int size = (int) Math.max(1, num(str(in, "fetchNum"), 20));
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (sTopics) {
            for (int i = (page - 1) * size; i < sTopics.size() && list.size() < size; i++) {
                list.add(sTopics.get(i).deepCopy());
            }
            out.addProperty("totalNums", sTopics.size());
            out.addProperty("totalPages", (sTopics.size() + size - 1) / size);
        }
        out.addProperty("pageBegin", page);
        out.addProperty("fetchNum", size);
        out.add("resultList", list);
        return out;
    }

    private static JsonObject detail(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            return withCounts(post(str(in, "rssId")), str(in, "feedId"));
        }
    }

    /** Only the author may delete a post; its comments, likes and notices go with it. */
    private static JsonObject deletePost(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            String rssId = str(in, "rssId");
            JsonObject post = post(rssId);
            if (!post.get("from").getAsString().equals(str(in, "feedId"))) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "not the author");
            }
            sPosts.remove(rssId);
            sComments.remove(rssId);
            synchronized (sLikes) {
                sLikes.remove(rssId);
            }
            for (List<JsonObject> notices : sNotices.values()) {
                notices.removeIf(n -> rssId.equals(n.get("rssId").getAsString()));
            }
            return status(1);
        }
    }

    /** A comment (or a reply, with toCommentId and toFeedId) by the card feedId; answers its status and id. */
    private static JsonObject addComment(JsonObject in) throws BackendServer.Fail {
        String feedId = str(in, "feedId");
        String text = str(in, "content");
        if (feedId == null || feedId.isEmpty() || text == null || text.trim().isEmpty()) {
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "empty comment");
        }
        synchronized (sPosts) {
            String rssId = str(in, "rssId");
            JsonObject post = post(rssId);
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", String.valueOf(++sSeq));
            comment.addProperty("rssId", rssId);
            comment.addProperty("feedId", feedId);
            comment.addProperty("content", text);
            comment.addProperty("toCommentId", str(in, "toCommentId"));
            comment.addProperty("toFeedId", str(in, "toFeedId"));
            comment.add("pictureList", in.get("pictureList"));
            comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            sComments.computeIfAbsent(rssId, k -> new ArrayList<>()).add(comment);
            notice(post, feedId, 2, text);
            JsonObject out = status(1);
            out.addProperty("commentId", comment.get("commentId").getAsString());
            return out;
        }
    }

    /** A post's comments for its detail, newest first, below the comment id endId, at most line. */
    private static JsonObject commentPage(JsonObject in) throws BackendServer.Fail {
        long endId = num(str(in, "endId"), 0);
        int line = (int) num(str(in, "line"), 20);
        JsonArray all = comments(in);
        JsonArray page = new JsonArray();
        for (JsonElement comment : all) {
            if (endId > 0 && num(comment.getAsJsonObject().get("commentId").getAsString(), 0) >= endId) {
                continue;
            }
            if (page.size() < line) {
                page.add(comment);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("commentCount", all.size());
        out.add("commentList", page);
        return out;
    }

    /** The cards that like a post, after the like id endId, at most line of them. */
    private static JsonObject likers(JsonObject in) throws BackendServer.Fail {
        String rssId = str(in, "rssId");
        long endId = num(str(in, "endId"), 0);
        int line = (int) num(str(in, "line"), 50);
        synchronized (sPosts) {
            post(rssId);
        }
        JsonArray list = new JsonArray();
        Map<String, String> likers;
        synchronized (sLikes) {
            likers = new LinkedHashMap<>(sLikes.getOrDefault(rssId, new LinkedHashMap<>()));
        }
        for (Map.Entry<String, String> e : likers.entrySet()) {
            if (num(e.getValue(), 0) > endId && list.size() < line) {
                JsonObject like = new JsonObject();
                like.addProperty("likeId", e.getValue());
                like.addProperty("feedId", e.getKey());
                like.addProperty("rssId", rssId);
                list.add(like);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("likeCount", likers.size());
        out.add("likeList", list);
        return out;
    }

    /** A post's comments, newest first. */
    private static JsonArray comments(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            String rssId = str(in, "rssId");
            post(rssId);
            JsonArray out = new JsonArray();
            List<JsonObject> list = sComments.get(rssId);
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    out.add(list.get(i).deepCopy());
                }
            }
            return out;
        }
    }

    /** The comment's writer or the post's author may delete a comment. */
    private static JsonObject deleteComment(JsonObject in) throws BackendServer.Fail {
        String commentId = str(in, "commentId");
        String feedId = str(in, "feedId");
        synchronized (sPosts) {
            for (Map.Entry<String, List<JsonObject>> e : sComments.entrySet()) {
                for (JsonObject c : e.getValue()) {
                    if (c.get("commentId").getAsString().equals(commentId)) {
                        String author = sPosts.get(e.getKey()).get("from").getAsString();
                        if (!c.get("feedId").getAsString().equals(feedId) && !author.equals(feedId)) {
                            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "not allowed");
                        }
                        e.getValue().remove(c);
                        return status(1);
                    }
                }
            }
        }
        throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no such comment");
    }

    private static JsonObject follow(JsonObject in, boolean follow) throws BackendServer.Fail {
        String feedId = str(in, "feedId");
        String beFeedId = str(in, "beFeedId");
        if (feedId == null || beFeedId == null || feedId.equals(beFeedId)) {
            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "cannot follow");
        }
        synchronized (sFollows) {
            Set<String> followed = sFollows.computeIfAbsent(feedId, k -> new LinkedHashSet<>());
            if (follow) {
                followed.add(beFeedId);
            } else {
                followed.remove(beFeedId);
            }
        }
        return checkFollow(in);
    }

    /** status 1 when feedId follows beFeedId. */
    private static JsonObject checkFollow(JsonObject in) {
        synchronized (sFollows) {
            Set<String> followed = sFollows.get(str(in, "feedId"));
            return status(followed != null && followed.contains(str(in, "beFeedId")) ? 1 : 0);
        }
    }

    /**
     * A card's notices, newest first, at most line of them below the notice endId; the unread
     * list holds only unread ones and marks them read.
     */
    private static JsonObject notices(JsonObject in, boolean unreadOnly) {
        long endId = num(str(in, "endId"), 0);
        int line = (int) num(str(in, "line"), 20);
        synchronized (sPosts) {
            List<JsonObject> all = sNotices.getOrDefault(str(in, "feedId"), new ArrayList<>());
            JsonArray page = new JsonArray();
            boolean more = false;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i);
                if ((unreadOnly && n.get("status").getAsInt() == 1)
                        || (endId > 0 && Long.parseLong(n.get("msgId").getAsString()) >= endId)) {
                    continue;
                }
                if (page.size() == line) {
                    more = true;
                    break;
                }
                page.add(n.deepCopy());
                if (unreadOnly) {
                    n.addProperty("status", 1);
                }
            }
            JsonObject out = new JsonObject();
            out.add("msgList", page);
            out.addProperty("historyStatus", more ? 1 : 0);
            return out;
        }
    }

    /** Per card: its unread notices and the card that sent the last one. */
    private static JsonArray prompting(JsonObject in) {
        JsonArray out = new JsonArray();
        JsonElement list = in.get("feedList");
        if (list == null || !list.isJsonArray()) {
            return out;
        }
        synchronized (sPosts) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.add(unread(str(e.getAsJsonObject(), "feedId")));
            }
        }
        return out;
    }

    /** A card's count of unread notices and the card that sent the last one. */
    private static JsonObject unread(String feedId) {
        int count = 0;
        String last = null;
        for (JsonObject n : sNotices.getOrDefault(feedId, new ArrayList<>())) {
            if (n.get("status").getAsInt() == 0) {
                count++;
                last = n.get("sendFeedId").getAsString();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("feedId", feedId);
        o.addProperty("msgCount", count);
        o.addProperty("lastSendFeedId", last);
        o.addProperty("promptingStatus", count > 0 ? 1 : 0);
        return o;
    }

    /** A like (type 1) or comment (type 2) by another card tells the post's author. */
    private static void notice(JsonObject post, String senderFeedId, int type, String text) {
        String author = post.get("from").getAsString();
        if (author.equals(senderFeedId)) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("msgId", String.valueOf(++sSeq));
        n.addProperty("sendFeedId", senderFeedId);
        n.addProperty("rssId", post.get("rssId").getAsString());
        n.addProperty("type", type);
        n.addProperty("showType", 1);
        n.addProperty("status", 0);
        n.addProperty("content", text);
        n.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        sNotices.computeIfAbsent(author, k -> new ArrayList<>()).add(n);
    }

    private static JsonObject post(String rssId) throws BackendServer.Fail {
        JsonObject post = rssId == null ? null : sPosts.get(rssId);
        if (post == null) {
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no such content");
        }
        return post;
    }

    /** A copy of the post rssId, for the collection service, which keeps what it collects. */
    static JsonObject postCopy(String rssId) throws BackendServer.Fail {
        synchronized (sPosts) {
            return post(rssId).deepCopy();
        }
    }

    /** A copy of the post with its like and comment counts and the reader's like state. */
    private static JsonObject withCounts(JsonObject post, String reader) {
        JsonObject out = post.deepCopy();
        String rssId = post.get("rssId").getAsString();
        synchronized (sLikes) {
            Map<String, String> likers = sLikes.get(rssId);
            out.addProperty("likeCount", likers == null ? 0 : likers.size());
            out.addProperty("likeStatus", likers != null && likers.containsKey(reader) ? 1 : 0);
        }
        List<JsonObject> comments = sComments.get(rssId);
        out.addProperty("commentCount", comments == null ? 0 : comments.size());
        return out;
    }

    private static JsonObject status(int status) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        return out;
    }

    private static long num(String s, long dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }


    private static JsonObject like(JsonObject in, boolean like) throws BackendServer.Fail {
        String rssId = str(in, "rssId");
        String feedId = str(in, "feedId");
        if (rssId == null || rssId.isEmpty() || feedId == null || feedId.isEmpty()) {
            throw new BackendServer.Fail(CODE_DATA_NOT_EXISTS, "no such content");
        }
        boolean added = false;
        JsonObject out = new JsonObject();
        synchronized (sLikes) {
            Map<String, String> likers = sLikes.get(rssId);
            if (likers == null) {
                likers = new LinkedHashMap<>();
                sLikes.put(rssId, likers);
            }
            if (like) {
                added = !likers.containsKey(feedId);
                if (added) {
                    likers.put(feedId, String.valueOf(++sLikeSeq));
                }
                out.addProperty("likeId", likers.get(feedId));
            } else {
                likers.remove(feedId);
            }
            out.addProperty("likeStatus", likers.containsKey(feedId) ? 1 : 0);
            out.addProperty("likeCount", likers.size());
        }
        // a new like on a trends post tells its author
        if (added) {
            synchronized (sPosts) {
                JsonObject post = sPosts.get(rssId);
                if (post != null) {
                    notice(post, feedId, 1, "");
                }
            }
        }
        return out;
    }

    private static JsonObject feed(String feedId) {
        if (feedId == null) {
            return null;
        }
        synchronized (BusinessEndpoints.sCards) {
            JsonObject card = BusinessEndpoints.sCards.get(feedId);
            if (card == null) {
                return forumFeed(feedId);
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

    /** A forum (group) of {@link ForumEndpoints} as a feed: its name with its pinyin, logo and spread title; else an org card. */
    private static JsonObject forumFeed(String feedId) {
        synchronized (ForumEndpoints.sForums) {
            JsonObject forum = ForumEndpoints.sForums.get(feedId);
            if (forum == null) {
                return BusinessEndpoints.orgFeed(feedId);
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("feedId", feedId);
            feed.addProperty("title", str(forum, "name"));
            feed.addProperty("titlePinYin", ForumEndpoints.titlePinYin(forum));
            feed.addProperty("subtitle", str(forum, "spreadTitle"));
            feed.addProperty("avatarId", str(forum, "groupLogo"));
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
