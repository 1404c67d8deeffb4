package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM server (TMTP, domain keys "api.im.syvero.com" / "api.imssl.syvero.com"),
 * which can't be had here; the real client speaks a native TCP protocol, its stand-in
 * (the MsgSender shadow in the tests) speaks JSON over HTTP to these endpoints:
 * "/im/login" {userId, token, feeds:[...]} opens a connection for the user's feeds,
 * "/im/send" {message} takes a message, gives it the session's next sequence and the server
 * time, and puts it in the inbox of the other end (the "to" feed of a single chat; for a group,
 * every feed that has spoken in it), "/im/sync" {connectionId} hands out what arrived for the
 * connection's feeds since they were last handed out (a message sent while the feed was logged
 * out comes at its next login, once), "/im/logout" {connectionId} closes it.
 * The session settings of the IM SDK's service calls live with the group-chat service
 * ("api.new.groupchat.syvero.com"): "/session/setTop" {userId, talker, myFeedId, type, top}
 * pins or unpins a session of the user, "/session/topList" {userId} lists the pinned ones.
 * Group chats live there too: "/groupchat/create" {creator, name, members} (feeds: feedId,
 * userId, title, avatarId), "/groupchat/info" {userId, groupChatIds}, "/groupchat/all" {userId},
 * "/groupchat/members" {groupChatId}, "/groupchat/addMembers" and "/groupchat/removeMembers"
 * {groupChatId, members}, "/groupchat/update" {groupChatId, name}, "/groupchat/exit"
 * {groupChatId, feedId}, "/groupchat/removeFeed" {feedId} (a deleted card leaves all its groups),
 * "/groupchat/disturb" {groupChatId, feedId, disturb} (a member mutes the
 * group: its disturbStatus); a group's messages go to its members, and a new group and each
 * change of a group reach the feeds that are or were in it as a notice {event (2 name, 3
 * members), groupChatId} in their IM inbox (a new group: 2, as its info is new).
 * The other services tell a user's client of their changes through the IM too
 * ({@link #syncNotice}): a sync notice (type 54) of a catalog (113 the contacts, 119 the feed
 * relations, 115 the groups, 89 and 139 the cards, 151 the real-name status) in the inbox of each
 * user it concerns, which a connection gets with its feeds' (the user id of its login).
 */
public final class ImEndpoints {

    static final String KEY = "api.im.syvero.com";
    static final String SSL_KEY = "api.imssl.syvero.com";
    static final String CHAT_KEY = "api.new.groupchat.syvero.com";
    static final int CODE_NOT_LOGGED_IN = 4101;
    static final int CODE_BAD_MESSAGE = 4102;
    /** Catalogs of the sync notices: contacts, feed relations (black list), groups, my staff cards, my cards, real-name status. */
    static final int SYNC_CONTACTS = 113;
    static final int SYNC_FEED_RELATIONS = 119;
    static final int SYNC_GROUPS = 115;
    static final int SYNC_STAFF_CARDS = 89;
    static final int SYNC_CARDS = 139;
    static final int SYNC_AUTH = 151;

    /** Everything delivered to a feed (or a user), in order. */
    private static final Map<String, List<JsonObject>> sInboxes = new HashMap<>();
    /** Next sequence per session. */
    private static final Map<String, Long> sSeqs = new HashMap<>();
    /** Feeds that have spoken in a group. */
    private static final Map<String, List<String>> sGroupMembers = new HashMap<>();
    /** How far each feed's inbox has been handed out, over all its connections. */
    private static final Map<String, Integer> sDelivered = new HashMap<>();
    /** Open connections: feeds and the read position in each inbox. */
    private static final Map<String, Map<String, Integer>> sConnections = new HashMap<>();
    private static int sNextConnection = 1;
    /** Pinned sessions per user, by "type:myFeedId:talker". */
    private static final Map<String, Map<String, JsonObject>> sTops = new HashMap<>();
    /** Group chats by id, and their member feeds by feed id. */
    private static final Map<String, JsonObject> sGroups = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> sGroupFeeds = new HashMap<>();
    private static long sNextGroup = 10001;
    private static long sNextNotice = 1;

    private ImEndpoints() {
    }

    public static void register(BackendServer server) {
        for (String key : new String[]{KEY, SSL_KEY}) {
            server.route(key, "/im/login", ImEndpoints::login);
            server.route(key, "/im/send", ImEndpoints::send);
            server.route(key, "/im/sync", ImEndpoints::sync);
            server.route(key, "/im/logout", ImEndpoints::logout);
        }
        server.route(CHAT_KEY, "/session/setTop", ImEndpoints::setTop);
        server.route(CHAT_KEY, "/session/topList", ImEndpoints::topList);
        server.route(CHAT_KEY, "/groupchat/create", ImEndpoints::createGroup);
        server.route(CHAT_KEY, "/groupchat/info", ImEndpoints::groupInfo);
        server.route(CHAT_KEY, "/groupchat/all", ImEndpoints::allGroups);
        server.route(CHAT_KEY, "/groupchat/members", ImEndpoints::groupMembers);
        server.route(CHAT_KEY, "/groupchat/addMembers", ImEndpoints::addGroupMembers);
        server.route(CHAT_KEY, "/groupchat/removeMembers", ImEndpoints::removeGroupMembers);
        server.route(CHAT_KEY, "/groupchat/update", ImEndpoints::updateGroup);
        server.route(CHAT_KEY, "/groupchat/exit", ImEndpoints::exitGroup);
        server.route(CHAT_KEY, "/groupchat/removeFeed", ImEndpoints::removeFeed);
        server.route(CHAT_KEY, "/groupchat/disturb", ImEndpoints::disturbGroup);
    }

    private static synchronized Object login(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        if (!body.has("userId") || !body.has("token") || body.get("token").getAsString().isEmpty()) {
            throw new BackendServer.Fail(CODE_NOT_LOGGED_IN, "no user or token");
        }
        Map<String, Integer> feeds = new HashMap<>();
        if (body.has("feeds") && body.get("feeds").isJsonArray()) {
            for (int i = 0; i < body.getAsJsonArray("feeds").size(); i++) {
                String feed = body.getAsJsonArray("feeds").get(i).getAsString();
                // a new connection gets what arrived while the feed was offline, not again
                // what an earlier connection had
                feeds.put(feed, sDelivered.containsKey(feed) ? sDelivered.get(feed) : 0);
            }
        }
        // and what arrives for the user (the sync notices of the user's account)
        String user = body.get("userId").getAsString();
        feeds.put(user, sDelivered.containsKey(user) ? sDelivered.get(user) : 0);
        String id = "conn_" + (sNextConnection++);
        sConnections.put(id, feeds);
        JsonObject out = new JsonObject();
        out.addProperty("connectionId", id);
        return out;
    }

    private static synchronized Object send(BackendServer.Call call) throws Exception {
        JsonObject message = call.json();
        String from = str(message, "from");
        String to = str(message, "to");
        if (from.isEmpty() || to.isEmpty() || str(message, "msgId").isEmpty()) {
            throw new BackendServer.Fail(CODE_BAD_MESSAGE, "message without from, to or msgId");
        }
        int type = message.has("type") ? message.get("type").getAsInt() : 0;
        String session = (type == 53 || type == 63) ? to
                : (from.compareTo(to) > 0 ? to + "_" + from : from + "_" + to);
        long seq = sSeqs.containsKey(session) ? sSeqs.get(session) + 1 : 1;
        sSeqs.put(session, seq);
        message.addProperty("seqId", seq);
        // in seconds, as the app stamps its own messages
        message.addProperty("timestamp", System.currentTimeMillis() / 1000);
        List<String> receivers = new ArrayList<>();
        Map<String, JsonObject> groupFeeds = sGroupFeeds.get(to.startsWith("gc_") ? to.substring(3) : to);
        if ((type == 53 || type == 63) && groupFeeds != null) {
            for (String member : groupFeeds.keySet()) {
                if (!member.equals(from)) {
                    receivers.add(member);
                }
            }
        } else if (type == 53 || type == 63) {
            List<String> members = sGroupMembers.get(to);
            if (members == null) {
                members = new ArrayList<>();
                sGroupMembers.put(to, members);
            }
            if (!members.contains(from)) {
                members.add(from);
            }
            for (String member : members) {
                if (!member.equals(from)) {
                    receivers.add(member);
                }
            }
        } else {
            receivers.add(to);
        }
        for (String receiver : receivers) {
            inbox(receiver).add(message);
        }
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", session);
        out.addProperty("seqId", seq);
        out.addProperty("timestamp", message.get("timestamp").getAsLong());
        return out;
    }

    private static synchronized Object sync(BackendServer.Call call) throws Exception {
        Map<String, Integer> feeds = sConnections.get(str(call.json(), "connectionId"));
        if (feeds == null) {
            throw new BackendServer.Fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        JsonArray messages = new JsonArray();
        for (Map.Entry<String, Integer> feed : feeds.entrySet()) {
            List<JsonObject> inbox = sInboxes.get(feed.getKey());
            if (inbox == null) {
                continue;
            }
            int from = Math.max(feed.getValue(), sDelivered.containsKey(feed.getKey()) ? sDelivered.get(feed.getKey()) : 0);
            for (int i = from; i < inbox.size(); i++) {
                messages.add(inbox.get(i));
            }
            feed.setValue(inbox.size());
            sDelivered.put(feed.getKey(), inbox.size());
        }
        return messages;
    }

    private static synchronized Object logout(BackendServer.Call call) throws Exception {
        sConnections.remove(str(call.json(), "connectionId"));
        return new JsonObject();
    }

    private static synchronized Object setTop(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        String user = str(body, "userId");
        if (user.isEmpty() || str(body, "talker").isEmpty()) {
            throw new BackendServer.Fail(CODE_BAD_MESSAGE, "no user or talker");
        }
        Map<String, JsonObject> tops = sTops.get(user);
        if (tops == null) {
            tops = new HashMap<>();
            sTops.put(user, tops);
        }
        String key = str(body, "type") + ":" + str(body, "myFeedId") + ":" + str(body, "talker");
        if (body.has("top") && body.get("top").getAsInt() > 0) {
            JsonObject top = new JsonObject();
            top.addProperty("talker", str(body, "talker"));
            top.addProperty("myFeedId", str(body, "myFeedId"));
            top.addProperty("type", body.get("type").getAsInt());
            tops.put(key, top);
        } else {
            tops.remove(key);
        }
        return new JsonObject();
    }

    private static synchronized Object topList(BackendServer.Call call) throws Exception {
        JsonArray list = new JsonArray();
        Map<String, JsonObject> tops = sTops.get(str(call.json(), "userId"));
        if (tops != null) {
            for (JsonObject top : tops.values()) {
                list.add(top);
            }
        }
        return list;
    }

    private static synchronized Object createGroup(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        JsonObject creator = body.has("creator") ? body.getAsJsonObject("creator") : new JsonObject();
        if (str(creator, "feedId").isEmpty()) {
            throw new BackendServer.Fail(CODE_BAD_MESSAGE, "no creator");
        }
        String id = String.valueOf(sNextGroup++);
        JsonObject group = new JsonObject();
        group.addProperty("groupChatId", id);
        group.addProperty("groupChatName", str(body, "name"));
        group.addProperty("creatorFeedId", str(creator, "feedId"));
        group.addProperty("maxNum", 500);
        group.addProperty("version", 1);
        sGroups.put(id, group);
        Map<String, JsonObject> feeds = new java.util.LinkedHashMap<>();
        feeds.put(str(creator, "feedId"), creator);
        sGroupFeeds.put(id, feeds);
        addFeeds(feeds, body);
        // its members' clients learn of the new group, as of a change
        changed(id, 2, new ArrayList<>(feeds.keySet()));
        return groupFor(id, str(creator, "userId"));
    }

    private static synchronized Object groupInfo(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        JsonArray list = new JsonArray();
        if (body.has("groupChatIds")) {
            for (int i = 0; i < body.getAsJsonArray("groupChatIds").size(); i++) {
                String id = body.getAsJsonArray("groupChatIds").get(i).getAsString();
                if (sGroups.containsKey(id)) {
                    list.add(groupFor(id, str(body, "userId")));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("groupChatList", list);
        return out;
    }

    private static synchronized Object allGroups(BackendServer.Call call) throws Exception {
        String user = str(call.json(), "userId");
        JsonArray list = new JsonArray();
        for (String id : sGroups.keySet()) {
            JsonObject group = groupFor(id, user);
            if (group.has("myFeedId")) {
                list.add(group);
            }
        }
        JsonObject out = new JsonObject();
        out.add("groupChatList", list);
        return out;
    }

    private static synchronized Object groupMembers(BackendServer.Call call) throws Exception {
        String id = str(call.json(), "groupChatId");
        JsonArray list = new JsonArray();
        for (JsonObject feed : groupFeeds(id).values()) {
            JsonObject member = new JsonObject();
            member.addProperty("groupId", id);
            member.addProperty("feedId", str(feed, "feedId"));
            member.addProperty("nickname", str(feed, "title"));
            member.addProperty("headImage", str(feed, "avatarId"));
            member.addProperty("status", 1);
            list.add(member);
        }
        JsonObject out = new JsonObject();
        out.add("memberList", list);
        out.addProperty("version", sGroups.get(id).get("version").getAsString());
        return out;
    }

    private static synchronized Object addGroupMembers(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        List<String> before = new ArrayList<>(groupFeeds(str(body, "groupChatId")).keySet());
        addFeeds(groupFeeds(str(body, "groupChatId")), body);
        return changed(str(body, "groupChatId"), 3, before);
    }

    private static synchronized Object removeGroupMembers(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        Map<String, JsonObject> feeds = groupFeeds(str(body, "groupChatId"));
        List<String> before = new ArrayList<>(feeds.keySet());
        if (body.has("members")) {
            for (int i = 0; i < body.getAsJsonArray("members").size(); i++) {
                feeds.remove(str(body.getAsJsonArray("members").get(i).getAsJsonObject(), "feedId"));
            }
        }
        return changed(str(body, "groupChatId"), 3, before);
    }

    private static synchronized Object updateGroup(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        List<String> before = new ArrayList<>(groupFeeds(str(body, "groupChatId")).keySet());
        sGroups.get(str(body, "groupChatId")).addProperty("groupChatName", str(body, "name"));
        return changed(str(body, "groupChatId"), 2, before);
    }

    private static synchronized Object exitGroup(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        List<String> before = new ArrayList<>(groupFeeds(str(body, "groupChatId")).keySet());
        if (groupFeeds(str(body, "groupChatId")).remove(str(body, "feedId")) == null) {
            throw new BackendServer.Fail(CODE_BAD_MESSAGE, "not a member");
        }
        return changed(str(body, "groupChatId"), 3, before);
    }

    private static synchronized Object removeFeed(BackendServer.Call call) throws Exception {
        String feedId = str(call.json(), "feedId");
        for (String id : sGroupFeeds.keySet()) {
            List<String> before = new ArrayList<>(sGroupFeeds.get(id).keySet());
            if (sGroupFeeds.get(id).remove(feedId) != null) {
                changed(id, 3, before);
            }
        }
        return new JsonObject();
    }

    private static synchronized Object disturbGroup(BackendServer.Call call) throws Exception {
        JsonObject body = call.json();
        JsonObject feed = groupFeeds(str(body, "groupChatId")).get(str(body, "feedId"));
        if (feed == null) {
            throw new BackendServer.Fail(CODE_BAD_MESSAGE, "not a member");
        }
        feed.addProperty("disturb", body.get("disturb").getAsInt());
        return new JsonObject();
    }

    private static List<JsonObject> inbox(String feed) {
        List<JsonObject> inbox = sInboxes.get(feed);
        if (inbox == null) {
            inbox = new ArrayList<>();
            sInboxes.put(feed, inbox);
        }
        return inbox;
    }

    private static Map<String, JsonObject> groupFeeds(String id) throws BackendServer.Fail {
        Map<String, JsonObject> feeds = sGroupFeeds.get(id);
        if (feeds == null) {
            throw new BackendServer.Fail(CODE_BAD_MESSAGE, "no such group chat");
        }
        return feeds;
    }

    private static void addFeeds(Map<String, JsonObject> feeds, JsonObject body) {
        if (body.has("members")) {
            for (int i = 0; i < body.getAsJsonArray("members").size(); i++) {
                JsonObject feed = body.getAsJsonArray("members").get(i).getAsJsonObject();
                feeds.put(str(feed, "feedId"), feed);
            }
        }
    }

    /**
     * A new version of the group; the IM server tells the feeds that were in it of the change (a
     * group notice): event 2 for its name, 3 for its members.
     */
    private static JsonObject changed(String id, int event, List<String> told) {
        JsonObject group = sGroups.get(id);
        group.addProperty("version", group.get("version").getAsLong() + 1);
        for (String feed : told) {
            JsonObject notice = new JsonObject();
            notice.addProperty("event", event);
            notice.addProperty("groupChatId", id);
            inbox(feed).add(notice);
        }
        return new JsonObject();
    }

    /**
     * A service's sync notice (type 54, catalog catalogId) into the user's inbox: from and to are
     * the feeds it concerns, content the notice as the app reads it (headFeed, and the notice's
     * own fields under "content", a JSON text).
     */
    static synchronized void syncNotice(String userId, int catalogId, String from, String to, JsonObject content) {
        if (userId == null) {
            return;
        }
        String session = "sync_" + userId;
        long seq = sSeqs.containsKey(session) ? sSeqs.get(session) + 1 : 1;
        sSeqs.put(session, seq);
        JsonObject notice = new JsonObject();
        notice.addProperty("type", 54);
        notice.addProperty("msgId", "sync-" + (sNextNotice++));
        notice.addProperty("from", from);
        notice.addProperty("to", to);
        notice.addProperty("catalogId", catalogId);
        notice.addProperty("content", content.toString());
        notice.addProperty("seqId", seq);
        notice.addProperty("timestamp", System.currentTimeMillis() / 1000);
        inbox(userId).add(notice);
    }

    /**
     * The platform's operators send a notice (type 50 a group's, 51 a personal one) from its
     * source (from: the app or group whose notice session it is) to a card, into the card's inbox
     * as any message: a notice body (content type 6) with its title (subCatalog), its text
     * (summary, which its session shows), its sender's card at its head (headFeed; none when
     * null), its handle status (msgStatus; none when null) and a button (buttonTitle, opening the
     * sender's card; none when null), its own business number and no expiry. Gives its msgId.
     */
    public static synchronized String sendNotice(int type, String from, String feedId, String sender,
                                                 String title, String text, String handleStatus, String button) {
        String msgId = "notice-" + (sNextNotice++);
        JsonObject body = new JsonObject();
        body.addProperty("bizNo", msgId);
        body.addProperty("subCatalog", title);
        body.addProperty("summary", text);
        body.addProperty("expireTime", -1);
        if (sender != null) {
            body.addProperty("headFeed", sender);
            body.addProperty("headFlag", 1);
        }
        if (handleStatus != null) {
            JsonObject status = new JsonObject();
            status.addProperty("content", handleStatus);
            body.add("msgStatus", status);
        }
        if (button != null) {
            body.addProperty("buttonTitle", button);
            body.addProperty("actionType", 2);
        }
        long seq = sSeqs.containsKey("notices") ? sSeqs.get("notices") + 1 : 1;
        sSeqs.put("notices", seq);
        JsonObject notice = new JsonObject();
        notice.addProperty("type", type);
        notice.addProperty("msgId", msgId);
        notice.addProperty("from", from);
        notice.addProperty("to", feedId);
        notice.addProperty("contentType", 6);
        notice.addProperty("content", body.toString());
        notice.addProperty("seqId", seq);
        notice.addProperty("timestamp", System.currentTimeMillis() / 1000);
        inbox(feedId).add(notice);
        return msgId;
    }

    /** The group as the user sees it: myFeedId is the user's feed in it, if any. */
    private static JsonObject groupFor(String id, String userId) {
        JsonObject group = sGroups.get(id).deepCopy();
        group.addProperty("currNum", sGroupFeeds.get(id).size());
        for (JsonObject feed : sGroupFeeds.get(id).values()) {
            if (!userId.isEmpty() && userId.equals(str(feed, "userId"))) {
                group.addProperty("myFeedId", str(feed, "feedId"));
                group.addProperty("disturbStatus", feed.has("disturb") ? feed.get("disturb").getAsInt() : 0);
            }
        }
        return group;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
