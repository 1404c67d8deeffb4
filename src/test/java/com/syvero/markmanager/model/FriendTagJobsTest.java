/*
 * Creates a friend tag through MarkManageNetworkModel against BackendServer on port 18090. It then
 * checks the tag's id and name both in MarkManageDBModel's local store and in the server's list
 * for the same user. Set-up runs in a fixed order: server and app context, user id, both databases
 * opened for that user, then the routing table; tear-down closes both databases. The await and
 * waitFor helpers turn the model's observables into plain values by polling while the main looper
 * idles, since replies are delivered there.
 */
package com.syvero.markmanager.model;

import android.os.Looper;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.markmanager.bean.TNPFriendTagList;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend tags (contact groups): a tag created through the network model is stored in the local
 * database and listed back by the server for the same user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTagJobsTest {

    private static final String USER = "20001";

    @Before
    public void setUp() throws Exception {
        // Port 18090 is the same as NetTestSupport.PORT; this test starts the server and app
        // context itself instead of going through NetTestSupport.
        BackendServer.ensureStarted(18090);
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId(USER);
        // Both databases are opened for the USER just stored and closed in tearDown, so each test
        // opens them anew.
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
        // getBasicRouterIps is started only when the table is not loaded yet. The wait then polls
        // the status until it is Ok, failing after 15 s.
        if (RouterManager.getStatus() != RouterManager.Status.Ok) {
            RouterManager.getBasicRouterIps();
        }
        waitFor(() -> RouterManager.getStatus() == RouterManager.Status.Ok);
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void createdTagIsStoredLocallyAndListedByTheServer() throws Exception {
        TNPFriendTagInputForm form = new TNPFriendTagInputForm();
        // The form carries a single name, and the reply's tag carries the id the server gave it.
        form.getTagNameList().add("Colleagues");
        TNPFriendTag created = await(new MarkManageNetworkModel().createFriendTag(form));
        assertNotNull(created.getFriendTagId());
        assertEquals("Colleagues", created.getTagName());

        // The tag is read straight from the local database by the server's id. The test does no
        // save of its own, so the row must come from createFriendTag.
        TNPFriendTag stored = new MarkManageDBModel().getTNPTagByTagId(created.getFriendTagId());
        assertNotNull(stored);
        assertEquals("Colleagues", stored.getTagName());

        // The list request sends an empty form. Exactly one entry with the created id shows the
        // server holds this tag and nothing else for the user.
        TNPFriendTagList listed = await(new MarkManageNetworkModel().getListFriendTag(new TNPFriendTagInputForm()));
        List<TNPFriendTag> tags = listed.getFriendTagList();
        assertEquals(1, tags.size());
        assertEquals(created.getFriendTagId(), tags.get(0).getFriendTagId());
    }

    /** The first item of the observable, waiting on the main looper. */
    private static <T> T await(rx.Observable<T> observable) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicBoolean done = new AtomicBoolean();
        // first() takes only the first item. Success and failure both set done so the wait ends
        // either way, and an error is rethrown below as an AssertionError with its cause attached.
        observable.first().subscribe(item -> {
            result.set(item);
            done.set(true);
        }, error -> {
            result.set(error);
            done.set(true);
        });
        waitFor(done::get);
        // result holds either the item or the error, and the two are told apart by instanceof
        // Throwable.
        if (result.get() instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T item = (T) result.get();
        return item;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass checks the deadline, runs the main-looper tasks that are due, then sleeps 5
        // ms. A reply posted after about 40 ms is therefore seen within roughly eight passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
