/*
 * Robolectric tests that drive CustomHomePageModel against the local BackendServer on port 18090
 * and check what comes back. setUp starts the server, hands AppContextUtils the application and
 * waits until RouterManager reports Ok, so every request in a test has routes before it is sent.
 * Each test publishes apps through ToonlibEndpoints, then reads the home page data through await.
 * await subscribes and pumps the main looper until the first reply or error arrives. group then
 * picks one app group out of the reply by its title.
 */
package com.syvero.toonlib.business.homepageround;

import android.os.Looper;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toonlib.business.homepageround.adapter.HomepageDataRAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import backendstub.ToonlibEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "serve" home page against the backend stand-in: the published services come back as app
 * groups and fill the home page list; the apps the user picked are kept on the server and come
 * back as the user's own group, which the app stores locally.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.ensureStarted(18090);
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        // Router IPs are fetched only when the status is not Ok yet; the wait below covers both
        // cases.
        if (RouterManager.getStatus() != RouterManager.Status.Ok) {
            RouterManager.getBasicRouterIps();
        }
        // The status can still be changing after getBasicRouterIps returns, so the main looper is
        // pumped until it reads Ok, failing after 15 s.
        waitFor(() -> RouterManager.getStatus() == RouterManager.Status.Ok);
    }

    @Test
    public void publishedServicesFillTheHomePageList() throws Exception {
        ToonlibEndpoints.publishApp("Traffic", "Bus card", "http://127.0.0.1:18090/bus");
        ToonlibEndpoints.publishApp("Traffic", "Parking", "http://127.0.0.1:18090/park");

        // The app groups in the reply must include the group named in the publishApp calls above,
        // holding both apps.
        HomePageResponse home = await(new CustomHomePageModel().getHomePageData("0"));

        AppGroupsBean traffic = group(home.getAppGroups(), "Traffic");
        List<String> titles = new ArrayList<>();
        for (FirstPageInfo app : traffic.getAppInfoList()) {
            titles.add(app.getAppTitle());
        }
        assertTrue(titles.contains("Bus card"));
        assertTrue(titles.contains("Parking"));

        // The adapter is built with the application and two nulls. After setList its item count
        // must equal the number of app groups, whatever special groups and roll data came with
        // them.
        HomepageDataRAdapter adapter = new HomepageDataRAdapter(RuntimeEnvironment.getApplication(), null, null);
        adapter.setList(home.getAppGroups(), home.getSpecialGroups(), home.getRollDatas());
        assertEquals(home.getAppGroups().size(), adapter.getItemCount());
    }

    @Test
    public void pickedAppsComeBackAsTheUsersOwnGroup() throws Exception {
        long bus = ToonlibEndpoints.publishApp("Life", "Water bill", "http://127.0.0.1:18090/water");
        CustomHomePageModel model = new CustomHomePageModel();
        // The published id goes out with a trailing comma, as a one-item list for postSelfMenu.
        // The call is awaited before the home page is read, so the pick is already on the server.
        await(model.postSelfMenu(bus + ","));

        HomePageResponse home = await(model.getHomePageData("0"));

        // The user's own group is the one whose title is the empty string; it must hold exactly
        // the one app picked.
        List<FirstPageInfo> mine = group(home.getAppGroups(), "").getAppInfoList();
        assertEquals(1, mine.size());
        assertEquals("Water bill", mine.get(0).getAppTitle());
        // Reading the home page also leaves the picks in HomePreferencesUtil, so the first stored
        // entry carries the id publishApp returned.
        List<FirstPageInfo> stored = HomePreferencesUtil.getInstance().getMyCustomServices();
        assertEquals(Long.valueOf(bus), stored.get(0).getId());
    }

    private static AppGroupsBean group(List<AppGroupsBean> groups, String title) {
        for (AppGroupsBean g : groups) {
            if (title.equals(g.getTitle())) {
                return g;
            }
        }
        // Thrown as an AssertionError, so a missing group fails the test with its title instead of
        // causing a NullPointerException later.
        throw new AssertionError("no group " + title);
    }

    /** The first item of the observable, waiting on the main looper (replies are delivered there). */
    private static <T> T await(rx.Observable<T> observable) throws Exception {
        final java.util.concurrent.atomic.AtomicReference<Object> result = new java.util.concurrent.atomic.AtomicReference<>();
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // Only the first item is taken. Success and failure both land in the same reference, and
        // done marks that either one arrived.
        observable.first().subscribe(item -> {
            result.set(item);
            done.set(true);
        }, error -> {
            result.set(error);
            done.set(true);
        });
        waitFor(done::get);
        // An error is told apart from an item only by its type, so a Throwable stored by onError
        // fails the test with the cause attached.
        if (result.get() instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T item = (T) result.get();
        return item;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each idle, so a condition that already holds returns at
        // once without pumping the looper.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets request threads make progress between idles of the main looper.
            Thread.sleep(5);
        }
    }
}
