/*
 * Tests AddRecommendActivity against the local backend on port 18090. One test saves a new
 * recommended app for a feed and reads that feed's list back through AppProvider. The other saves
 * over an app id the server does not hold, and expects the failure toast with the screen still
 * open. The private waitFor pumps the main looper with a 15 s limit. await subscribes to an
 * observable and uses waitFor until the first item or an error arrives.
 */
package syvero.com.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import syvero.com.app.presenter.AppProvider;
import syvero.com.app.view.AddRecommendActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A card's recommended apps: add one on the add screen and find it in the card's list (through
 * the app provider), against the backend stand-in; saving an app the server no longer has keeps
 * the screen open with the failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppJobsTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.ensureStarted(18090);
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        // The lookup is started only when the status is not Ok yet, so a router already made ready
        // by an earlier test is reused.
        if (RouterManager.getStatus() != RouterManager.Status.Ok) {
            RouterManager.getBasicRouterIps();
        }
        // waitFor fails the test after 15 s if the router never becomes ready.
        waitFor(() -> RouterManager.getStatus() == RouterManager.Status.Ok);
    }

    @Test
    public void addedRecommendAppIsListedOnTheCard() throws Exception {
        // A feed id no other test uses, so its list holds only the app saved here and has size 1.
        String feedId = "c_recommend_1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecommendActivity.class);
        intent.putExtra(AddRecommendActivity.CREATE_APP_FEED_ID, feedId);
        final AddRecommendActivity screen = Robolectric.buildActivity(AddRecommendActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.tv_recommend_title)).setText("Library");
        // This button saves the app; the screen then finishes with a result.
        screen.findViewById(R.id.btn_owner_committee_button).performClick();
        waitFor(screen::isFinishing);
        // RESULT_OK is the screen's signal that the server accepted the app.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        TNPGetListToonAppInput input = new TNPGetListToonAppInput();
        input.setFeedId(feedId);
        // The list is read straight from the provider, not from any screen.
        List<TNPToonAppOutput> apps = await(new AppProvider().getListToonApp(input)).getList();
        assertEquals(1, apps.size());
        assertEquals("Library", apps.get(0).getAppName());
        // The open setting the screen sent must be the one stored.
        assertEquals(screen.getAppIsOpen(), apps.get(0).getAppOpen());
    }

    @Test
    public void savingAnAppTheServerLacksKeepsTheScreenWithTheFailure() throws Exception {
        // Passed as APP_BEAN, this bean makes the save refer to app 404, which the server does not
        // hold.
        TNPUpdateToonAppInput gone = new TNPUpdateToonAppInput();
        gone.setAppId("404");
        gone.setAppName("Old");
        gone.setAppOpen("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecommendActivity.class);
        intent.putExtra(AddRecommendActivity.CREATE_APP_FEED_ID, "c_recommend_2");
        intent.putExtra(AddRecommendActivity.APP_BEAN, gone);
        AddRecommendActivity screen = Robolectric.buildActivity(AddRecommendActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.tv_recommend_title)).setText("New");
        screen.findViewById(R.id.btn_owner_committee_button).performClick();
        String failure = screen.getString(R.string.app_add_failure);
        // waitFor fails the test if the failure toast does not appear within 15 s.
        waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open.
        assertFalse(screen.isFinishing());
    }

    /** The first item of the observable, waiting on the main looper (replies are delivered there). */
    private static <T> T await(rx.Observable<T> observable) throws Exception {
        // One slot holds either the item or the error; the instanceof check below tells them
        // apart.
        final java.util.concurrent.atomic.AtomicReference<Object> result = new java.util.concurrent.atomic.AtomicReference<>();
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // first() takes one item and ends the subscription. An observable that completes empty
        // ends in an error, handled like any other.
        observable.first().subscribe(item -> {
            result.set(item);
            done.set(true);
        }, error -> {
            result.set(error);
            done.set(true);
        });
        // The subscriber's callbacks may be posted to the main looper, which waitFor keeps running
        // until one of them has set done.
        waitFor(done::get);
        if (result.get() instanceof Throwable) {
            // A failed request fails the test, with the cause attached.
            throw new AssertionError("request failed", (Throwable) result.get());
        }
        // The slot holds the observable's item here, so the cast to T holds.
        @SuppressWarnings("unchecked")
        T item = (T) result.get();
        return item;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline 15000 ms from now.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Checked before each pump: once the deadline passes with the condition still false,
            // the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main looper's queued tasks, then sleeps 5 ms so background threads can
            // reply.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
