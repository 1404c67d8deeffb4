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
 * connection's feeds since its last sync, "/im/logout" {connectionId} closes it.
 * The session settings of the IM SDK's service calls live with the group-chat service
 * ("api.new.groupchat.syvero.com"): "/session/setTop" {userId, talker, myFeedId, type, top}
 * pins or unpins a session of the user, "/session/topList" {userId} lists the pinned ones.
 */
public final class ImEndpoints {

    static final String KEY = "api.im.syvero.com";
    static final String SSL_KEY = "api.imssl.syvero.com";
    static final String CHAT_KEY = "api.new.groupchat.syvero.com";
    static final int CODE_NOT_LOGGED_IN = 4101;
    static final int CODE_BAD_MESSAGE = 4102;

    /** Everything delivered to a feed, in order. */
    private static final Map<String, List<JsonObject>> sInboxes = new HashMap<>();
    /** Next sequence per session. */
    private static final Map<String, Long> sSeqs = new HashMap<>();
    /** Feeds that have spoken in a group. */
    private static final Map<String, List<String>> sGroupMembers = new HashMap<>();
    /** Open connections: feeds and the read position in each inbox. */
    private static final Map<String, Map<String, Integer>> sConnections = new HashMap<>();
    private static int sNextConnection = 1;
    /** Pinned sessions per user, by "type:myFeedId:talker". */
    private static final Map<String, Map<String, JsonObject>> sTops = new HashMap<>();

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
                // a new connection gets what arrived while the feed was offline
                feeds.put(feed, 0);
            }
        }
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
        message.addProperty("timestamp", System.currentTimeMillis());
        List<String> receivers = new ArrayList<>();
        if (type == 53 || type == 63) {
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
            List<JsonObject> inbox = sInboxes.get(receiver);
            if (inbox == null) {
                inbox = new ArrayList<>();
                sInboxes.put(receiver, inbox);
            }
            inbox.add(message);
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
            for (int i = feed.getValue(); i < inbox.size(); i++) {
                messages.add(inbox.get(i));
            }
            feed.setValue(inbox.size());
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

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
