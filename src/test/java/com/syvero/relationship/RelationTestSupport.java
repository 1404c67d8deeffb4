/*
 * Static helpers shared by the relationship tests. signIn and signOut bracket each test.
 * createCard, createMyCard and askForFriend act on the backend through post, which briefly
 * switches to another user. sync runs a router task and blocks until it ends. Every helper waits
 * on the calling thread with NetTestSupport.waitFor and turns a failure into a thrown exception or
 * a failed assertion.
 */
package com.syvero.relationship;

import com.google.gson.JsonParser;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.db.dao.entity.ToonCard;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.syvero.network.NetTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What other users do on the backend stand-in while a test's user is signed in: make a card,
 * ask one of my cards for friendship; and the sync tasks that bring it to my device.
 */
public final class RelationTestSupport {

    /**
     * No instances; every member is static.
     */
    private RelationTestSupport() {
    }

    /** A test's set-up: the user signed in on this device, its databases open, the routing table read. */
    public static void signIn(String user) throws Exception {
        // The test network starts first and the routing table is read last, after the user id and
        // both databases are in place.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(user);
        ToonDB.create(user, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(user, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    /** A test's tear-down: the signed-in user's databases closed. */
    public static void signOut() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    /** Creates a card of the signed-in user on the stand-in, kept among my cards here; its feed id. */
    public static String createMyCard(String user, String title) throws Exception {
        // Passes no company, so a personal card is created.
        return createMyCard(user, title, null);
    }

    /** The same, of the company comId if given (a staff card). */
    public static String createMyCard(String user, String title, String comId) throws Exception {
        String feedId = createCard(user, title, comId);
        ToonCard mine = new ToonCard();
        mine.setFeedId(feedId);
        // Only the feed id, type and use status go into the local row; addOrUpdateToonCard adds it
        // or updates an existing one.
        mine.setType("1");
        mine.setUseStatus("1");
        ToonCardDBMgr.getInstance().addOrUpdateToonCard(mine);
        return feedId;
    }

    /** Creates a card of the user on the stand-in and returns its feed id. */
    public static String createCard(String user, String title) throws Exception {
        return createCard(user, title, null);
    }

    /** Creates a card of the user on the stand-in, of the company comId if given; its feed id. */
    public static String createCard(String user, String title, String comId) throws Exception {
        Map<String, Object> in = new HashMap<>();
        in.put("title", title);
        // When comId is null it is left out of the body rather than sent as null.
        if (comId != null) {
            in.put("comId", comId);
        }
        Object data = post(user, "identity-api.example", "/user/createCard", in);
        // The data is turned into a string and parsed as JSON; a reply without feedId makes get()
        // return null and the next call throws.
        return JsonParser.parseString(String.valueOf(data)).getAsJsonObject().get("feedId").getAsString();
    }

    /** The user's card asks the other card for friendship. */
    public static void askForFriend(String user, String feedId, String title, String friendFeedId) throws Exception {
        Map<String, Object> ask = new HashMap<>();
        ask.put("feedId", feedId);
        ask.put("friendFeedId", friendFeedId);
        ask.put("title", title);
        ask.put("addComment", "hi");
        // Every request carries the comment "hi" and the same fromWhere value.
        ask.put("fromWhere", 3);
        post(user, "new.contact.vendor.example", "/user/askForFriend", ask);
    }

    /** Runs a sync task of a provider (as the post-login sync does) and waits for its end. */
    public static void sync(String provider, String path) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Exception> failed = new AtomicReference<>();
        // The Reject callback records the exception before setting done, so once the wait sees
        // done, the failure is already visible below.
        AndroidRouter.open("toon", provider, path).call(result -> done.set(true), e -> {
            failed.set(e);
            done.set(true);
        });
        waitFor(done::get);
        if (failed.get() != null) {
            throw failed.get();
        }
    }

    /** Posts as the given user (the header names the signed-in user) and returns the data. */
    public static Object post(String user, String domain, String path, Object body) throws Exception {
        // The current user id is remembered and restored in finally, so even a failed post leaves
        // the signed-in user unchanged.
        String me = SharedPreferencesUtil.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putUserId(user);
        AtomicReference<Object> data = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        try {
            ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, body)
                    .subscribe(pair -> {
                        // A code other than 0 fails this assertion inside the subscriber; an error
                        // just ends the wait and leaves data null for the check below.
                        assertEquals(0, pair.first.getCode());
                        data.set(pair.second);
                        done.set(true);
                    }, error -> done.set(true));
            waitFor(done::get);
        } finally {
            SharedPreferencesUtil.getInstance().putUserId(me);
        }
        // An error or empty reply ends here with the path in the message, e.g. "/user/createCard
        // failed".
        assertNotNull(path + " failed", data.get());
        return data.get();
    }
}
