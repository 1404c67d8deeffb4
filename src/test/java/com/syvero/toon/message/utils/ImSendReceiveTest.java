/*
 * Exercises the IM client against the local backend. connect opens the store, writes credentials
 * and starts ToonPushService for one card, and MsgSendModel sends and revokes texts. post plays
 * the other end through /im/login, /im/sync and /im/send, and creates cards through an identity
 * endpoint. Results are read by polling: waitForMessage and noticeOf query ChatDBManager for up to
 * five seconds while idling the main looper, and the notification tests read the shadow
 * NotificationManager. Each test connects a different own card, c_300 to c_305, so its session
 * starts without another test's messages, and each destroys the service it connected.
 */
package com.syvero.toon.message.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.push.ToonPushService;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.solvotec.tnim.testing.ShadowMsgSender;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatTransitActivity;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backendstub.BackendServer;

/**
 * A chat text goes out through the IM client to the IM server stand-in, is stored as sent, and
 * reaches the other end; the other end's answer comes in, is stored and counts as unread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDataProvider.class, ShadowMsgSender.class}, instrumentedPackages = {
        "com.solvotec.tnim.chat.DataProvider", "com.solvotec.tnim.chat.ChatManager",
        "com.solvotec.tnim.push.MsgSender", "com.solvotec.tnim.http.TNService"})
public class ImSendReceiveTest {

    // ME and FRIEND serve the first test. IM is the backend base to which post appends a path.
    private static final String ME = "c_300";
    private static final String FRIEND = "c_400";
    private static final String IM = "http://127.0.0.1:18090/api.im.syvero.com";

    @BeforeClass
    public static void startBackend() {
        // Started once before the tests; connect's host list and post both use port 18090.
        BackendServer.ensureStarted(18090);
    }

    @Test
    public void aTextGoesOutAndTheAnswerComesIn() throws Exception {
        // Connects as card ME before sending, so the message goes out over the service's
        // connection.
        ServiceController<ToonPushService> service = connect(ME);

        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText("hello");
        TNMessage message = new TNMessage.Builder(ME, FRIEND, "u_400").content(body).build();
        message.setMyFeedId(ME);
        message.setTalker(FRIEND);
        // The session id used to find the message below is ChatUtil.getSession(52, ME, FRIEND).
        MsgSendModel.getInstance().sendMessage(message);

        String session = ChatUtil.getSession(52, ME, FRIEND);
        // Waits until the message is stored with send status 2, and then also requires a positive
        // seq id on it.
        CTNMessage sent = waitForMessage(session, message.getMsgId(), 2);
        assertTrue(sent.getSeqId() > 0);

        // the friend's connection gets it
        JsonObject login = new JsonObject();
        login.addProperty("userId", "u_400");
        login.addProperty("token", "token_400");
        JsonArray feeds = new JsonArray();
        feeds.add(FRIEND);
        login.add("feeds", feeds);
        // Logs FRIEND's user in with its one card; the reply's data carries the connectionId the
        // sync needs.
        String friendConnection = post("/im/login", login).getAsJsonObject().get("connectionId").getAsString();
        JsonObject sync = new JsonObject();
        sync.addProperty("connectionId", friendConnection);
        // The sync returns the friend's inbox as an array, which must hold exactly one entry whose
        // content is the JSON text of the sent body.
        JsonArray inbox = post("/im/sync", sync).getAsJsonArray();
        assertEquals(1, inbox.size());
        assertEquals("{\"text\":\"hello\"}", inbox.get(0).getAsJsonObject().get("content").getAsString());

        // the friend answers
        JsonObject answer = new JsonObject();
        answer.addProperty("type", 52);
        answer.addProperty("msgId", "answer-1");
        answer.addProperty("from", FRIEND);
        answer.addProperty("to", ME);
        answer.addProperty("contentType", 1);
        answer.addProperty("content", "{\"text\":\"hi\"}");
        // The answer is posted as coming from FRIEND to ME, and post fails unless the meta code is
        // 0.
        post("/im/send", answer);

        // The answer is matched by msgId "answer-1" and send status 2, and its body is read back
        // as a TextBody holding "hi".
        CTNMessage received = waitForMessage(session, "answer-1", 2);
        assertEquals("hi", ((CommonBody.TextBody) received.getMsgBody()).getText());
        // Only the answer counts as unread, not the own sent text, so the count is 1.
        assertEquals(1, new BusinessNoticeModel().getSessionUnReadCount(session));
        service.destroy();
    }

    @Test
    public void aTextGoesOutWhenTheTlsHostIsOnAHighPort() throws Exception {
        // the server list names a TLS host too, on a port above 32767
        ArrayList<String> tls = new ArrayList<>();
        tls.add("127.0.0.1:44300");
        // The TLS list goes in as imSslIp next to the plain host, and the send must still reach
        // status 2.
        ServiceController<ToonPushService> service = connect("c_304", tls);

        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText("hello");
        TNMessage message = new TNMessage.Builder("c_304", FRIEND, "u_400").content(body).build();
        message.setMyFeedId("c_304");
        message.setTalker(FRIEND);
        MsgSendModel.getInstance().sendMessage(message);
        waitForMessage(ChatUtil.getSession(52, "c_304", FRIEND), message.getMsgId(), 2);
        service.destroy();
    }

    @Test
    public void aMessageSentWhileLoggedOutArrivesAtTheNextLogin() throws Exception {
        // The message to c_303 is posted before any connection for c_303 exists, so the backend
        // has to keep it until that card connects.
        JsonObject message = new JsonObject();
        message.addProperty("type", 52);
        message.addProperty("msgId", "offline-1");
        message.addProperty("from", "c_403");
        message.addProperty("to", "c_303");
        message.addProperty("contentType", 1);
        message.addProperty("content", "{\"text\":\"while you were out\"}");
        post("/im/send", message);

        // Connecting afterwards must bring the kept message in, stored with status 2 and counted
        // as one unread.
        ServiceController<ToonPushService> service = connect("c_303");
        String session = ChatUtil.getSession(52, "c_303", "c_403");
        CTNMessage received = waitForMessage(session, "offline-1", 2);
        assertEquals("while you were out", ((CommonBody.TextBody) received.getMsgBody()).getText());
        assertEquals(1, new BusinessNoticeModel().getSessionUnReadCount(session));
        service.destroy();
    }

    /** Logged in: the IM module has its context, the IM store is open, the push service is connected. */
    private static ServiceController<ToonPushService> connect(String me) throws Exception {
        // With no TLS hosts, imSslIp is put as null.
        return connect(me, null);
    }

    private static ServiceController<ToonPushService> connect(String me, ArrayList<String> tlsHosts) throws Exception {
        // The user is always u_300; only the card in feedList changes between tests.
        IMContextUtils.initApp(RuntimeEnvironment.getApplication());
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_300");
        config.setToken("token_300");
        config.setDeviceId("device_300");
        config.setUserName("me");
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), config);
        // the login keeps the IM credentials where the push service reads them; when an earlier
        // test of this JVM opened the IM store, initDbManger does not write them again
        RuntimeEnvironment.getApplication().getSharedPreferences("push_pref", Context.MODE_PRIVATE).edit()
                .putString("userId", "u_300").putString("userToken", "token_300")
                .putString("deviceId", "device_300").commit();
        MessageDocker.getInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToonPushService.class);
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("127.0.0.1:18090");
        intent.putExtra("imNormalIp", hosts);
        // tlsHosts may be null, which the one-argument overload passes.
        intent.putExtra("imSslIp", tlsHosts);
        intent.putExtra("feedList", new String[]{me});
        ServiceController<ToonPushService> service = Robolectric.buildService(ToonPushService.class, intent).create();
        // Two start commands with start ids 1 and 2; the sleep between them is explained inline.
        service.startCommand(0, 1);
        Thread.sleep(200); // the service's message thread gets its handler
        service.startCommand(0, 2);

        // The caller owns the controller and destroys it at the end of its test.
        return service;
    }

    @Test
    public void aRevokedTextLeavesANoticeAtBothEnds() throws Exception {
        ServiceController<ToonPushService> service = connect("c_301");
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText("oops");
        TNMessage message = new TNMessage.Builder("c_301", "c_401", "u_401").content(body).build();
        message.setMyFeedId("c_301");
        message.setTalker("c_401");
        MsgSendModel.getInstance().sendMessage(message);
        String session = ChatUtil.getSession(52, "c_301", "c_401");
        // The text must be stored with status 2 before it is revoked.
        waitForMessage(session, message.getMsgId(), 2);

        // Revoking as c_301 named "me" replaces the stored message with a notice of content type
        // 2000 under the same msgId; noticeOf reads that notice's text.
        MsgSendModel.getInstance().revokeMessage(session, message.getMsgId(), "c_301", "me");
        assertEquals("你撤回了一条消息", noticeOf(session, message.getMsgId()));

        // the friend revokes an answer that came in
        JsonObject answer = new JsonObject();
        answer.addProperty("type", 52);
        answer.addProperty("msgId", "answer-2");
        answer.addProperty("from", "c_401");
        answer.addProperty("to", "c_301");
        answer.addProperty("contentType", 1);
        answer.addProperty("content", "{\"text\":\"hi\"}");
        post("/im/send", answer);
        waitForMessage(session, "answer-2", 2);
        // The same JSON object is reused: addProperty replaces msgId with a new id, and adds
        // revokes pointing at "answer-2" and senderName "friend", which the notice text then
        // starts with.
        answer.addProperty("msgId", "answer-2-revoke");
        answer.addProperty("revokes", "answer-2");
        answer.addProperty("senderName", "friend");
        post("/im/send", answer);
        // The revoked answer keeps its msgId "answer-2" in the store, now holding the notice.
        assertEquals("friend撤回了一条消息", noticeOf(session, "answer-2"));
        service.destroy();
    }

    @Test
    public void aMessageIsNotifiedWhileNoChatIsOpen() throws Exception {
        ServiceController<ToonPushService> service = connect("c_302");
        // the main screen counts the app's screens from the one showing; the user leaves it
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The listener is registered while one screen shows. Pausing and stopping that screen then
        // leaves no screen of the app in front.
        MessageDocker.getInstance().registerActivityListener(RuntimeEnvironment.getApplication());
        screen.pause().stop();
        JsonObject card = new JsonObject();
        card.addProperty("title", "Friend");
        // Creates a card titled "Friend" on the identity endpoint. Its feedId becomes the sender,
        // and the title appears in the notification.
        String friend = post("http://127.0.0.1:18090/identity-api.example/user/createCard", card)
                .getAsJsonObject().get("feedId").getAsString();

        JsonObject message = new JsonObject();
        message.addProperty("type", 52);
        message.addProperty("msgId", "notified-1");
        message.addProperty("from", friend);
        message.addProperty("to", "c_302");
        message.addProperty("contentType", 1);
        message.addProperty("content", "{\"text\":\"hi\"}");
        message.addProperty("pushInfo", "hi");
        SharedPreferencesUtil.getInstance().setAcceptNotifyMessageDetail(true); // the default; a settings test may have changed it
        Thread.sleep(2100); // the app notifies at most once in two seconds; an earlier test's message may be last
        post("/im/send", message);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        // Polls the shadow NotificationManager for up to five seconds, idling the main looper each
        // round, until a notification exists.
        while (shadowOf(notifications).size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The content text is the card title, a colon, then "hi".
        assertEquals("Friend:hi", shadowOf(notifications.getActiveNotifications()[0].getNotification())
                .getContentText().toString());

        // tapped, it opens the chat with the friend
        Intent tap = shadowOf(notifications.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
        Robolectric.buildActivity(ChatTransitActivity.class, tap).setup();
        Intent chat = MainScreenTest.nextStarted(ChatActivity.class);
        assertEquals(friend, chat.getStringExtra("talker"));
        assertEquals("c_302", chat.getStringExtra("myFeedId"));
        service.destroy();
    }

    @Test
    public void aMessageIsNotNotifiedWhileTheAppIsOpen() throws Exception {
        ServiceController<ToonPushService> service = connect("c_305");
        // the main screen counts the app's screens while the one that opened it still shows;
        // that one stops once the main screen is up
        ActivityController<Activity> opener = Robolectric.buildActivity(Activity.class).setup();
        MessageDocker.getInstance().registerActivityListener(RuntimeEnvironment.getApplication());
        // A second screen is set up and left showing, so stopping the opener still leaves a screen
        // of the app in front.
        Robolectric.buildActivity(Activity.class).setup();
        opener.pause().stop();
        JsonObject card = new JsonObject();
        card.addProperty("title", "Friend");
        String friend = post("http://127.0.0.1:18090/identity-api.example/user/createCard", card)
                .getAsJsonObject().get("feedId").getAsString();

        JsonObject message = new JsonObject();
        message.addProperty("type", 52);
        message.addProperty("msgId", "open-1");
        message.addProperty("from", friend);
        message.addProperty("to", "c_305");
        message.addProperty("contentType", 1);
        message.addProperty("content", "{\"text\":\"hi\"}");
        message.addProperty("pushInfo", "hi");
        SharedPreferencesUtil.getInstance().setAcceptNotifyMessageDetail(true);
        Thread.sleep(2100); // the app notifies at most once in two seconds
        post("/im/send", message);

        // Once the message is stored the receiving path has run. The further 500 ms and idle give
        // any notification time to be posted before checking that none is.
        waitForMessage(ChatUtil.getSession(52, "c_305", friend), "open-1", 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        service.destroy();
    }

    /** The notice's text once the message has been replaced by one (content type 2000). */
    private static String noticeOf(String session, String msgId) throws InterruptedException {
        // Polls for up to five seconds. The replaced message keeps its msgId, so looking it up by
        // id finds the notice once its content type is 2000, and the body is cast to IMNoticeBody.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            CTNMessage m = ChatDBManager.getMessage(session, msgId);
            if (m != null && m.getContentType() == 2000) {
                return ((ToonBizBody.IMNoticeBody) m.getMsgBody()).getText();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("message " + msgId + " not revoked");
    }

    // Each round idles the main looper, then reads getMessages(session, 0, 50). A message matches
    // only when both its msgId and the given send status agree, so one stored with another status
    // keeps the loop waiting; a null list counts as not yet.
    private static CTNMessage waitForMessage(String session, String msgId, int sendStatus) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<CTNMessage> list = ChatDBManager.getMessages(session, 0, 50);
            if (list != null) {
                for (CTNMessage m : list) {
                    if (msgId.equals(m.getMsgId()) && m.getSendStatus() == sendStatus) {
                        return m;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("message " + msgId + " not stored with status " + sendStatus);
    }

    /** Posts to the IM server (a path) or to another stand-in server (a whole URL). */
    private static com.google.gson.JsonElement post(String path, JsonObject body) throws Exception {
        // A path starting with "http" is used as the whole URL, as for the identity endpoint; any
        // other path is appended to IM.
        HttpURLConnection conn = (HttpURLConnection) new URL(path.startsWith("http") ? path : IM + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        // Only meta.code 0 is required. Unlike the chat test's post, a missing data member is not
        // checked and Gson returns null for it.
        assertEquals(0, reply.getAsJsonObject("meta").get("code").getAsInt());
        return reply.get("data");
    }
}
