/*
 * Exercises chat persistence against the IM store under Robolectric. ChatBaseModel.addChatMsg
 * writes messages built by text(), and getChatMsgList reads a session's messages back in pages,
 * with the page boundary given by a sequence id. Before each test the database is initialised for
 * one user and ShadowDataProvider is reset, so no test sees another's rows. Further cases cover a
 * message without a talker and an image send whose upload callback fails. A last case has
 * BusinessNoticeModel fold two messages to one talker into a single session row.
 */
package com.syvero.toon.message.chat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.listener.FileUploadListener;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Chat messages are saved in the IM store and listed back by session, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDataProvider.class, instrumentedPackages = {"com.solvotec.tnim.chat.DataProvider",
        "com.solvotec.tnim.chat.ChatManager", "com.solvotec.tnim.push.MsgSender", "com.solvotec.tnim.http.TNService"})
public class ChatMessageStoreTest {

    // Feed ids of the two parties; every message from text() goes from ME to FRIEND, so all of
    // them land in one session.
    private static final String ME = "c_100";
    private static final String FRIEND = "c_200";

    // JUnit creates a new instance of the test class for each test method, so each test gets its
    // own model.
    private final ChatBaseModel model = new ChatBaseModel();

    // Runs before every test. It initialises the database manager for user u_1 and resets the
    // shadow's state, so each test starts from an empty store.
    @Before
    public void openStore() {
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_1");
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), config);
        ShadowDataProvider.reset();
    }

    // Builds a text message from ME to FRIEND with the given text, setting my feed id and the
    // talker; the no-talker test shows addChatMsg refuses a message without a talker.
    private TNMessage text(String text) {
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText(text);
        TNMessage message = new TNMessage.Builder(ME, FRIEND, "u_2").content(body).build();
        message.setMyFeedId(ME);
        message.setTalker(FRIEND);
        return message;
    }

    @Test
    public void sentTextsAreListedInTheirSessionOldestFirst() {
        assertTrue(model.addChatMsg(text("hello")));
        assertTrue(model.addChatMsg(text("again")));

        // Sequence id 0 with page size 15 asks for the newest page; ChatUtil derives the session
        // id from 52 and the two feed ids.
        List<CTNMessage> list = model.getChatMsgList(ChatUtil.getSession(52, ME, FRIEND), 0, 15);

        assertEquals(2, list.size());
        assertEquals("hello", ((CommonBody.TextBody) list.get(0).getMsgBody()).getText());
        assertEquals("again", ((CommonBody.TextBody) list.get(1).getMsgBody()).getText());
        // the other end's view of the session has the same id
        assertEquals(ChatUtil.getSession(52, ME, FRIEND), ChatUtil.getSession(52, FRIEND, ME));
    }

    @Test
    public void pullingDownGivesTheOlderPage() {
        // Twenty messages, m0 to m19, so that the second page is only partly filled.
        for (int i = 0; i < 20; i++) {
            model.addChatMsg(text("m" + i));
        }
        String session = ChatUtil.getSession(52, ME, FRIEND);
        // The newest page of 15 out of 20 holds m5 to m19, oldest first, so element 0 is m5.
        List<CTNMessage> latest = model.getChatMsgList(session, 0, 15);
        // Passing the seqId of the oldest shown message asks for those before it; only m0 to m4
        // remain, so the page has 5 entries and the last one is m4.
        List<CTNMessage> older = model.getChatMsgList(session, latest.get(0).getSeqId(), 15);

        assertEquals(15, latest.size());
        assertEquals("m5", ((CommonBody.TextBody) latest.get(0).getMsgBody()).getText());
        assertEquals(5, older.size());
        assertEquals("m4", ((CommonBody.TextBody) older.get(4).getMsgBody()).getText());
    }

    @Test
    public void aMessageWithoutTalkerIsNotSaved() {
        TNMessage message = text("lost");
        // With the talker cleared, addChatMsg returns false, and the listing that follows shows
        // nothing was written.
        message.setTalker(null);
        assertFalse(model.addChatMsg(message));
        assertEquals(0, model.getChatMsgList(ChatUtil.getSession(52, ME, FRIEND), 0, 15).size());
    }

    @Test
    public void aPictureWhoseUploadFailsIsShownAsFailed() {
        CommonBody.ImageBody body = new CommonBody.ImageBody();
        TNMessage message = new TNMessage.Builder(ME, FRIEND, "u_2").content(body).build();
        message.setMyFeedId(ME);
        message.setTalker(FRIEND);

        // The upload stub reports failure at once through its callback; fillBodyWithUrl does
        // nothing.
        ChatManager.getInstance().sendMessageWithAttachment(message, "/sdcard/a.jpg", "jpg", new FileUploadListener() {
            @Override
            public void upload(String filePath, String sessionId, FileUploadCallback callback) {
                callback.onFailed();
            }

            @Override
            public void fillBodyWithUrl(String url, String sessionId, MessageBody contentBody) {
            }
        });

        // The stored row is read back by session and message id right after the call returns. The
        // test therefore expects the failure to be recorded inside sendMessageWithAttachment, as
        // send status 3.
        assertEquals(3, ChatDBManager.getMessage(ChatUtil.getSession(52, ME, FRIEND), message.getMsgId()).getSendStatus());
    }

    @Test
    public void theSessionListShowsTheLastMessage() {
        BusinessNoticeModel notices = new BusinessNoticeModel();
        TNMessage first = text("hello");
        // Timestamps 1000 and 2000 fix the order: the second message is newer, so its text and
        // time must be the ones on the session row.
        first.setTimestamp(1000);
        notices.addSession(first);
        TNMessage second = text("see you");
        second.setTimestamp(2000);
        notices.addSession(second);

        // Both messages are between ME and FRIEND, so they update a single session, whose topic is
        // the talker.
        List<CTNSession> sessions = notices.getSessionByFeedId(ME);

        assertEquals(1, sessions.size());
        assertEquals("see you", sessions.get(0).getLastMsg());
        assertEquals(FRIEND, sessions.get(0).getTopic());
        assertEquals(2000, sessions.get(0).getLastTime());
    }
}
