package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum (group) services, which can't be had here. It keeps the forums that are
 * created, their members (a card in a forum, with its permission: 1 creator, 2 manager, 3 member), the
 * forum categories and the posts written in a forum, and answers from that state:
 * createGroup adds a forum with its creator; applyJoinGroup adds the card to an open forum (or
 * leaves an application for one that wants approval), quitGroup takes it out (quitJoinGroup out of
 * all but those it made, as it is deleted); getMyGroupList
 * lists the user's memberships changed since a timestamp (a quit one with status 0), and each
 * card joining or leaving a forum reaches its user as a sync notice of the groups (catalog 115,
 * {@link ImEndpoints#syncNotice});
 * getListGroup, getGroupMemberCount and getGroupByCategory (newest first) read the forums
 * back; the creator or a manager agrees to or refuses an application (acceptJoinGroupRequest,
 * getListGroupCard with status 2 lists them); the creator changes a forum (updateGroup), makes members managers or takes it back
 * (updateGroupCardPerm, at most five managers) and hands the forum over (exchangeGroupOwner); the
 * creator or a manager takes a member of lower rank out (removeGroupMember); getListGroupCard pages
 * the members in the order they joined, /search/groupMember finds them by their card's title. A member card signs in once a day (signIn,
 * getSignInStatus) and earns points, from which getForumIntegralInfo answers the user's score,
 * level and records; addGroupContent stores a post that getGroupContentList lists newest first (on
 * "api.groupcontent.forum.example", as a forum's page lists it: pages after endId, each under its
 * title, the rich editor's first block of type 5). A post's
 * detail (getDetailedContent) carries its counts and whether the reading card likes it; its
 * author or the forum's creator deletes it (with its comments and likes); cards comment on it or
 * reply to a comment (addComment, getCommentList newest first, deleteComment by the writer or the
 * post's author) and like it or take the like back (doLike, cancelDoLike, getLikeList). The forum's
 * creator or a manager pins a post (topGroupContent), whose title the page's head lists
 * (getTopTitleList), and makes it essential (addToEssential), listed under 精华
 * (getEssentialContentList); both show in its detail. A forum's 达人榜 ranks its members by the points
 * they earned in it (getContributionList) and by the days in a row they signed in
 * (getContinuousSignInStatus). The creator
 * or a manager writes and takes down a forum's announcements (getListGroupAnnouncement newest
 * first); a member brings friends' cards in (inviteGroupMember); the creator dissolves a forum
 * (removeGroup: its members are out, its posts deleted). The creator or a manager links group
 * chats to a forum, as the app service's registered links of the forum (batchAddRegisteredApp,
 * getListGroupRegisteredApp on "api.app.syvero.com"), up to the number getGroupRegisteredInfo
 * ("quota.example") answers. The
 * categories are the service's own configuration, held here as state; getListGroup gives a forum's
 * as "id@name". The creator or a manager adds a forum's topic classes (addClassify on
 * "forum-posts.example"), which getClassifyList lists in the order they were added. Domain keys:
 * "rooms.example" (forum management), "forum-group.example" (forum info),
 * "new.group.forum.example" (discovery),
 * "api.appconfig.forum.example" (discovery banners), "integral.example" and "forum-points.example"
 * (levels), "points.example" (a user's score in a forum), "finder.example" (member search), "checkin.example" (posts and sign-in), "forum-content.example" (post lists,
 * a forum page's sign-in and pinned titles), "group.service.example" (a forum read again by its QR screen),
 * "forum-main.example" (the forums of the posts that 精华 lists),
 * "api.groupcontent.example" (posts from the rich editor, the user's post counts, likes), "api.groupcontent.syvero.com" (a
 * post's detail, deletion and comments).
 */
public final class ForumEndpoints {

    static final String ROOMS_KEY = "rooms.example";
    static final String GROUP_KEY = "forum-group.example";
    static final String DISCOVERY_KEY = "new.group.forum.example";
    static final String BANNER_KEY = "api.appconfig.forum.example";
    static final String INTEGRAL_KEY = "integral.example";
    static final String POINTS_KEY = "forum-points.example";
    static final String CHECKIN_KEY = "checkin.example";
    static final String SCORE_KEY = "points.example";
    static final String FINDER_KEY = "finder.example";
    static final String CONTENT_KEY = "forum-content.example";
    static final String GROUP_CONTENT_KEY = "api.groupcontent.example";
    static final String DETAIL_KEY = "api.groupcontent.syvero.com";
    static final String QUOTA_KEY = "quota.example";
    static final String CLASSIFY_KEY = "forum-posts.example";
    static final String TOPIC_LIST_KEY = "api.groupcontent.forum.example";
    /** The group service's key, under which a group's QR screen reads the group again. */
    static final String GROUP_SERVICE_KEY = "group.service.example";
    /** The key under which a list of posts (精华) reads the names of their forums. */
    static final String FORUM_MAIN_KEY = "forum-main.example";
    /** The app service's key, which keeps the links registered on a forum. */
    static final String APP_KEY = "api.app.syvero.com";

    /** The service's code for a request that names no forum or card. */
    static final int CODE_BAD_INPUT = 400;
    /** The service's code for a forum that does not exist. */
    static final int CODE_NO_FORUM = 404;
    /** The service's code for a post or comment that does not exist. */
    static final int CODE_NO_CONTENT = 405;
    /** The service's code for a change that only the author may make. */
    static final int CODE_NOT_ALLOWED = 403;

    /** The service's code for a forum that has its most managers already. */
    static final int CODE_MANAGERS_FULL = 102703;
    /** The service's code for an application that is no longer there. */
    static final int CODE_NO_APPLICATION = 102732;
    /** The service's code for a second sign-in on one day. */
    static final int CODE_SIGNED_IN = 409;

    static final int PERMISSION_CREATOR = 1;
    static final int PERMISSION_MANAGER = 2;
    static final int PERMISSION_MEMBER = 3;

    /** Join modes: 0 anyone joins, 1 the creator approves, 2 invitation only. */
    static final String ENROLL_OPEN = "0";

    /** feedId -> forum {feedId, groupNo, name, spreadTitle, groupLogo, groupBlackImg, bbsType, enrollType, cardFeedId, userId, createTime}. */
    static final Map<String, JsonObject> sForums = new LinkedHashMap<>();

    /** "forumId\ncardFeedId" -> membership {groupFeedId, cardFeedId, userId, permissionType, status, updateTime}. */
    private static final Map<String, JsonObject> sMembers = new LinkedHashMap<>();

    /** "forumId\ncardFeedId" -> application {groupFeedId, cardFeedId, userId, applyContent}. */
    private static final Map<String, JsonObject> sApplications = new LinkedHashMap<>();

    /** Posts, oldest first: {contentId, feedId, groupFeedId, title, detailContent, createTime}. */
    static final List<JsonObject> sPosts = new ArrayList<>();

    /** contentId -> its comments, oldest first: {commentId, contentId, feedId, content, toCommentId, toFeedId, createTime}. */
    private static final Map<String, List<JsonObject>> sComments = new LinkedHashMap<>();

    /** contentId -> its likes, oldest first: {likeId, rssId, feedId, createTime}. */
    private static final Map<String, List<JsonObject>> sLikes = new LinkedHashMap<>();

    /** forumId -> its announcements, oldest first: {content_id, title, content, updateTime}. */
    private static final Map<String, List<JsonObject>> sAnnouncements = new LinkedHashMap<>();

    /** forumId -> its topic classes, oldest first: {feedId, groupFeedId, classifyId, classifyName}. */
    private static final Map<String, List<JsonObject>> sClassifies = new LinkedHashMap<>();

    /** The forum categories: {categoryId, categoryName, type, status}. */
    static final List<JsonObject> sCategories = new ArrayList<>();

    /** Sign-ins of today: "forumId\ncardFeedId\nday". */
    private static final java.util.Set<String> sSignIns = new java.util.HashSet<>();

    /** "forumId\nuserId" -> the user's points records in the forum, oldest first: {integral, operationType, updateDate}. */
    private static final Map<String, List<JsonObject>> sIntegrals = new LinkedHashMap<>();

    /** The service's configuration: points a sign-in earns, most managers a forum has, the score each level starts at. */
    static final int SIGN_IN_POINTS = 5;
    static final int MAX_MANAGERS = 5;
    /** The most group chats one forum links. */
    static final int MAX_CHAT_LINKS = 20;
    static final int[] LEVEL_SCORES = {0, 10, 50, 150, 400, 1000};

    private static int sNextId = 1;

    static {
        String[] names = {"兴趣", "运动", "学习", "旅行", "邻里"};
        for (int i = 0; i < names.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("categoryId", String.valueOf(i + 1));
            c.addProperty("categoryName", names[i]);
            c.addProperty("type", "2");
            c.addProperty("status", "1");
            sCategories.add(c);
        }
    }

    private ForumEndpoints() {
    }

    public static void register(BackendServer server) {
        for (String key : new String[]{FINDER_KEY, SCORE_KEY, ROOMS_KEY, GROUP_KEY, DISCOVERY_KEY, BANNER_KEY, INTEGRAL_KEY, POINTS_KEY,
                CHECKIN_KEY, CONTENT_KEY, GROUP_CONTENT_KEY, DETAIL_KEY, QUOTA_KEY, CLASSIFY_KEY, TOPIC_LIST_KEY, GROUP_SERVICE_KEY, FORUM_MAIN_KEY}) {
            RouterEndpoints.addKey(key);
        }
        server.route(ROOMS_KEY, "/user/createGroup", ForumEndpoints::createGroup);
        server.route(ROOMS_KEY, "/user/getMyGroupList", ForumEndpoints::myGroups);
        server.route(ROOMS_KEY, "/user/applyJoinGroup", ForumEndpoints::applyJoin);
        server.route(ROOMS_KEY, "/user/quitGroup", ForumEndpoints::quit);
        server.route(ROOMS_KEY, "/user/quitJoinGroup", ForumEndpoints::quitJoined);
        server.route(ROOMS_KEY, "/user/updateGroup", ForumEndpoints::updateGroup);
        server.route(ROOMS_KEY, "/user/getListGroupCard", ForumEndpoints::members);
        server.route(ROOMS_KEY, "/user/acceptJoinGroupRequest", ForumEndpoints::acceptJoin);
        server.route(FINDER_KEY, "/search/groupMember", call -> findMembers(call.json()));
        server.route(ROOMS_KEY, "/user/removeGroupMember", ForumEndpoints::removeMember);
        server.route(ROOMS_KEY, "/user/updateGroupCardPerm", ForumEndpoints::setPermission);
        server.route(ROOMS_KEY, "/user/exchangeGroupOwner", ForumEndpoints::exchangeOwner);
        server.route(CHECKIN_KEY, "/user/signIn", ForumEndpoints::signIn);
        server.route(CHECKIN_KEY, "/user/getSignInStatus", call -> {
            JsonObject in = call.json();
            synchronized (sMembers) {
                return status(sSignIns.contains(signInKey(str(in, "groupFeedId"), str(in, "feedId"))) ? 1 : 0);
            }
        });
        server.route(SCORE_KEY, "/user/forumIntegral/getForumIntegralInfo", ForumEndpoints::integral);
        server.route(ROOMS_KEY, "/user/getGroupMemberCount", call -> {
            JsonObject counts = new JsonObject();
            JsonElement list = call.json().get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement id : list.getAsJsonArray()) {
                    counts.addProperty(id.getAsString(), memberCount(id.getAsString()));
                }
            }
            JsonObject out = new JsonObject();
            out.add("userListCounts", counts);
            out.addProperty("version", System.currentTimeMillis());
            return out;
        });
        server.route(ROOMS_KEY, "/user/getBbsCategory", call -> categories("categoryName"));
        server.route(DISCOVERY_KEY, "/user/getBbsCategory", call -> categories("name"));
        server.route(DISCOVERY_KEY, "/user/getGroupByCategory", call -> {
            JsonObject in = call.json();
            String type = str(in, "bbsType");
            int start = toInt(str(in, "pageStart"), 0);
            int size = toInt(str(in, "pageSize"), 10);
            JsonArray list = new JsonArray();
            synchronized (sForums) {
                int i = 0;
                List<JsonObject> newestFirst = new ArrayList<>(sForums.values());
                Collections.reverse(newestFirst);
                for (JsonObject forum : newestFirst) {
                    if (type == null || type.equals(str(forum, "bbsType"))) {
                        if (i >= start && list.size() < size) {
                            list.add(forumListItem(forum, userId(call)));
                        }
                        i++;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("groupList", list);
            out.addProperty("version", System.currentTimeMillis());
            return out;
        });
        server.route(BANNER_KEY, "/user/getListGroupFoundBanner", call -> new JsonArray());
        server.route(GROUP_KEY, "/user/getListGroup", ForumEndpoints::listGroup);
        server.route(ROOMS_KEY, "/user/getListGroup", ForumEndpoints::listGroup);
        server.route(GROUP_SERVICE_KEY, "/user/getListGroup", ForumEndpoints::listGroup);
        server.route(FORUM_MAIN_KEY, "/user/getListGroup", ForumEndpoints::listGroup);
        BackendServer.Handler levels = call -> {
            JsonArray list = new JsonArray();
            String ids = str(call.json(), "forumIds");
            if (ids != null) {
                for (String id : ids.split(",")) {
                    if (!id.isEmpty()) {
                        JsonObject level = new JsonObject();
                        level.addProperty("forumId", id);
                        level.addProperty("level", "1");
                        list.add(level);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("levelsList", list);
            return out;
        };
        server.route(INTEGRAL_KEY, "/user/forumIntegral/getMultipleForumLevel", levels);
        server.route(POINTS_KEY, "/user/forumIntegral/getMultipleForumLevel", levels);
        server.route(CHECKIN_KEY, "/user/addGroupContent", ForumEndpoints::addContent);
        server.route(GROUP_CONTENT_KEY, "/user/addGroupContent", ForumEndpoints::addContent);
        server.route(CONTENT_KEY, "/user/getGroupContentList", call -> {
            String forumId = str(call.json(), "groupFeedId");
            JsonArray list = new JsonArray();
            synchronized (sPosts) {
                for (int i = sPosts.size() - 1; i >= 0; i--) {
                    JsonObject post = sPosts.get(i);
                    if (forumId != null && forumId.equals(str(post, "groupFeedId"))) {
                        list.add(post.deepCopy());
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("groupContentList", list);
            return out;
        });
        server.route(GROUP_CONTENT_KEY, "/user/getUserCount", call -> {
            String user = userId(call);
            int contents = 0;
            synchronized (sPosts) {
                for (JsonObject post : sPosts) {
                    if (user.equals(str(post, "userId"))) {
                        contents++;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("contentCount", contents);
            out.addProperty("commentCount", 0);
            return out;
        });
        server.route(DETAIL_KEY, "/user/getDetailedContent", call -> detail(call.json()));
        server.route(DETAIL_KEY, "/user/deleteGroupContent", call -> deleteContent(call.json()));
        server.route(DETAIL_KEY, "/user/addComment", call -> addComment(call.json()));
        server.route(DETAIL_KEY, "/user/getCommentList", call -> comments(call.json()));
        server.route(DETAIL_KEY, "/user/deleteComment", call -> deleteComment(call.json()));
        server.route(GROUP_CONTENT_KEY, "/user/doLike", call -> like(call.json(), true));
        server.route(GROUP_CONTENT_KEY, "/user/cancelDoLike", call -> like(call.json(), false));
        server.route(GROUP_CONTENT_KEY, "/user/getLikeList", call -> likes(call.json()));
        server.route(ROOMS_KEY, "/user/getListGroupAnnouncement", ForumEndpoints::announcements);
        server.route(ROOMS_KEY, "/user/createGroupAnnouncement", ForumEndpoints::addAnnouncement);
        server.route(ROOMS_KEY, "/user/removeGroupAnnouncement", ForumEndpoints::removeAnnouncement);
        server.route(ROOMS_KEY, "/user/removeGroup", ForumEndpoints::removeGroup);
        server.route(ROOMS_KEY, "/user/inviteGroupMember", ForumEndpoints::invite);
        server.route(QUOTA_KEY, "/user/getGroupRegisteredInfo", call -> {
            forum(str(call.json(), "feedId"));
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", MAX_CHAT_LINKS);
            return out;
        });
        server.route(TOPIC_LIST_KEY, "/user/getGroupContentList", call -> topics(call.json(), userId(call), false));
        server.route(GROUP_CONTENT_KEY, "/user/getEssentialContentList", call -> topics(call.json(), userId(call), true));
        // a forum's page signs in and reads the titles of its pinned posts on "forum-content.example"
        server.route(CONTENT_KEY, "/user/signIn", call -> {
            signIn(call);
            return success(true);
        });
        server.route(CONTENT_KEY, "/user/getSignInStatus", call -> {
            JsonObject in = call.json();
            synchronized (sMembers) {
                return success(sSignIns.contains(signInKey(str(in, "groupFeedId"), str(in, "feedId"))));
            }
        });
        server.route(CONTENT_KEY, "/user/getTopTitleList", call -> topTitles(str(call.json(), "groupFeedId")));
        server.route(DETAIL_KEY, "/user/topGroupContent", call -> mark(call.json(), "isTop"));
        server.route(DETAIL_KEY, "/user/addToEssential", call -> mark(call.json(), "isEssential"));
        // a forum's 达人榜: its members by the points they earned in it, and by the days they signed in
        server.route(POINTS_KEY, "/user/cardContribution/getContributionList", call -> contributions(str(call.json(), "forumId")));
        server.route(CONTENT_KEY, "/user/getContinuousSignInStatus", call -> signInDays(str(call.json(), "groupFeedId")));
        server.route(CLASSIFY_KEY, "/user/getClassifyList", call -> classifies(str(call.json(), "groupFeedId")));
        server.route(CLASSIFY_KEY, "/user/addClassify", call -> addClassify(call.json()));
        server.route(APP_KEY, "/user/batchAddRegisteredApp", ForumEndpoints::linkApps);
        server.route(APP_KEY, "/user/getListGroupRegisteredApp", ForumEndpoints::forumApps);
    }

    /**
     * The creator or a manager registers links on the forum (a group chat's link has linkType 1);
     * they are kept with the app service's other registered apps.
     */
    private static Object linkApps(BackendServer.Call call) throws BackendServer.Fail {
        JsonElement list = call.json().get("registeredAppList");
        JsonArray out = new JsonArray();
        if (list == null || !list.isJsonArray()) {
            return out;
        }
        synchronized (CardsEndpoints.sApps) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject app = e.getAsJsonObject().deepCopy();
                String forumId = str(forum(str(app, "feedId")), "feedId");
                if (rank(forumId, userId(call)) > PERMISSION_MANAGER) {
                    throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator or a manager adds links");
                }
                long id = CardsEndpoints.sNextApp++;
                app.addProperty("appRegisterId", id);
                app.addProperty("appId", 100000 + id);
                CardsEndpoints.sApps.put(id, app);
                JsonObject added = new JsonObject();
                added.addProperty("appRegisterId", id);
                out.add(added);
            }
        }
        return out;
    }

    /** The links and apps registered on a forum, in the order they were added. */
    private static Object forumApps(BackendServer.Call call) throws BackendServer.Fail {
        String forumId = str(forum(str(call.json(), "feedId")), "feedId");
        JsonArray out = new JsonArray();
        synchronized (CardsEndpoints.sApps) {
            for (JsonObject app : CardsEndpoints.sApps.values()) {
                if (forumId.equals(str(app, "feedId"))) {
                    out.add(app.deepCopy());
                }
            }
        }
        return out;
    }

    /** A forum's announcements, newest first. */
    private static Object announcements(BackendServer.Call call) throws BackendServer.Fail {
        String forumId = str(forum(str(call.json(), "feedId")), "feedId");
        JsonArray list = new JsonArray();
        synchronized (sAnnouncements) {
            List<JsonObject> all = sAnnouncements.getOrDefault(forumId, new ArrayList<>());
            for (int i = all.size() - 1; i >= 0; i--) {
                list.add(all.get(i).deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /**
     * A forum's posts as its page lists them, newest first (after the post endId, "0" for the
     * newest, at most line of them), each as the feed's forum card: its blocks, its title, the
     * forum and the reader's place in it, its counts, whether it is pinned or essential and whether
     * the reading card (feedId) likes it; with essential only the essential ones (精华).
     */
    private static JsonObject topics(JsonObject in, String user, boolean essential) throws BackendServer.Fail {
        String forumId = str(forum(str(in, "groupFeedId")), "feedId");
        String endId = str(in, "endId");
        int line = toInt(str(in, "line"), 20);
        JsonArray list = new JsonArray();
        synchronized (sPosts) {
            boolean after = endId == null || "0".equals(endId);
            for (int i = sPosts.size() - 1; i >= 0 && list.size() < line; i--) {
                JsonObject post = sPosts.get(i);
                if (!forumId.equals(str(post, "groupFeedId")) || essential && toInt(str(post, "isEssential"), 0) != 1) {
                    continue;
                }
                if (after) {
                    JsonObject ask = new JsonObject();
                    ask.addProperty("contentId", str(post, "contentId"));
                    ask.addProperty("feedId", str(in, "feedId"));
                    JsonObject d = detail(ask);
                    JsonObject infos = new JsonObject();
                    infos.addProperty("forumId", forumId);
                    infos.addProperty("forumName", str(d, "groupTitle"));
                    infos.addProperty("identity", String.valueOf(rank(forumId, user)));
                    infos.addProperty("isElite", String.valueOf(toInt(str(post, "isEssential"), 0)));
                    JsonObject rss = new JsonObject();
                    rss.add("list", post.get("detailContent").deepCopy());
                    JsonObject item = new JsonObject();
                    item.addProperty("contentId", str(post, "contentId"));
                    item.addProperty("rssId", str(post, "contentId"));
                    item.addProperty("from", str(post, "feedId"));
                    item.addProperty("showType", 17);
                    item.addProperty("contentTitle", title(post));
                    item.addProperty("rssContent", rss.toString());
                    item.addProperty("infos", infos.toString());
                    item.addProperty("createTime", post.get("createTime").getAsLong());
                    item.addProperty("likeCount", toInt(str(d, "likeCount"), 0));
                    item.addProperty("commentCount", toInt(str(d, "commentCount"), 0));
                    item.addProperty("likeStatus", toInt(str(d, "likeStatus"), 0));
                    item.addProperty("topStatus", toInt(str(post, "isTop"), 0));
                    list.add(item);
                }
                after |= str(post, "contentId").equals(endId);
            }
        }
        JsonObject out = new JsonObject();
        out.add("groupContentList", list);
        return out;
    }

    /** A post's title; the rich editor sends its title as the post's first block of type 5. */
    static String title(JsonObject post) {
        String title = str(post, "title");
        for (JsonElement block : post.getAsJsonArray("detailContent")) {
            if ((title == null || title.isEmpty()) && block.isJsonObject() && "5".equals(str(block.getAsJsonObject(), "type"))) {
                title = str(block.getAsJsonObject(), "text");
            }
        }
        return title;
    }

    /** The titles of a forum's pinned posts (置顶), newest first, as its page's head lists them. */
    private static JsonObject topTitles(String groupFeedId) throws BackendServer.Fail {
        String forumId = str(forum(groupFeedId), "feedId");
        JsonArray list = new JsonArray();
        synchronized (sPosts) {
            for (int i = sPosts.size() - 1; i >= 0; i--) {
                JsonObject post = sPosts.get(i);
                if (forumId.equals(str(post, "groupFeedId")) && toInt(str(post, "isTop"), 0) == 1) {
                    JsonObject item = new JsonObject();
                    item.addProperty("contentId", str(post, "contentId"));
                    item.addProperty("title", title(post));
                    list.add(item);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("titleList", list);
        return out;
    }

    /**
     * The creator or a manager of its forum (the card feedId) pins a post or takes it down (flag
     * isTop), or makes it essential or takes that back (isEssential): status 1 or 0.
     */
    private static JsonObject mark(JsonObject in, String flag) throws BackendServer.Fail {
        synchronized (sPosts) {
            JsonObject post = post(str(in, "contentId"));
            int permission = permission(str(post, "groupFeedId"), str(in, "feedId"));
            if (permission == 0 || permission > PERMISSION_MANAGER) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator or a manager");
            }
            post.addProperty(flag, "1".equals(str(in, "status")) ? 1 : 0);
            return status(1);
        }
    }

    /** The members of a forum who earned points in it, most first, with their points (contributionValue). */
    private static JsonObject contributions(String forumId) throws BackendServer.Fail {
        forumId = str(forum(forumId), "feedId");
        List<JsonObject> list = new ArrayList<>();
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (forumId.equals(str(member, "groupFeedId")) && member.get("status").getAsInt() == 1) {
                    int total = 0;
                    for (JsonObject record : sIntegrals.getOrDefault(forumId + "\n" + str(member, "userId"), new ArrayList<>())) {
                        total += toInt(str(record, "integral"), 0);
                    }
                    if (total > 0) {
                        JsonObject item = new JsonObject();
                        item.addProperty("feedId", str(member, "cardFeedId"));
                        item.addProperty("userid", str(member, "userId"));
                        item.addProperty("contributionValue", String.valueOf(total));
                        list.add(item);
                    }
                }
            }
        }
        list.sort((a, b) -> toInt(str(b, "contributionValue"), 0) - toInt(str(a, "contributionValue"), 0));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        JsonObject result = new JsonObject();
        result.add("contributionList", out);
        result.addProperty("page", 1);
        result.addProperty("rows", out.size());
        result.addProperty("totalRecordNum", out.size());
        result.addProperty("totalPage", 1);
        return result;
    }

    /** The member cards of a forum that signed in today, most days in a row first, with those days (signInDays). */
    private static JsonObject signInDays(String forumId) throws BackendServer.Fail {
        forumId = str(forum(forumId), "feedId");
        List<JsonObject> list = new ArrayList<>();
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (forumId.equals(str(member, "groupFeedId")) && member.get("status").getAsInt() == 1) {
                    int days = 0;
                    java.time.LocalDate day = java.time.LocalDate.now();
                    while (sSignIns.contains(forumId + "\n" + str(member, "cardFeedId") + "\n" + day.minusDays(days))) {
                        days++;
                    }
                    if (days > 0) {
                        JsonObject item = new JsonObject();
                        item.addProperty("feedId", str(member, "cardFeedId"));
                        item.addProperty("userid", str(member, "userId"));
                        item.addProperty("signInDays", days);
                        list.add(item);
                    }
                }
            }
        }
        list.sort((a, b) -> b.get("signInDays").getAsInt() - a.get("signInDays").getAsInt());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        JsonObject result = new JsonObject();
        result.add("signInLists", out);
        return result;
    }

    /** A forum's topic classes, oldest first. */
    private static JsonObject classifies(String groupFeedId) throws BackendServer.Fail {
        String forumId = str(forum(groupFeedId), "feedId");
        JsonArray list = new JsonArray();
        synchronized (sClassifies) {
            for (JsonObject classify : sClassifies.getOrDefault(forumId, new ArrayList<>())) {
                list.add(classify.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** The creator or a manager of the forum (groupFeedId), as the card feedId, adds a topic class (classifyName). */
    private static JsonObject addClassify(JsonObject in) throws BackendServer.Fail {
        String forumId = str(forum(str(in, "groupFeedId")), "feedId");
        int permission = permission(forumId, str(in, "feedId"));
        if (permission == 0 || permission > PERMISSION_MANAGER) {
            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator or a manager adds topic classes");
        }
        String name = str(in, "classifyName");
        if (name == null || name.isEmpty()) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "classifyName is required");
        }
        JsonObject classify = new JsonObject();
        synchronized (sClassifies) {
            classify.addProperty("feedId", str(in, "feedId"));
            classify.addProperty("groupFeedId", forumId);
            classify.addProperty("classifyId", sNextId++);
            classify.addProperty("classifyName", name);
            sClassifies.computeIfAbsent(forumId, k -> new ArrayList<>()).add(classify);
        }
        return classify.deepCopy();
    }

    /** The creator or a manager writes an announcement of the forum. */
    private static Object addAnnouncement(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(forum(str(in, "feedId")), "feedId");
        if (rank(forumId, userId(call)) > PERMISSION_MANAGER) {
            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator or a manager writes announcements");
        }
        if (str(in, "title") == null || str(in, "content") == null) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "title and content are required");
        }
        JsonObject notice = new JsonObject();
        synchronized (sAnnouncements) {
            notice.addProperty("content_id", "a_" + sNextId++);
            notice.addProperty("title", str(in, "title"));
            notice.addProperty("content", str(in, "content"));
            notice.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
            sAnnouncements.computeIfAbsent(forumId, k -> new ArrayList<>()).add(notice);
        }
        JsonObject out = new JsonObject();
        out.addProperty("contentId", str(notice, "content_id"));
        return out;
    }

    /** The creator or a manager of its forum takes an announcement (contentId) down. */
    private static Object removeAnnouncement(BackendServer.Call call) throws BackendServer.Fail {
        String contentId = str(call.json(), "contentId");
        synchronized (sAnnouncements) {
            for (Map.Entry<String, List<JsonObject>> e : sAnnouncements.entrySet()) {
                for (JsonObject notice : e.getValue()) {
                    if (str(notice, "content_id").equals(contentId)) {
                        if (rank(e.getKey(), userId(call)) > PERMISSION_MANAGER) {
                            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "not allowed");
                        }
                        e.getValue().remove(notice);
                        return new JsonObject();
                    }
                }
            }
        }
        throw new BackendServer.Fail(CODE_NO_CONTENT, "no such announcement");
    }

    /** The creator dissolves the forum: it is gone, its members are out and its posts deleted. */
    private static Object removeGroup(BackendServer.Call call) throws BackendServer.Fail {
        String forumId = str(forum(str(call.json(), "feedId")), "feedId");
        synchronized (sMembers) {
            if (rank(forumId, userId(call)) != PERMISSION_CREATOR) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator dissolves the forum");
            }
            for (JsonObject member : sMembers.values()) {
                if (forumId.equals(str(member, "groupFeedId")) && member.get("status").getAsInt() == 1) {
                    member.addProperty("status", 0);
                    member.addProperty("updateTime", System.currentTimeMillis());
                    groupsChanged(forumId, str(member, "cardFeedId"), str(member, "userId"));
                }
            }
            sApplications.keySet().removeIf(k -> k.startsWith(forumId + "\n"));
        }
        synchronized (sPosts) {
            for (JsonObject post : sPosts) {
                if (forumId.equals(str(post, "groupFeedId"))) {
                    post.addProperty("isDel", "1");
                }
            }
        }
        synchronized (sForums) {
            sForums.remove(forumId);
        }
        return new JsonObject();
    }

    /**
     * A member (cardFeedId) brings friends' cards into the forum (groupMemberList); the cards that
     * are in it already come back in unUseFeedList.
     */
    private static Object invite(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(forum(str(in, "feedId")), "feedId");
        JsonElement invited = in.get("groupMemberList");
        if (invited == null || !invited.isJsonArray()) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "groupMemberList is required");
        }
        JsonArray unused = new JsonArray();
        synchronized (sMembers) {
            if (permission(forumId, str(in, "cardFeedId")) == 0) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only members invite");
            }
            for (JsonElement e : invited.getAsJsonArray()) {
                String card = str(e.getAsJsonObject(), "groupMemberFeedId");
                if (permission(forumId, card) != 0) {
                    unused.add(card);
                } else {
                    setMember(forumId, card, str(e.getAsJsonObject(), "groupMemberUserId"), PERMISSION_MEMBER, 1);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("unUseFeedList", unused);
        return out;
    }

    private static Object createGroup(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String cardFeedId = str(in, "cardFeedId");
        String name = str(in, "name");
        if (cardFeedId == null || name == null || name.isEmpty()) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "cardFeedId and name are required");
        }
        JsonObject forum = new JsonObject();
        synchronized (sForums) {
            int id = sNextId++;
            forum.addProperty("feedId", "g_" + id);
            forum.addProperty("groupNo", String.valueOf(100000 + id));
            forum.addProperty("name", name);
            forum.addProperty("spreadTitle", str(in, "spreadTitle"));
            forum.addProperty("groupLogo", str(in, "groupLogo"));
            forum.addProperty("groupBlackImg", str(in, "backgroundPic"));
            forum.addProperty("bbsType", categoryId(str(in, "bbsType")));
            // the place the creator gave the forum, where the nearby search finds it
            forum.addProperty("lat", str(in, "lat"));
            forum.addProperty("lng", str(in, "lng"));
            String enroll = str(in, "enrollType");
            forum.addProperty("enrollType", enroll == null ? ENROLL_OPEN : enroll);
            forum.addProperty("cardFeedId", cardFeedId);
            forum.addProperty("userId", userId(call));
            forum.addProperty("createTime", System.currentTimeMillis());
            forum.addProperty("isDel", "0");
            sForums.put(str(forum, "feedId"), forum);
        }
        setMember(str(forum, "feedId"), cardFeedId, userId(call), PERMISSION_CREATOR, 1);
        JsonObject out = new JsonObject();
        out.addProperty("feedId", str(forum, "feedId"));
        return out;
    }

    private static Object applyJoin(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(in, "feedId");
        String cardFeedId = str(in, "cardFeedId");
        JsonObject forum = forum(forumId);
        if (cardFeedId == null) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "cardFeedId is required");
        }
        if (ENROLL_OPEN.equals(str(forum, "enrollType"))) {
            setMember(forumId, cardFeedId, userId(call), PERMISSION_MEMBER, 1);
        } else {
            JsonObject application = new JsonObject();
            application.addProperty("groupFeedId", forumId);
            application.addProperty("cardFeedId", cardFeedId);
            application.addProperty("userId", userId(call));
            application.addProperty("applyContent", str(in, "applyContent"));
            application.addProperty("permissionType", PERMISSION_MEMBER);
            application.addProperty("createTime", System.currentTimeMillis());
            application.addProperty("updateTime", System.currentTimeMillis());
            synchronized (sMembers) {
                sApplications.put(forumId + "\n" + cardFeedId, application);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("cardFeedId", cardFeedId);
        out.addProperty("feedId", forumId);
        out.addProperty("version", String.valueOf(System.currentTimeMillis()));
        return out;
    }

    private static Object quit(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(in, "feedId");
        String cardFeedId = str(in, "cardFeedId");
        forum(forumId);
        synchronized (sMembers) {
            JsonObject member = sMembers.get(forumId + "\n" + cardFeedId);
            if (member == null || member.get("status").getAsInt() != 1) {
                throw new BackendServer.Fail(CODE_BAD_INPUT, "the card is not in the forum");
            }
            member.addProperty("status", 0);
            member.addProperty("updateTime", System.currentTimeMillis());
            groupsChanged(forumId, cardFeedId, str(member, "userId"));
        }
        return new JsonObject();
    }

    /** A card that is being deleted (cardFeedId) leaves every forum it joined or manages. */
    private static Object quitJoined(BackendServer.Call call) throws BackendServer.Fail {
        String cardFeedId = str(call.json(), "cardFeedId");
        if (cardFeedId == null) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "cardFeedId is required");
        }
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (cardFeedId.equals(str(member, "cardFeedId")) && member.get("status").getAsInt() == 1
                        && member.get("permissionType").getAsInt() != PERMISSION_CREATOR) {
                    member.addProperty("status", 0);
                    member.addProperty("updateTime", System.currentTimeMillis());
                    groupsChanged(str(member, "groupFeedId"), cardFeedId, str(member, "userId"));
                }
            }
        }
        return new JsonObject();
    }

    /** The creator changes a forum's name, introduction, pictures, category and join mode. */
    private static Object updateGroup(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        JsonObject forum = forum(str(in, "feedId"));
        if (permission(str(forum, "feedId"), str(in, "cardFeedId")) != PERMISSION_CREATOR) {
            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator changes the forum");
        }
        synchronized (sForums) {
            String[][] fields = {{"name", "name"}, {"spreadTitle", "spreadTitle"}, {"groupLogo", "groupLogo"},
                    {"groupBlackImg", "groupBlackImg"}, {"bbsType", "bbsType"}, {"enrollType", "enrollType"}};
            for (String[] f : fields) {
                if (str(in, f[0]) != null) {
                    forum.addProperty(f[1], "bbsType".equals(f[0]) ? categoryId(str(in, f[0])) : str(in, f[0]));
                }
            }
        }
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (str(forum, "feedId").equals(str(member, "groupFeedId"))) {
                    member.addProperty("updateTime", System.currentTimeMillis());
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("feedId", str(forum, "feedId"));
        return out;
    }

    /**
     * A page (pageStart, pageSize) of a forum's members in the order they joined, or with status 2
     * the cards that applied to join it.
     */
    private static Object members(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(forum(str(in, "feedId")), "feedId");
        int start = toInt(str(in, "pageStart"), 0);
        int size = toInt(str(in, "pageSize"), 20);
        JsonArray list = new JsonArray();
        int i = 0;
        synchronized (sMembers) {
            boolean applications = "2".equals(str(in, "status"));
            for (JsonObject member : applications ? sApplications.values() : sMembers.values()) {
                if (forumId.equals(str(member, "groupFeedId")) && (applications || member.get("status").getAsInt() == 1)) {
                    if (i >= start && list.size() < size) {
                        JsonObject item = new JsonObject();
                        item.addProperty("cardFeedId", str(member, "cardFeedId"));
                        item.addProperty("permissionType", str(member, "permissionType"));
                        item.addProperty("createTime", str(member, "createTime"));
                        item.addProperty("updateTime", str(member, "updateTime"));
                        list.add(item);
                    }
                    i++;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("groupMemberCount", i);
        out.add("list", list);
        out.addProperty("version", System.currentTimeMillis());
        return out;
    }

    /** A page (start is the page number, rows) of a forum's members whose card title holds keyWord. */
    private static JsonArray findMembers(JsonObject in) throws BackendServer.Fail {
        String forumId = str(forum(str(in, "groupFeedId")), "feedId");
        String keyword = String.valueOf(str(in, "keyWord")).toLowerCase();
        int rows = toInt(str(in, "rows"), 20);
        int skip = toInt(str(in, "start"), 0) * rows;
        JsonArray list = new JsonArray();
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                JsonObject card;
                synchronized (BusinessEndpoints.sCards) {
                    card = BusinessEndpoints.sCards.get(str(member, "cardFeedId"));
                }
                String title = str(card, "title");
                if (forumId.equals(str(member, "groupFeedId")) && member.get("status").getAsInt() == 1
                        && title != null && title.toLowerCase().contains(keyword) && skip-- <= 0 && list.size() < rows) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("groupFeedId", forumId);
                    hit.addProperty("cardFeedId", str(member, "cardFeedId"));
                    hit.addProperty("userId", str(member, "userId"));
                    hit.addProperty("permissionType", str(member, "permissionType"));
                    hit.addProperty("cardName", title);
                    hit.addProperty("avatarId", str(card, "avatarId"));
                    hit.addProperty("subtitle", str(card, "subtitle"));
                    list.add(hit);
                }
            }
        }
        return list;
    }

    /** The creator or a manager agrees to (isDel 1) or refuses (isDel 0) a card's application. */
    private static Object acceptJoin(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(forum(str(in, "feedId")), "feedId");
        synchronized (sMembers) {
            if (rank(forumId, userId(call)) > PERMISSION_MANAGER) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator or a manager decides");
            }
            JsonObject application = sApplications.remove(forumId + "\n" + str(in, "cardFeedId"));
            if (application == null) {
                throw new BackendServer.Fail(CODE_NO_APPLICATION, "no such application");
            }
            if ("1".equals(str(in, "isDel"))) {
                setMember(forumId, str(application, "cardFeedId"), str(application, "userId"), PERMISSION_MEMBER, 1);
            }
        }
        return new JsonObject();
    }

    /** The best permission the user's cards have in the forum (1 creator ... 3 member); 4 when none is in it. */
    private static int rank(String forumId, String user) {
        int rank = PERMISSION_MEMBER + 1;
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (forumId.equals(str(member, "groupFeedId")) && member.get("status").getAsInt() == 1
                        && str(member, "userId").equals(user)) {
                    rank = Math.min(rank, member.get("permissionType").getAsInt());
                }
            }
        }
        return rank;
    }

    /** The creator or a manager (the user userId) takes a member of lower rank out. */
    private static Object removeMember(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(forum(str(in, "feedId")), "feedId");
        String cardFeedId = str(in, "cardFeedId");
        synchronized (sMembers) {
            int operator = rank(forumId, str(in, "userId"));
            int target = permission(forumId, cardFeedId);
            if (target == 0) {
                throw new BackendServer.Fail(CODE_BAD_INPUT, "the card is not in the forum");
            }
            if (operator > PERMISSION_MANAGER || operator >= target) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "not allowed");
            }
            JsonObject member = sMembers.get(forumId + "\n" + cardFeedId);
            member.addProperty("status", 0);
            member.addProperty("updateTime", System.currentTimeMillis());
            groupsChanged(forumId, cardFeedId, str(member, "userId"));
        }
        return new JsonObject();
    }

    /** The creator (cardFeedId) makes a member a manager (permissionType 2) or a manager a member (3). */
    private static Object setPermission(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(forum(str(in, "feedId")), "feedId");
        String target = str(in, "updateCardFeedId");
        int wanted = toInt(str(in, "permissionType"), 0);
        synchronized (sMembers) {
            if (permission(forumId, str(in, "cardFeedId")) != PERMISSION_CREATOR) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator sets managers");
            }
            int now = permission(forumId, target);
            if (now < PERMISSION_MANAGER || (wanted != PERMISSION_MANAGER && wanted != PERMISSION_MEMBER)) {
                throw new BackendServer.Fail(CODE_BAD_INPUT, "not a member or manager");
            }
            int managers = 0;
            for (JsonObject member : sMembers.values()) {
                if (forumId.equals(str(member, "groupFeedId")) && member.get("status").getAsInt() == 1
                        && member.get("permissionType").getAsInt() == PERMISSION_MANAGER) {
                    managers++;
                }
            }
            if (wanted == PERMISSION_MANAGER && now != PERMISSION_MANAGER && managers >= MAX_MANAGERS) {
                throw new BackendServer.Fail(CODE_MANAGERS_FULL, "too many managers");
            }
            JsonObject member = sMembers.get(forumId + "\n" + target);
            member.addProperty("permissionType", wanted);
            member.addProperty("updateTime", System.currentTimeMillis());
        }
        return new JsonObject();
    }

    /** The creator (cardFeedId) hands the forum over to a member (newCardFeedId) and becomes a member. */
    private static Object exchangeOwner(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        JsonObject forum = forum(str(in, "feedId"));
        String forumId = str(forum, "feedId");
        String owner = str(in, "cardFeedId");
        String heir = str(in, "newCardFeedId");
        synchronized (sMembers) {
            if (permission(forumId, owner) != PERMISSION_CREATOR) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only the creator hands the forum over");
            }
            if (permission(forumId, heir) < PERMISSION_MANAGER) {
                throw new BackendServer.Fail(CODE_BAD_INPUT, "not a member");
            }
            long now = System.currentTimeMillis();
            sMembers.get(forumId + "\n" + owner).addProperty("permissionType", PERMISSION_MEMBER);
            sMembers.get(forumId + "\n" + owner).addProperty("updateTime", now);
            sMembers.get(forumId + "\n" + heir).addProperty("permissionType", PERMISSION_CREATOR);
            sMembers.get(forumId + "\n" + heir).addProperty("updateTime", now);
            synchronized (sForums) {
                forum.addProperty("cardFeedId", heir);
                forum.addProperty("userId", str(sMembers.get(forumId + "\n" + heir), "userId"));
            }
        }
        return new JsonObject();
    }

    /** A member card signs in to a forum once a day and earns its points. */
    private static Object signIn(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(forum(str(in, "groupFeedId")), "feedId");
        String cardFeedId = str(in, "feedId");
        synchronized (sMembers) {
            if (permission(forumId, cardFeedId) == 0) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "only members sign in");
            }
            if (!sSignIns.add(signInKey(forumId, cardFeedId))) {
                throw new BackendServer.Fail(CODE_SIGNED_IN, "signed in today already");
            }
            JsonObject record = new JsonObject();
            record.addProperty("integral", String.valueOf(SIGN_IN_POINTS));
            record.addProperty("operationType", "签到");
            record.addProperty("updateDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            sIntegrals.computeIfAbsent(forumId + "\n" + userId(call), k -> new ArrayList<>()).add(record);
        }
        return status(1);
    }

    /** A user's score in a forum, the level it reaches, the bounds of that level and a page of the records, newest first. */
    private static Object integral(BackendServer.Call call) {
        JsonObject in = call.json();
        int page = Math.max(1, toInt(str(in, "page"), 1));
        int rows = toInt(str(in, "rows"), 10);
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (sMembers) {
            List<JsonObject> records = sIntegrals.getOrDefault(str(in, "forumId") + "\n" + str(in, "userId"), new ArrayList<>());
            int total = 0;
            for (JsonObject record : records) {
                total += toInt(str(record, "integral"), 0);
            }
            for (int i = records.size() - 1 - (page - 1) * rows; i >= 0 && list.size() < rows; i--) {
                list.add(records.get(i).deepCopy());
            }
            int level = 1;
            while (level < LEVEL_SCORES.length && total >= LEVEL_SCORES[level]) {
                level++;
            }
            out.addProperty("forumTotalScore", String.valueOf(total));
            out.addProperty("level", String.valueOf(level));
            out.addProperty("levelScore", String.valueOf(LEVEL_SCORES[level - 1]));
            out.addProperty("nextLevelScore", String.valueOf(LEVEL_SCORES[Math.min(level, LEVEL_SCORES.length - 1)]));
        }
        out.add("integralList", list);
        return out;
    }

    /** The category of a forum as the app sends it, "id" or "id@name" (a label picked on screen): its id. */
    private static String categoryId(String bbsType) {
        return bbsType == null || !bbsType.contains("@") ? bbsType : bbsType.substring(0, bbsType.indexOf('@'));
    }

    /** A forum's category as the app reads it back, "id@name": its page shows the name. */
    private static String categoryLabel(String categoryId) {
        for (JsonObject category : sCategories) {
            if (str(category, "categoryId").equals(categoryId)) {
                return categoryId + "@" + str(category, "categoryName");
            }
        }
        return categoryId;
    }

    private static String signInKey(String forumId, String cardFeedId) {
        return forumId + "\n" + cardFeedId + "\n" + java.time.LocalDate.now();
    }

    /** The card's permission in the forum (1 creator, 2 manager, 3 member), 0 when it is not in it. */
    private static int permission(String forumId, String cardFeedId) {
        synchronized (sMembers) {
            JsonObject member = sMembers.get(forumId + "\n" + cardFeedId);
            return member == null || member.get("status").getAsInt() != 1 ? 0 : member.get("permissionType").getAsInt();
        }
    }

    private static Object myGroups(BackendServer.Call call) {
        long since = toLong(str(call.json(), "timestamp"));
        String user = userId(call);
        JsonArray list = new JsonArray();
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (user.equals(str(member, "userId")) && member.get("updateTime").getAsLong() > since) {
                    JsonObject forum = sForums.get(str(member, "groupFeedId"));
                    JsonObject item = member.deepCopy();
                    item.addProperty("groupName", str(forum, "name"));
                    item.addProperty("groupLogo", str(forum, "groupLogo"));
                    item.addProperty("groupMemberCount", memberCount(str(member, "groupFeedId")));
                    item.addProperty("joinRule", toInt(str(forum, "enrollType"), 0));
                    list.add(item);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("myGroupList", list);
        return out;
    }

    private static Object listGroup(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        JsonElement wanted = call.json().get("list");
        if (wanted != null && wanted.isJsonArray()) {
            for (JsonElement item : wanted.getAsJsonArray()) {
                String id = item.isJsonObject() ? str(item.getAsJsonObject(), "feedId") : item.getAsString();
                JsonObject forum;
                synchronized (sForums) {
                    forum = sForums.get(id);
                }
                if (forum != null) {
                    JsonObject out = forum.deepCopy();
                    out.addProperty("bbsType", categoryLabel(str(forum, "bbsType")));
                    out.addProperty("groupMemberCount", memberCount(id));
                    list.add(out);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("version", String.valueOf(System.currentTimeMillis()));
        return out;
    }

    private static Object addContent(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject in = call.json();
        String forumId = str(in, "groupFeedId");
        forum(forumId);
        JsonObject post = new JsonObject();
        synchronized (sPosts) {
            post.addProperty("contentId", "c_" + sNextId++);
            post.addProperty("feedId", str(in, "feedId"));
            post.addProperty("groupFeedId", forumId);
            post.addProperty("userId", userId(call));
            post.addProperty("title", str(in, "title"));
            post.add("detailContent", in.has("detailContent") ? in.get("detailContent").deepCopy() : new JsonArray());
            post.addProperty("createTime", System.currentTimeMillis());
            post.addProperty("isDel", "0");
            sPosts.add(post);
        }
        JsonObject out = new JsonObject();
        out.addProperty("contentId", str(post, "contentId"));
        return out;
    }

    private static JsonObject categories(String nameField) {
        JsonArray list = new JsonArray();
        synchronized (sForums) {
            for (JsonObject c : sCategories) {
                JsonObject item = c.deepCopy();
                if (!"categoryName".equals(nameField)) {
                    item.add(nameField, item.remove("categoryName"));
                }
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject forumListItem(JsonObject forum, String user) {
        String forumId = str(forum, "feedId");
        JsonObject item = new JsonObject();
        item.addProperty("groupFeedId", forumId);
        item.addProperty("cardFeedId", str(forum, "cardFeedId"));
        item.addProperty("groupName", str(forum, "name"));
        item.addProperty("groupLogo", str(forum, "groupLogo"));
        item.addProperty("groupMemberCount", memberCount(forumId));
        item.addProperty("joinRule", toInt(str(forum, "enrollType"), 0));
        boolean joined = false;
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                joined |= forumId.equals(str(member, "groupFeedId")) && user.equals(str(member, "userId"))
                        && member.get("status").getAsInt() == 1;
            }
        }
        item.addProperty("isJoin", joined);
        return item;
    }

    private static void setMember(String forumId, String cardFeedId, String user, int permission, int status) {
        JsonObject member = new JsonObject();
        member.addProperty("groupFeedId", forumId);
        member.addProperty("cardFeedId", cardFeedId);
        member.addProperty("userId", user);
        member.addProperty("permissionType", permission);
        member.addProperty("status", status);
        member.addProperty("updateTime", System.currentTimeMillis());
        member.addProperty("createTime", System.currentTimeMillis());
        synchronized (sMembers) {
            sMembers.put(forumId + "\n" + cardFeedId, member);
            sApplications.remove(forumId + "\n" + cardFeedId);
        }
        groupsChanged(forumId, cardFeedId, user);
    }

    /**
     * The group service tells the member's user that the card joined or left the forum: a sync
     * notice of the groups' catalog, on which the client syncs its groups.
     */
    private static void groupsChanged(String forumId, String cardFeedId, String user) {
        JsonObject notice = new JsonObject();
        notice.addProperty("headFeed", forumId);
        ImEndpoints.syncNotice(user, ImEndpoints.SYNC_GROUPS, forumId, cardFeedId, notice);
    }

    /** The forums the card is a member of. */
    static List<String> groupsOf(String cardFeedId) {
        List<String> out = new ArrayList<>();
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (cardFeedId.equals(str(member, "cardFeedId")) && member.get("status").getAsInt() == 1) {
                    out.add(str(member, "groupFeedId"));
                }
            }
        }
        return out;
    }

    static int memberCount(String forumId) {
        int count = 0;
        synchronized (sMembers) {
            for (JsonObject member : sMembers.values()) {
                if (forumId.equals(str(member, "groupFeedId")) && member.get("status").getAsInt() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /** A post with its forum's name, its counts, and whether the reading card (feedId) likes it. */
    private static JsonObject detail(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            JsonObject post = post(str(in, "contentId"));
            String contentId = str(post, "contentId");
            JsonObject out = new JsonObject();
            out.addProperty("contentId", contentId);
            out.addProperty("feedId", str(post, "feedId"));
            out.addProperty("groupFeedId", str(post, "groupFeedId"));
            out.addProperty("title", str(post, "title"));
            out.addProperty("detailContent", post.get("detailContent").toString());
            out.addProperty("createTime", post.get("createTime").getAsString());
            out.addProperty("groupTitle", str(forum(str(post, "groupFeedId")), "name"));
            List<JsonObject> likes = sLikes.getOrDefault(contentId, new ArrayList<>());
            String reader = str(in, "feedId");
            boolean liked = false;
            for (JsonObject like : likes) {
                liked |= reader != null && reader.equals(str(like, "feedId"));
            }
            out.addProperty("likeCount", String.valueOf(likes.size()));
            out.addProperty("likeStatus", liked ? "1" : "0");
            out.addProperty("commentCount", String.valueOf(sComments.getOrDefault(contentId, new ArrayList<>()).size()));
            out.addProperty("isTop", toInt(str(post, "isTop"), 0));
            out.addProperty("isEssential", toInt(str(post, "isEssential"), 0));
            out.addProperty("status", "1");
            return out;
        }
    }

    /** Only the author or the forum's creator may delete a post; its comments and likes go with it. */
    private static JsonObject deleteContent(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            JsonObject post = post(str(in, "contentId"));
            String feedId = str(in, "feedId");
            if (feedId == null || !(feedId.equals(str(post, "feedId"))
                    || feedId.equals(str(forum(str(post, "groupFeedId")), "cardFeedId")))) {
                throw new BackendServer.Fail(CODE_NOT_ALLOWED, "not the author");
            }
            sPosts.remove(post);
            sComments.remove(str(post, "contentId"));
            sLikes.remove(str(post, "contentId"));
            return status(1);
        }
    }

    /** A comment, or a reply to one (toCommentId, toFeedId), by the card feedId. */
    private static JsonObject addComment(JsonObject in) throws BackendServer.Fail {
        String feedId = str(in, "feedId");
        String text = str(in, "content");
        if (feedId == null || feedId.isEmpty() || text == null || text.trim().isEmpty()) {
            throw new BackendServer.Fail(CODE_BAD_INPUT, "empty comment");
        }
        synchronized (sPosts) {
            String contentId = str(post(str(in, "contentId")), "contentId");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "m_" + sNextId++);
            comment.addProperty("contentId", contentId);
            comment.addProperty("rssId", contentId);
            comment.addProperty("feedId", feedId);
            comment.addProperty("content", text);
            comment.addProperty("toCommentId", str(in, "toCommentId"));
            comment.addProperty("toFeedId", str(in, "toFeedId"));
            comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            sComments.computeIfAbsent(contentId, k -> new ArrayList<>()).add(comment);
            JsonObject out = status(1);
            out.addProperty("commentId", str(comment, "commentId"));
            return out;
        }
    }

    /** A post's comments, newest first. */
    private static JsonObject comments(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            String contentId = str(post(str(in, "contentId")), "contentId");
            List<JsonObject> all = sComments.getOrDefault(contentId, new ArrayList<>());
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                list.add(all.get(i).deepCopy());
            }
            JsonObject out = status(1);
            out.add("commentList", list);
            out.addProperty("commentCount", all.size());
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
                    if (str(c, "commentId").equals(commentId)) {
                        if (feedId == null || !(feedId.equals(str(c, "feedId")) || feedId.equals(str(post(e.getKey()), "feedId")))) {
                            throw new BackendServer.Fail(CODE_NOT_ALLOWED, "not allowed");
                        }
                        e.getValue().remove(c);
                        return status(1);
                    }
                }
            }
        }
        throw new BackendServer.Fail(CODE_NO_CONTENT, "no such comment");
    }

    /** Likes (or takes back the like of) each card in feedId, which comes as a list. */
    private static JsonObject like(JsonObject in, boolean like) throws BackendServer.Fail {
        List<String> cards = new ArrayList<>();
        JsonElement feedIds = in.get("feedId");
        if (feedIds != null && feedIds.isJsonArray()) {
            for (JsonElement id : feedIds.getAsJsonArray()) {
                cards.add(id.getAsString());
            }
        } else if (feedIds != null && !feedIds.isJsonNull()) {
            cards.add(feedIds.getAsString());
        }
        synchronized (sPosts) {
            String contentId = str(post(str(in, "contentId")), "contentId");
            List<JsonObject> likes = sLikes.computeIfAbsent(contentId, k -> new ArrayList<>());
            JsonObject out = status(1);
            for (String card : cards) {
                likes.removeIf(l -> card.equals(str(l, "feedId")));
                if (like) {
                    JsonObject l = new JsonObject();
                    l.addProperty("likeId", "l_" + sNextId++);
                    l.addProperty("rssId", contentId);
                    l.addProperty("feedId", card);
                    l.addProperty("createTime", System.currentTimeMillis());
                    likes.add(l);
                    out.addProperty("likeId", str(l, "likeId"));
                }
            }
            return out;
        }
    }

    /** A post's likes, newest first. */
    private static JsonObject likes(JsonObject in) throws BackendServer.Fail {
        synchronized (sPosts) {
            String contentId = str(post(str(in, "contentId")), "contentId");
            List<JsonObject> all = sLikes.getOrDefault(contentId, new ArrayList<>());
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                list.add(all.get(i).deepCopy());
            }
            JsonObject out = status(1);
            out.addProperty("likeCount", all.size());
            out.add("likeList", list);
            return out;
        }
    }

    /** The post with this id; callers hold the lock of sPosts. */
    private static JsonObject post(String contentId) throws BackendServer.Fail {
        for (JsonObject post : sPosts) {
            if (str(post, "contentId").equals(contentId)) {
                return post;
            }
        }
        throw new BackendServer.Fail(CODE_NO_CONTENT, "no such post");
    }

    private static JsonObject status(int status) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        return out;
    }

    /** The answer of the forum-content service: whether it is done (a sign-in) or so (signed in today). */
    private static JsonObject success(boolean success) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        return out;
    }

    private static JsonObject forum(String forumId) throws BackendServer.Fail {
        synchronized (sForums) {
            JsonObject forum = forumId == null ? null : sForums.get(forumId);
            if (forum == null) {
                throw new BackendServer.Fail(CODE_NO_FORUM, "no such forum");
            }
            return forum;
        }
    }

    private static String userId(BackendServer.Call call) {
        String id = call.header("X-Toon-User-ID");
        return id == null ? "" : id;
    }

    private static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A forum's name in pinyin, as the feed service gives a group's titlePinYin: each Chinese character's reading and a space, other characters as they are. */
    static String titlePinYin(JsonObject forum) {
        String name = str(forum, "name");
        StringBuilder out = new StringBuilder();
        for (int i = 0; name != null && i < name.length(); i++) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(name.charAt(i));
            if (readings == null || readings.length == 0) {
                out.append(name.charAt(i));
            } else {
                out.append(readings[0].replaceAll("\\d", "")).append(' ');
            }
        }
        return out.toString();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
