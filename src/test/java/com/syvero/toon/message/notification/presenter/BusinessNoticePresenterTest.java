/*
 * Tests BusinessNoticePresenter against BusinessNoticeModel and the chat store. chatWith writes
 * sessions through the model, TabView records what the presenter shows, and the adapter from
 * getAdapter is bound by hand to read row texts. Each test opens the store and resets
 * ShadowDataProvider first, calls onShow to load the list, and ends with onDestroyPresenter. The
 * second test also points TNService at the local backend, so pinning a session and reading the
 * server's pin list go through HTTP.
 */
package com.syvero.toon.message.notification.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvotec.im.R;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.http.TNService;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.solvotec.tnim.testing.ShadowTNService;
import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.message.notification.contract.BusinessNoticeContract;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.feed.TNPFeed;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import backendstub.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The notice tab lists the sessions of the chosen card, newest first, and acts on them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDataProvider.class, ShadowTNService.class}, instrumentedPackages = {"com.solvotec.tnim.chat.DataProvider",
        "com.solvotec.tnim.chat.ChatManager", "com.solvotec.tnim.push.MsgSender", "com.solvotec.tnim.http.TNService"})
public class BusinessNoticePresenterTest {

    private static final String ME = "c_500";

    /** The notice tab as the presenter sees it. */
    static class TabView implements BusinessNoticeContract.View {
        /**
         * Returned from getCurrentFeed as the card the presenter lists sessions for.
         */
        String feed = "-1";
        /**
         * Stays null until the presenter calls showEmptyView; asserting it before then throws on
         * unboxing rather than failing an assertion.
         */
        Boolean empty;

        @Override public void setPresenter(BusinessNoticeContract.Presenter presenter) { }
        @Override public void showAvatarView(TNPFeed feedObject) { }
        @Override public void showIvUnReadIcon(boolean show) { }
        @Override public void showSearchView() { }
        @Override public void showItemLongDialog(CTNSession sessionBean) { }
        @Override public void showEmptyView(boolean show) { empty = show; }
        @Override public void scrollToPosition(int position) { }
        @Override public void showWithoutNetTip(boolean show) { }
        @Override public String getCurrentFeed() { return feed; }
        @Override public boolean isCardsListPanelShow() { return false; }
        @Override public void handleCardSelected(Object cardSelected) { }
        @Override public android.content.Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    // JUnit creates a new test instance per test, so each test gets its own model, but all of them
    // work on the store opened in openStore.
    private final BusinessNoticeModel model = new BusinessNoticeModel();

    @Before
    public void openStore() {
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_500");
        // Runs before each test: the store is opened for user u_500 and the shadow's state is
        // reset before any session is written.
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), config);
        ShadowDataProvider.reset();
    }

    // Writes one session for ME and friend through the model. Its id is ChatUtil.getSession(52,
    // ME, friend), which the tests rebuild to look it up, and time decides its place in the list.
    private void chatWith(String friend, String text, long time) {
        CommonBody.TextBody body = new CommonBody.TextBody();
        body.setText(text);
        TNMessage message = new TNMessage.Builder(ME, friend, "u").content(body).build();
        message.setMyFeedId(ME);
        message.setTalker(friend);
        message.setTimestamp(time);
        model.addSession(message);
    }

    @Test
    public void sessionsAreListedNewestFirstAndCanBeReadAndDeleted() {
        chatWith("c_1", "old", 1000);
        chatWith("c_2", "new", 2000);
        // Gives the c_1 session three unread and stores it, so its row can show the count.
        CTNSession unread = model.getSession(ChatUtil.getSession(52, ME, "c_1"));
        unread.setUnreadCount(3);
        model.updateSession(unread);

        TabView view = new TabView();
        BusinessNoticePresenter presenter = new BusinessNoticePresenter(view);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter adapter = presenter.getAdapter(activity);
        presenter.onShow();

        // c_2 at time 2000 comes before c_1 at 1000, so row 0 shows "new" and row 1 shows c_1's
        // unread count "3". One holder is rebound for both rows.
        assertEquals(2, adapter.getItemCount());
        assertFalse(view.empty);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("new", ((TextView) row.itemView.findViewById(R.id.tv_session_content)).getText().toString());
        adapter.onBindViewHolder(row, 1);
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.tv_session_unread)).getText().toString());

        // Marking the session read brings the stored count from 3 to 0.
        presenter.updateUnReadStatus(unread, true);
        assertEquals(0, model.getSessionUnReadCount(unread.getSessionId()));

        presenter.deleteItem(model.getSession(ChatUtil.getSession(52, ME, "c_2")));
        presenter.deleteItem(unread);
        // With both sessions deleted, the adapter is empty and the presenter has called
        // showEmptyView(true).
        assertEquals(0, adapter.getItemCount());
        assertTrue(view.empty);
        presenter.onDestroyPresenter();
    }

    @Test
    public void aPinnedSessionComesFirstAndIsKeptByTheServer() {
        BackendServer.ensureStarted(18090);
        ArrayList<String> chatServers = new ArrayList<>();
        chatServers.add("http://127.0.0.1:18090/api.new.groupchat.syvero.com");
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_500");
        // Points the group chat service at the local backend for user u_500, with empty lists for
        // the other two server kinds.
        TNService.initService(config, chatServers, new ArrayList<String>(), new ArrayList<String>());
        chatWith("c_1", "old", 1000);
        chatWith("c_2", "new", 2000);
        TabView view = new TabView();
        BusinessNoticePresenter presenter = new BusinessNoticePresenter(view);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter adapter = presenter.getAdapter(activity);
        presenter.onShow();

        // Pinning c_1 goes through the server; idling the main looper runs the callback that
        // stores the pin.
        presenter.updateTopChatStatus(model.getSession(ChatUtil.getSession(52, ME, "c_1")));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(model.getSessionTopStatus("c_1", ME, 52));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // The pinned c_1 session is bound at row 0 although its time of 1000 is older than c_2's.
        assertEquals("old", ((TextView) row.itemView.findViewById(R.id.tv_session_content)).getText().toString());

        // a new install has lost the local pin; the server's list brings it back
        CTNSession local = model.getSession(ChatUtil.getSession(52, ME, "c_1"));
        local.setTop(false);
        model.updateSession(local);
        // obtainSessionTopList(null) fetches the pin list from the server. The idle runs its
        // result on the main thread, after which c_1 is pinned locally again.
        model.obtainSessionTopList(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(model.getSessionTopStatus("c_1", ME, 52));
        presenter.onDestroyPresenter();
    }
}
