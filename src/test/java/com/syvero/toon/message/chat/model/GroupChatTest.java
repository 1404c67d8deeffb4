/*
 * Runs one group chat's lifecycle through ChatGroupMemberModel against the stub group-chat server,
 * checking both the server's member list and the local database. TNService is given the stub URL
 * and ChatDBManager opens a database for u_700 before any call. Each step is an Rx call passed to
 * run, which idles the main looper and asserts exactly one non-error value. members reads the
 * member feed ids from the server in the order it returns them.
 */
package com.syvero.toon.message.chat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.Pair;

import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.http.TNService;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.solvotec.tnim.testing.ShadowTNService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.bean.TNPGroupChatFeedMemberList;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backendstub.BackendServer;
import rx.Observable;

/** A group chat is created, gains and loses members, is renamed and left, against the group-chat server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDataProvider.class, ShadowTNService.class}, instrumentedPackages = {"com.solvotec.tnim.chat.DataProvider",
        "com.solvotec.tnim.chat.ChatManager", "com.solvotec.tnim.push.MsgSender", "com.solvotec.tnim.http.TNService"})
public class GroupChatTest {

    private static final String ME = "c_700";

    private final ChatGroupMemberModel model = new ChatGroupMemberModel();

    @Test
    public void aGroupIsCreatedChangedAndLeft() {
        BackendServer.ensureStarted(18090);
        ArrayList<String> chatServers = new ArrayList<>();
        // The stub's path is the only group-chat server; the other two server lists are empty.
        chatServers.add("http://127.0.0.1:18090/api.new.groupchat.syvero.com");
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_700");
        TNService.initService(config, chatServers, new ArrayList<String>(), new ArrayList<String>());
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), config);

        final TNPFeedGroupChat[] created = new TNPFeedGroupChat[1];
        // The listener only records success; a failure leaves created[0] null and the next
        // dereference throws.
        model.createChatGroup(ME, Collections.singletonList(feed("c_701")), null, "team", new ModelListener<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(TNPFeedGroupChat data) {
                created[0] = data;
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
        // Idling delivers the creation callback on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        String id = created[0].getGroupId();
        assertEquals(ME, created[0].getCreatorFeedId());
        // The creator comes first, then the invited feed.
        assertEquals("[c_700, c_701]", members(id).toString());

        // The group is stored locally first, because the later checks read it back from the local
        // database.
        model.addOrUpdateGroupChat(created[0]);
        run(model.addChatGroupMembers(Arrays.asList(feed("c_702"), feed("c_703")), ME, "gc_" + id));
        run(model.removeChatGroupMembers(Collections.singletonList(feed("c_701")), ME, id));
        // the chat's id of the group, as adding members takes it too
        run(model.removeChatGroupMembers(Collections.singletonList(feed("c_703")), ME, "gc_" + id));
        // Adding c_702 and c_703 and then removing c_701 and c_703 leaves c_700 and c_702.
        assertEquals("[c_700, c_702]", members(id).toString());

        run(model.updateChatGroupName(ME, id, "new team"));
        assertEquals("new team", model.getGroupChatInfoFromDB(id).getGroupName());
        // The new name is checked both locally and on the server.
        assertEquals("new team", run(TNPChatService.obtainGroupChatInfoByGroupId(id)).getGroupName());

        // muted: the server takes it and the group keeps my setting
        run(new ChatGroupOperateModel().setDisturbStatus(ME, id, true));
        // A true mute setting is stored as 1.
        assertEquals(1, model.getGroupChatInfoFromDB(id).getDisturbStatus());

        run(model.quitChatGroup(id, ME, "me"));
        // Leaving removes the local row, and the server then lists only the remaining member.
        assertNull(model.getGroupChatInfoFromDB(id));
        assertEquals("[c_702]", members(id).toString());
    }

    private static TNPFeed feed(String feedId) {
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(feedId);
        return feed;
    }

    private static List<String> members(String id) {
        Pair<MetaBean, TNPGroupChatFeedMemberList> reply = run(TNPChatService.obtainMembersByGroupChatId(id));
        List<String> feeds = new ArrayList<>();
        for (TNPFeedGroupChatMember member : reply.second.getMemberList()) {
            feeds.add(member.getFeedId());
        }
        return feeds;
    }

    /** The one value of a call whose answer comes on the main thread. */
    private static <T> T run(Observable<T> call) {
        final List<Object> result = new ArrayList<>();
        // Both values and errors go into the list, so an error shows up as a Throwable entry.
        call.subscribe(result::add, result::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The call must answer once, without error, during the idle; a call that answers later
        // leaves the list empty and fails here.
        assertTrue(result.size() == 1 && !(result.get(0) instanceof Throwable));
        @SuppressWarnings("unchecked")
        T value = (T) result.get(0);
        return value;
    }
}
