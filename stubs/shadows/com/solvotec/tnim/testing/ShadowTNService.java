/*
 * Two static fields hold the state: initConfig sets the user id, initRouter sets the chat server,
 * and reset clears both. ShadowMsgSender shares this state by reading userId and calling post for
 * group notices. post returns the raw reply packet. ok counts a reply as success only when its
 * meta.code parses as 0, and code gives -1 for a missing or unreadable reply, which is the value
 * onFailed receives. Group ids pass through MsgUtils.rebuildChatId before they are sent, and
 * talkers pass through MsgUtils.rebuildId before they are matched against local sessions. A pin
 * changes a local session only when that session already exists.
 */
package com.solvotec.tnim.testing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.http.BizCallback;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the service calls of the IM SDK (TNService's natives live in libtmtpSdk, which is
 * not here), for pinning sessions and for group chats: they go as JSON over HTTP to the first
 * group-chat server given by initRouter (backendstub.ImEndpoints), the local sessions follow the
 * server's answer, and the callback gets the server's reply packet. The other calls are not
 * written (they answer nothing).
 */
@Implements(className = "com.solvotec.tnim.http.TNService", isInAndroidSdk = false)
public class ShadowTNService {

    private static String sUserId;
    private static String sChatServer;

    @Resetter
    public static synchronized void reset() {
        sUserId = null;
        sChatServer = null;
    }

    static synchronized String userId() {
        return sUserId;
    }

    @Implementation
    protected static synchronized void initConfig(String token, String uid, String deviceId, String appVersion,
                                                  int sdkVersion, int toonType, String pem) {
        sUserId = uid;
    }

    @Implementation
    protected static synchronized void initRouter(ArrayList<String> chatServers, ArrayList<String> appServers,
                                                  ArrayList<String> contactServers) {
        sChatServer = chatServers == null || chatServers.isEmpty() ? null : chatServers.get(0);
        if (sChatServer != null && !sChatServer.startsWith("http")) {
            sChatServer = "http://" + sChatServer;
        }
    }

    /**
     * Pins (id 1) or unpins (0) the session of talker (cid) and my feed (uid) of the given type.
     */
    @Implementation
    protected static void setSessionTopStatus(String cid, String uid, int oprType, int id, long seqId, BizCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", sUserId);
        body.addProperty("talker", cid);
        body.addProperty("myFeedId", uid);
        body.addProperty("type", oprType);
        body.addProperty("top", id);
        String reply = post("/session/setTop", body);
        if (ok(reply)) {
            setLocalTop(oprType, uid, cid, id > 0);
            if (callback != null) {
                callback.onSuccess(reply);
            }
        } else if (callback != null) {
            callback.onFailed(code(reply), "set session top failed");
        }
    }

    /** Brings the local sessions' pins in line with the server's list. */
    @Implementation
    protected static void obtainSessionTopStatus(BizCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", sUserId);
        String reply = post("/session/topList", body);
        if (ok(reply)) {
            for (JsonElement e : JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject top = e.getAsJsonObject();
                String myFeedId = top.get("myFeedId").isJsonNull() ? null : top.get("myFeedId").getAsString();
                setLocalTop(top.get("type").getAsInt(), myFeedId, top.get("talker").getAsString(), true);
            }
            if (callback != null) {
                callback.onSuccess(reply);
            }
        } else if (callback != null) {
            callback.onFailed(code(reply), "obtain session top failed");
        }
    }

    @Implementation
    protected static void createGroupChat(Feed feed, String toName, ArrayList<Feed> members, BizCallback callback) {
        JsonObject body = new JsonObject();
        body.add("creator", new Gson().toJsonTree(feed));
        body.addProperty("name", toName);
        body.add("members", new Gson().toJsonTree(members));
        answer(post("/groupchat/create", body), callback);
    }

