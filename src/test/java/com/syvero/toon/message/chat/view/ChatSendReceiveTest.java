/*
 * Drives a one-to-one chat end to end under Robolectric. The chat store and push credentials are
 * set up, ToonPushService is started against the local backend, and the chat screen is opened
 * through ChatModel. A text is typed and sent, then a message from FRIEND is posted to the
 * backend's /im/send. waitFor polls the screen's view tree for each text, and post sends a JSON
 * body and returns the reply's data. The order matters: store and credentials come before the
 * service, the service before the chat opens, and the chat before any answer is posted.
 */
package com.syvero.toon.message.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotec.im.R;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.push.ToonPushService;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.solvotec.tnim.testing.ShadowMsgSender;
import com.solvotec.tnim.testing.ShadowTNService;
import com.syvero.toon.message.chat.model.ChatModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import backendstub.BackendServer;

/**
 * A one-to-one chat opened as the app opens it: a typed text shows in the chat, and a message of
 * the other account, sent through the IM server stand-in, arrives in the open chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDataProvider.class, ShadowMsgSender.class, ShadowTNService.class}, instrumentedPackages = {
        "com.solvotec.tnim.chat.DataProvider", "com.solvotec.tnim.chat.ChatManager",
        "com.solvotec.tnim.push.MsgSender", "com.solvotec.tnim.http.TNService"})
public class ChatSendReceiveTest {

    // ME and FRIEND are the two card ids of the chat. IM is the backend base URL on the same local
    // port the service connects to, and post appends a path such as /im/send to it.
    private static final String ME = "c_310";
    private static final String FRIEND = "c_410";
    private static final String IM = "http://127.0.0.1:18090/api.im.syvero.com";

    @BeforeClass
    public static void startBackend() {
        // Started before any test of the class, since both the push service's host list and post()
        // reach the backend on port 18090.
        BackendServer.ensureStarted(18090);
    }

    @Test
    public void aTypedTextAndTheFriendsAnswerShowInTheChat() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The IM module gets its context and the chat store is opened for u_310 before the push
        // service is built. The push preferences hold the same user, token and device, so the
        // service reads matching credentials.
        IMContextUtils.initApp(app);
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_310");
        config.setToken("token_310");
        config.setDeviceId("device_310");
        ChatDBManager.initDbManger(app, config);
        app.getSharedPreferences("push_pref", Context.MODE_PRIVATE).edit()
                .putString("userId", "u_310").putString("userToken", "token_310")
                .putString("deviceId", "device_310").commit();
        MessageDocker.getInstance();
        Intent push = new Intent(app, ToonPushService.class);
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("127.0.0.1:18090");
        push.putExtra("imNormalIp", hosts);
        push.putExtra("feedList", new String[]{ME});
        // The intent gives the service one plain host and one card, ME, to receive for. create()
        // is followed by two start commands with start ids 1 and 2.
        ServiceController<ToonPushService> service = Robolectric.buildService(ToonPushService.class, push).create();
        service.startCommand(0, 1);
        Thread.sleep(200); // the service's message thread gets its handler
        service.startCommand(0, 2);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatModel().openChatSingleActivity(host, ME, FRIEND, 0);
        // The intent the host started is taken back from its shadow, so ChatActivity is built with
        // exactly the extras openChatSingleActivity put in it for ME talking to FRIEND.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs the main-thread work the chat posted while being set up, before the input box is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) chat.findViewById(R.id.et_content)).setText("hello from the chat");
        chat.findViewById(R.id.tv_send).performClick();

        // the text shows at once; it goes out only from a card of mine that the card module knows
        waitFor(chat, "hello from the chat");

        JsonObject answer = new JsonObject();
        answer.addProperty("type", 52);
        answer.addProperty("msgId", "chat-answer-1");
        answer.addProperty("from", FRIEND);
        answer.addProperty("to", ME);
        answer.addProperty("contentType", 1);
        answer.addProperty("content", "{\"text\":\"hi there\"}");
        // Asks the backend to deliver a text from FRIEND to ME. The content is itself a JSON
        // string escaped inside the outer object, and post fails the test unless the reply's meta
        // code is 0.
        post("/im/send", answer);

        waitFor(chat, "hi there");
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_message_list);
        // At least two rows are expected, the typed text and the answer; the list may hold more.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // The test owns the controller built above and destroys the service before returning.
        service.destroy();
    }

    /** Waits until the chat screen shows a view with the text. */
    private static void waitFor(Activity activity, String text) throws InterruptedException {
        // Polls for up to five seconds, about every 50 ms, so roughly a hundred rounds. Each round
        // first runs pending main-thread work, because incoming messages reach the screen through
        // it. When time runs out it throws an AssertionError naming the text.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // The decor view is measured and laid out at 480 by 800 pixels each round because
            // RecyclerView creates its row views only during layout. Without this, a newly added
            // message would have no TextView to find.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            if (shows(root, text)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the chat does not show " + text);
    }

    // Depth-first search of the view tree for a TextView whose whole text equals the given one; a
    // partial match does not count.
    private static boolean shows(View view, String text) {
        // EditText is a TextView, so it is skipped; otherwise text still in the input box would
        // count as shown.
        if (view instanceof EditText) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static com.google.gson.JsonElement post(String path, JsonObject body) throws Exception {
        // Posts the JSON body as UTF-8 to IM plus the path. getInputStream throws for an error
        // status, which fails the test.
        HttpURLConnection conn = (HttpURLConnection) new URL(IM + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies the reply in 4096-byte chunks until read returns -1 at end of stream.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        // The reply must be an object with meta.code 0 and a data member. data is returned, though
        // this test ignores it.
        assertEquals(0, reply.getAsJsonObject("meta").get("code").getAsInt());
        assertTrue(reply.has("data"));
        return reply.get("data");
    }
}
