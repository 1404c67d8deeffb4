/*
 * Registers two routes on BackendServer before each test. The add route counts calls, rejects a
 * missing or empty title with code 3000 and stores the note with a sequential id; the list route
 * filters stored notes by the owner query field. The tests send requests through
 * ToonServiceRxWrapper. A request sent while RouterManager's status is forced back to Init must
 * not reach the server until routerReady loads the table. A POST followed by a GET returns the
 * note, a 3000 reply arrives as an RxError, and a domain whose first address refuses connections
 * is served by its second. sNotes and sAddCalls are static and outlive each test, so tests compare
 * call counts before and after and keep to distinct owners.
 */
package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.NetTestSupport;
import com.syvero.network.utils.JsonUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backendstub.BackendServer;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Requests through ToonServiceRxWrapper, as the app's models make them, against the backend
 * stand-in: the routing table, a held request, a JSON POST and a GET with query fields, and an
 * error code.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonServiceTest {

    /** A service of the test on the app's domain key: notes stored in the server. */
    private static final String DOMAIN = IPGroupMgr.DOMAIN_APP;

    /**
     * Notes from earlier tests stay here; each test uses its own owner so the list filter keeps
     * their results apart. Every route reads or writes the list inside synchronized(sNotes).
     */
    private static final List<JsonObject> sNotes = new ArrayList<>();
    /**
     * Counts add calls across all tests, so the held-request test compares a before and after
     * value instead of expecting zero.
     */
    private static final AtomicInteger sAddCalls = new AtomicInteger();

    /**
     * Sent as the JSON body for POST and as query fields for GET. The list call passes a null
     * title, and that route reads only owner.
     */
    public static class NoteIn {
        String owner;
        String title;

        NoteIn(String owner, String title) {
            this.owner = owner;
            this.title = title;
        }
    }

    /**
     * Parsed from the JSON text of reply.second; id is the one the add route assigned.
     */
    public static class Note {
        int id;
        String owner;
        String title;
    }

    @Before
    public void setUp() {
        BackendServer server = NetTestSupport.start();
        server.route(DOMAIN, "/test/note/add", call -> {
            sAddCalls.incrementAndGet();
            JsonObject in = call.json();
            // A missing title and an empty one both fail with code 3000, and the error-code test
            // sends an empty title to reach this.
            if (!in.has("title") || in.get("title").getAsString().isEmpty()) {
                throw new BackendServer.Fail(3000, "title is required");
            }
            synchronized (sNotes) {
                // Ids start at 1 and follow the list size, so the third note stored gets id 3. The
                // request object itself is stored and returned, id included.
                in.addProperty("id", sNotes.size() + 1);
                sNotes.add(in);
            }
            return in;
        });
        server.route(DOMAIN, "/test/note/list", call -> {
            String owner = call.query.get("owner");
            JsonArray list = new JsonArray();
            synchronized (sNotes) {
                for (JsonObject note : sNotes) {
                    if (note.get("owner").getAsString().equals(owner)) {
                        list.add(note);
                    }
                }
            }
            return list;
        });
    }

    /**
     * Waits for a value or an error, fails on any error, and returns the first value.
     */
    private static <T> T await(final TestSubscriber<T> subscriber) throws Exception {
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void requestBeforeRoutingTableIsHeldThenSentToItsDomain() throws Exception {
        // a fresh start: no routing table yet
        Field status = RouterManager.class.getDeclaredField("mStatus");
        // mStatus is reset through reflection to Init, the status before any table load, because
        // the routing table may already be loaded from an earlier test.
        status.setAccessible(true);
        status.set(null, RouterManager.Status.Init);
        int before = sAddCalls.get();

        TestSubscriber<Pair<MetaBean, Object>> held = new TestSubscriber<>();
        ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, "/test/note/add", new NoteIn("held", "first"))
                .subscribe(held);
        // This fixed 500 ms pause does not idle the looper. sAddCalls unchanged afterwards shows
        // the request was held rather than sent.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("no request leaves before the table is there", before, sAddCalls.get());

        // Loading the table releases the held request, and the domain then resolves to the
        // server's host, port and domain path.
        NetTestSupport.routerReady();
        assertEquals("127.0.0.1:" + NetTestSupport.PORT + "/" + DOMAIN,
                IPGroupMgr.getInstance().getIPByDomain(DOMAIN));
        Pair<MetaBean, Object> reply = await(held);
        assertEquals(0, reply.first.getCode());
        Note note = JsonUtil.gson().fromJson(reply.second.toString(), Note.class);
        assertEquals("first", note.title);
    }

    @Test
    public void postedNoteIsListedByGetWithQueryFields() throws Exception {
        NetTestSupport.routerReady();
        // await here only makes sure the add has finished before the list is fetched.
        await(subscribe(ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, "/test/note/add", new NoteIn("ann", "buy milk"))));

        Pair<MetaBean, Object> reply = await(subscribe(ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DOMAIN, "/test/note/list", new NoteIn("ann", null))));

        // reply.second is turned into text and parsed again with a TypeToken to get a typed list.
        List<Note> notes = JsonUtil.gson().fromJson(reply.second.toString(), new TypeToken<List<Note>>() {
        }.getType());
        assertEquals(1, notes.size());
        assertEquals("buy milk", notes.get(0).title);
        assertTrue(notes.get(0).id > 0);
    }

    @Test
    public void errorCodeOfTheServerReachesTheErrorPath() throws Exception {
        NetTestSupport.routerReady();
        final TestSubscriber<Pair<MetaBean, Object>> subscriber = subscribe(ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(DOMAIN, "/test/note/add", new NoteIn("bob", "")));
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnErrorEvents().isEmpty() || !subscriber.getOnNextEvents().isEmpty();
            }
        });
        // Code 3000 reaches onError as an RxError carrying the server's code, with no value
        // emitted first.
        subscriber.assertNoValues();
        RxError error = (RxError) subscriber.getOnErrorEvents().get(0);
        assertEquals(3000, error.errorCode);
    }

    @Test
    public void unreachableAddressOfADomainFallsBackToItsNextAddress() throws Exception {
        NetTestSupport.routerReady();
        // nothing listens on port 1; the second address is the stand-in
        IPGroupMgr.getInstance().addIPGroup("failover.test.example", Arrays.asList(
                "127.0.0.1:1/" + DOMAIN, "127.0.0.1:" + NetTestSupport.PORT + "/" + DOMAIN));
        Pair<MetaBean, Object> reply = await(subscribe(ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("failover.test.example", "/test/note/add", new NoteIn("cy", "via next"))));
        assertEquals("via next", JsonUtil.gson().fromJson(reply.second.toString(), Note.class).title);
    }

    /**
     * Subscribes at once, so the request starts before the caller waits on it.
     */
    private static <T> TestSubscriber<T> subscribe(rx.Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        return subscriber;
    }
}