    @Implementation
    protected static void obtainGroupChatInfo(List<String> groupChatIds, BizCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", sUserId);
        body.add("groupChatIds", new Gson().toJsonTree(groupChatIds));
        answer(post("/groupchat/info", body), callback);
    }

    @Implementation
    protected static void obtainAllGroupChat(String userId, BizCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        answer(post("/groupchat/all", body), callback);
    }

    @Implementation
    protected static void obtainMembersByGroupChatId(String groupChatId, BizCallback callback) {
        answer(post("/groupchat/members", group(groupChatId)), callback);
    }

    /** As TNPChatService calls it: the group, the inviting feed and its title, how, the feeds. */
    @Implementation
    protected static void addGroupChatMembers(long groupId, String feedId, String title, int addType,
                                              ArrayList<Feed> items, BizCallback callback) {
        JsonObject body = group(String.valueOf(groupId));
        body.add("members", new Gson().toJsonTree(items));
        answer(post("/groupchat/addMembers", body), callback);
    }

    /** As TNPChatService calls it: the removing feed and its title, the group, the feeds. */
    @Implementation
    protected static void removeGroupChatMembers(String feedId, String title, long groupId, ArrayList<Feed> members,
                                                 BizCallback callback) {
        JsonObject body = group(String.valueOf(groupId));
        body.add("members", new Gson().toJsonTree(members));
        answer(post("/groupchat/removeMembers", body), callback);
    }

    /** As TNPChatService calls it: the group, its new name, the renaming feed and its title. */
    @Implementation
    protected static void updateGroupChat(long groupId, String name, String feedId, String title, BizCallback callback) {
        JsonObject body = group(String.valueOf(groupId));
        body.addProperty("name", name);
        answer(post("/groupchat/update", body), callback);
    }

    /** As TNPChatService calls it: the group, the leaving feed and its title. */
    @Implementation
    protected static void exitGroupChat(String groupChatId, String feedId, String title, BizCallback callback) {
        JsonObject body = group(groupChatId);
        body.addProperty("feedId", feedId);
        answer(post("/groupchat/exit", body), callback);
    }

    /** As TNPChatService calls it: the deleted card's feed, its user and title; it leaves all its groups. */
    @Implementation
    protected static void removeGroupChatByFeedId(String feedId, String userId, String title, BizCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("feedId", feedId);
        answer(post("/groupchat/removeFeed", body), callback);
    }

    /** As TNPChatService calls it: my feed, the group, 1 to mute it or 0. */
    @Implementation
    protected static void changeDisturb(String feedId, String groupChatId, int disturb, BizCallback callback) {
        JsonObject body = group(groupChatId);
        body.addProperty("feedId", feedId);
        body.addProperty("disturb", disturb);
        answer(post("/groupchat/disturb", body), callback);
    }

    private static JsonObject group(String groupChatId) {
        JsonObject body = new JsonObject();
        body.addProperty("groupChatId", MsgUtils.rebuildChatId(groupChatId));
        return body;
    }

    private static void answer(String reply, BizCallback callback) {
        if (callback == null) {
            return;
        }
        if (ok(reply)) {
            callback.onSuccess(reply);
        } else {
            callback.onFailed(code(reply), "group chat call failed");
        }
    }

    private static void setLocalTop(int type, String myFeedId, String talker, boolean top) {
        CTNSession session = ShadowDataProvider.getSession(ChatUtil.getSession(type, myFeedId, MsgUtils.rebuildId(type, talker)));
        if (session != null) {
            session.setTop(top);
            ShadowDataProvider.updateSession(session);
        }
    }

    private static boolean ok(String reply) {
        return reply != null && code(reply) == 0;
    }

    private static int code(String reply) {
        try {
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("meta").get("code").getAsInt();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The reply packet, or null when the server can't be reached. */
    static String post(String path, JsonObject body) {
        String base;
        synchronized (ShadowTNService.class) {
            base = sChatServer;
        }
        if (base == null) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            conn.disconnect();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
