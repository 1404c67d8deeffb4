/*
 * Static fields hold one client for the whole test process, and reset clears them between tests.
 * init must run before addHostInfo, since init clears the host list, and post only ever uses the
 * first host added. login needs that host; it stores the connection id and starts the daemon
 * poller. Every request goes through post, which returns the reply's data only when meta.code is
 * 0, so a server error looks the same as a server that can't be reached. syncOnce is synchronized
 * on the class, so the poller and reqSync never sync at the same time. Only the first batch after
 * a login is passed to onRecvSyncedMsg as not online.
 */
package com.solvotec.tnim.testing;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotec.im.service.MsgConstants;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.push.TNCallback;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatList;
import com.syvero.toon.message.chat.utils.TNPChatService;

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
 * Stand-in for the IM client of the SDK (MsgSender's natives live in libtmtpSdk, which is not
 * here). Instead of the native TCP protocol it speaks JSON over HTTP to the IM server stand-in
 * (backendstub.ImEndpoints) at the first host given by addHostInfo: login opens a connection
 * and a thread that syncs it every {@link #POLL_MS} ms; a sent message is stored locally as
 * sending, and stored as sent with the server's sequence when the server takes it, the last
 * message of its session (made when new); a message
 * that arrives is stored, its session counts it as unread, and TNCallback hears of both, as the
 * native client reports them. A revoked message goes to the other end as an operation on its id;
 * both ends keep a notice (content type 2000) in its place. A group notice from the server
 * (a group's name or members changed) is handled as the native client does: the group's info
 * is fetched and stored, and TNCallback.onEventNotice tells the app (events 2 and 3). A service's
 * sync notice (type 54, of a catalog) goes to TNCallback.onRecvSyncedMsg, as the native client
 * hands it on. A notice (types 50, 51) is a message as any other, its new session named by
 * its title. Listed in the IM tests' @Config (with ShadowDataProvider, whose
 * store it writes).
 */
@Implements(className = "com.solvotec.tnim.push.MsgSender", isInAndroidSdk = false)
public class ShadowMsgSender {

    static final int POLL_MS = 100;

    private static String sUserId;
    private static String[] sFeeds;
    private static final List<String> sHosts = new ArrayList<>();
    private static volatile String sConnection;
    /** Whether the connection's first sync, which brings what arrived while logged out, is still to come. */
    private static volatile boolean sOffline;
    private static Thread sPoller;

    @Resetter
    public static synchronized void reset() {
        stopPolling();
        sUserId = null;
        sFeeds = null;
        sHosts.clear();
        sConnection = null;
    }

    @Implementation
    protected static void setCallback(TNCallback callback) {
        // the callbacks are TNCallback's static methods
    }

    @Implementation
    protected static synchronized boolean init(String uid, String did, String deviceToken, String appver,
                                               int ttyp, int ptyp, String[] feedIdList, String path) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        sUserId = uid;
        sFeeds = feedIdList;
        sHosts.clear();
        return true;
    }

    @Implementation
    protected static synchronized void addHostInfo(String host, short port, boolean isTcps) {
        // the port goes as the native client takes it, 16 bits unsigned
        sHosts.add("http://" + host + ":" + (port & 0xffff) + "/" + (isTcps ? "api.imssl.syvero.com" : "api.im.syvero.com"));
    }

    @Implementation
    protected static void login(String userName, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", sUserId);
        body.addProperty("token", token);
        JsonArray feeds = new JsonArray();
        if (sFeeds != null) {
            for (String feed : sFeeds) {
                feeds.add(feed);
            }
        }
        body.add("feeds", feeds);
        JsonElement data = post("/im/login", body);
        if (data != null) {
            sConnection = data.getAsJsonObject().get("connectionId").getAsString();
            sOffline = true;
            startPolling();
        }
    }

    @Implementation
    protected static void loginOut(boolean force) {
        stopPolling();
        if (sConnection != null) {
            JsonObject body = new JsonObject();
            body.addProperty("connectionId", sConnection);
            post("/im/logout", body);
            sConnection = null;
        }
    }

    @Implementation
    protected static boolean sendMessage(CTNMessage message) {
        if (message == null) {
            return false;
        }
        message.setSessionId(sessionOf(message, true));
        message.setSendStatus(1);
        ShadowDataProvider.addMessage(message);
        JsonElement data = sConnection == null ? null : post("/im/send", toJson(message));
        if (data == null) {
            message.setSendStatus(3);
            ShadowDataProvider.updateMessage(message);
            TNCallback.onMsgSendResp(message.getSessionId(), message.getMsgId(), message.getSeqId(), -1);
            return false;
        }
        message.setSeqId(data.getAsJsonObject().get("seqId").getAsLong());
        message.setTimestamp(data.getAsJsonObject().get("timestamp").getAsLong());
        message.setSendStatus(2);
        ShadowDataProvider.updateMessage(message);
        inSession(message, 0);
        TNCallback.onMsgSendResp(message.getSessionId(), message.getMsgId(), message.getSeqId(), 0);
        return true;
    }

    /** Revokes a sent message of mine: the other end is told, and both keep a notice instead. */
    @Implementation
    protected static boolean revokeMessage(String sessionId, String msgId, String operateFeedId, String operateName) {
        CTNMessage message = ShadowDataProvider.getMessage(sessionId, msgId);
        if (message == null || sConnection == null) {
            return false;
        }
        JsonObject operation = toJson(message);
        operation.addProperty("msgId", msgId + "-revoke");
        operation.addProperty("revokes", msgId);
        operation.addProperty("senderName", operateName);
        boolean sent = post("/im/send", operation) != null;
        if (sent) {
            replaceWithNotice(message, "你撤回了一条消息");
        }
        TNCallback.onOperateMsgResp(sessionId, msgId, MsgConstants.ChatOperateMessage.OPERATE_REVOKE, sent);
        return sent;
    }

    private static void replaceWithNotice(CTNMessage message, String text) {
        JsonObject notice = new JsonObject();
        notice.addProperty("text", text);
        message.setContentType(2000);
        message.setContent(notice.toString());
        ShadowDataProvider.updateMessage(message);
        // a session whose last message this was shows the notice
        CTNSession session = ShadowDataProvider.getSession(message.getSessionId());
        if (session != null && message.getMsgId().equals(session.getLastMsgId())) {
            session.setLastMsg(text);
            ShadowDataProvider.addSession(session);
        }
    }

    /** Asks for what has arrived now, without waiting for the next poll. */
    @Implementation
    protected static void reqSync(int total, String deviceToken) {
        syncOnce();
    }

    // ------------------------------------------------------------------ receiving

    private static synchronized void startPolling() {
        stopPolling();
        sPoller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    syncOnce();
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "im-sync");
        sPoller.setDaemon(true);
        sPoller.start();
    }

    private static synchronized void stopPolling() {
        if (sPoller != null) {
            sPoller.interrupt();
            sPoller = null;
        }
    }

    static synchronized void syncOnce() {
        String connection = sConnection;
        if (connection == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("connectionId", connection);
        JsonElement data = post("/im/sync", body);
        if (data == null || !data.isJsonArray()) {
            return;
        }
        boolean online = !sOffline;
        sOffline = false;
        for (JsonElement e : data.getAsJsonArray()) {
            if (e.getAsJsonObject().has("event")) {
                groupChanged(e.getAsJsonObject());
                continue;
            }
            CTNMessage message = fromJson(e.getAsJsonObject());
            if (message.getType() == MsgConstants.SYNC_MSG) {
                // a service's sync notice goes to the app as such, not into a session
                TNCallback.onRecvSyncedMsg(message, online);
                continue;
            }
            String revoked = str(e.getAsJsonObject(), "revokes");
            if (revoked != null) {
                CTNMessage original = ShadowDataProvider.getMessage(message.getSessionId(), revoked);
                if (original != null) {
                    replaceWithNotice(original, message.getSenderName() + "撤回了一条消息");
                    TNCallback.onOperateMsgResp(message.getSessionId(), revoked, MsgConstants.ChatOperateMessage.OPERATE_REVOKE, true);
                }
                continue;
            }
            ShadowDataProvider.addMessage(message);
            inSession(message, 1);
            TNCallback.onMsgRecved(message);
        }
    }

    /**
     * A group notice: the group's name (event 2) or members (event 3) changed. As the native
     * client does, the new info is fetched from the group-chat server and stored before the app
     * hears of it; the members go to the app in the server's reply, which it stores itself.
     */
    private static void groupChanged(JsonObject notice) {
        String id = str(notice, "groupChatId");
        JsonObject body = new JsonObject();
        if (notice.get("event").getAsInt() == 2) {
            body.addProperty("userId", ShadowTNService.userId());
            JsonArray ids = new JsonArray();
            ids.add(id);
            body.add("groupChatIds", ids);
            Pair<MetaBean, TNPFeedGroupChatList> info = TNPChatService.parseResponse(
                    ShadowTNService.post("/groupchat/info", body), TNPFeedGroupChatList.class);
            if (info != null && info.second != null && info.second.getGroupChatList() != null) {
                ShadowDataProvider.updateGroupInfo(info.second.getGroupChatList());
            }
            TNCallback.onEventNotice(2, 0, "{\"topics\":[\"" + id + "\"]}");
        } else {
            body.addProperty("groupChatId", id);
            JsonArray message = new JsonArray();
            message.add(ShadowTNService.post("/groupchat/members", body));
            JsonObject param = new JsonObject();
            param.add("message", message);
            TNCallback.onEventNotice(3, 0, param.toString());
        }
    }

    /**
     * The session of a message that arrived (one more unread) or that I sent (none): created when
     * new, its last message.
     */
    private static void inSession(CTNMessage message, int unread) {
        CTNSession session = ShadowDataProvider.getSession(message.getSessionId());
        if (session == null) {
            session = new CTNSession();
            session.setSessionId(message.getSessionId());
            session.setType(message.getType());
            session.setTopic(message.getTalker());
            session.setMyFeedId(message.getMyFeedId());
            // a notice's session is named by its title, as the app names a notice of an app it
            // has no info of (PushReceiver)
            if (message.getMsgBody() instanceof NoticeBody) {
                session.setTitle(((NoticeBody) message.getMsgBody()).getSubCatalog());
            }
        }
        session.setLastMsgId(message.getMsgId());
        session.setLastMsg(ShadowDataProvider.getAbstractText(message));
        session.setLastTime(message.getTimestamp());
        session.setSortTime(message.getTimestamp());
        session.setUnreadCount(session.getUnreadCount() + unread);
        ShadowDataProvider.addSession(session);
    }

    // ------------------------------------------------------------------ wire

    private static String sessionOf(CTNMessage m, boolean mine) {
        int type = m.getType();
        String talker = (mine || type == 53 || type == 63) ? m.getTo() : m.getFrom();
        String myFeedId = mine ? m.getFrom() : m.getTo();
        return ChatUtil.getSession(type, myFeedId, talker);
    }

    private static JsonObject toJson(CTNMessage m) {
        JsonObject o = new JsonObject();
        o.addProperty("type", m.getType());
        o.addProperty("msgId", m.getMsgId());
        o.addProperty("from", m.getFrom());
        o.addProperty("to", m.getTo());
        o.addProperty("fromClientId", m.getFromClientId());
        o.addProperty("toClientId", m.getToClientId());
        o.addProperty("contentType", m.getContentType());
        o.addProperty("content", m.getContent());
        o.addProperty("addition", m.getAddition());
        o.addProperty("pushInfo", m.getPushInfo());
        o.addProperty("senderName", m.getSenderName());
        o.addProperty("priority", m.getPriority());
        return o;
    }

    private static CTNMessage fromJson(JsonObject o) {
        CTNMessage m = new CTNMessage();
        m.setType(o.get("type").getAsInt());
        m.setMsgId(str(o, "msgId"));
        m.setFrom(str(o, "from"));
        m.setTo(str(o, "to"));
        m.setFromClientId(str(o, "fromClientId"));
        m.setToClientId(str(o, "toClientId"));
        m.setContentType(o.has("contentType") ? o.get("contentType").getAsInt() : 0);
        m.setContent(str(o, "content"));
        m.setAddition(str(o, "addition"));
        m.setPushInfo(str(o, "pushInfo"));
        m.setSenderName(str(o, "senderName"));
        m.setPriority(o.has("priority") ? o.get("priority").getAsInt() : 0);
        m.setCatalogId(o.has("catalogId") ? o.get("catalogId").getAsInt() : 0);
        m.setSeqId(o.get("seqId").getAsLong());
        m.setTimestamp(o.get("timestamp").getAsLong());
        m.setIsMyself(0);
        m.setSendStatus(2);
        int type = m.getType();
        boolean group = type == 53 || type == 63;
        m.setTalker(group ? m.getTo() : m.getFrom());
        m.setFeedId(m.getFrom());
        m.setMyFeedId(group ? null : m.getTo());
        m.setSessionId(sessionOf(m, false));
        return m;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The reply's data, or null when the server can't be reached or answers with an error. */
    private static JsonElement post(String path, JsonObject body) {
        String base;
        synchronized (ShadowMsgSender.class) {
            base = sHosts.isEmpty() ? null : sHosts.get(0);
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
            JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            if (reply.getAsJsonObject("meta").get("code").getAsInt() != 0) {
                return null;
            }
            return reply.get("data");
        } catch (Exception e) {
            return null;
        }
    }
}
