/*
 * Drives ToplineFragment inside SingleFragmentActivity with Robolectric. News and header modules
 * are published through InteractEndpoints, and the tests then act through touch events, clicks and
 * connectivity changes. Each test opens a fresh screen with open() and waits with
 * waitForFirstTitle or findText until asynchronous loads fill the views. It then checks the first
 * row, the search bar, or the intent that a tap started. The random mark keeps titles unique
 * across tests that share the fixed "news" tab.
 */
package com.syvero.topline;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.topline.view.ToplineFragment;
import com.syvero.trends.view.TrendsScreensTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.concurrent.Callable;

import backendstub.InteractEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The headlines tab as the main screen shows it: the news of its tab newest first, a pull down
 * brings what was published since, and a tapped item opens its article; a pull taken back before
 * letting go leaves the search bar shown; the header shows the service modules that the editors
 * publish, and a tapped service opens; without a network the tab shows the news it last loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ToplineScreenTest {

    /**
     * A random suffix for titles and URLs, so a test finds its own items in the shared tab even
     * after other tests have published there.
     */
    private final String mark = String.valueOf(new Random().nextInt(100000000));

    @Before
    public void setUp() throws Exception {
        // Starts the network support, stores user 700006 and readies the router before any screen
        // opens.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700006");
        NetTestSupport.routerReady();
    }

    @Test
    public void pullDownBringsNewerNewsAndATapOpensIt() throws Exception {
        // the tab shows the service's "news" tab
        InteractEndpoints.publishNews("news", "Older " + mark, "desk", null, "body", "0");
        SingleFragmentActivity screen = open();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.topline_rv);
        // Waiting for the older item at the top makes the pull below start from a loaded list.
        waitForFirstTitle(list, "Older " + mark);

        String newer = InteractEndpoints.publishNews("news", "Newer " + mark, "desk", null, "body", "0");
        // The pull refreshes the list, which brings the item published after the first load to the
        // top.
        pullDown(screen.findViewById(R.id.topline_ptr));
        waitForFirstTitle(list, "Newer " + mark);

        // a row drops a tap within 650 ms of the last one that any throttled view took, an earlier
        // test's too (the time is a static): tapped again till the article opens
        Intent[] article = new Intent[1];
        // Each poll taps row 0 again and takes any recorded activity start. The assignment inside
        // the return keeps the intent, and the one-element array lets the lambda write it.
        NetTestSupport.waitFor(() -> {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            return (article[0] = shadowOf(screen).getNextStartedActivity()) != null;
        });
        assertEquals(BJRichDetailActivity.class.getName(), article[0].getComponent().getClassName());
        // The article's id travels under content_id and must be the newer item's published id.
        assertEquals(newer, article[0].getStringExtra("content_id"));
    }

    @Test
    public void aPullTakenBackBeforeLettingGoShowsTheSearchBarAgain() throws Exception {
        InteractEndpoints.publishNews("news", "Still " + mark, "desk", null, "body", "0");
        SingleFragmentActivity screen = open();
        waitForFirstTitle((RecyclerView) screen.findViewById(R.id.topline_rv), "Still " + mark);
        View frame = screen.findViewById(R.id.topline_ptr);
        View search = screen.findViewById(R.id.topline_search);

        // a finger pulls the list down a little, which hides the search bar, then goes back up
        // to where it started and lets go
        shadowOf(Looper.getMainLooper()).idle();
        // Every event time is an offset from one uptime base, so the gesture is a single ordered
        // sequence.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        // Down at y 10, then moves at y 40, 70 and 100, which is a pull of 90 pixels.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 100; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The pull alone hides the bar, before any release.
        assertEquals(View.GONE, search.getVisibility());
        // The finger returns to y 10 and is released there, so the gesture ends where it began.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 10, 0));
        // Idling runs the work the release posted, so the bar's visibility reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void headerShowsThePublishedServicesAndATapOpensOne() throws Exception {
        JsonObject app = new JsonObject();
        app.addProperty("appTitle", "Bus " + mark);
        // The tap's started intent is expected to carry this appUrl under its uri extra, as the
        // final check shows.
        app.addProperty("applicationType", 3);
        app.addProperty("appUrl", "http://127.0.0.1/bus" + mark);
        JsonArray apps = new JsonArray();
        apps.add(app);
        InteractEndpoints.publishModule("function-application", "Services", apps);
        final SingleFragmentActivity screen = open();
        final View header = screen.findViewById(R.id.topline_header_rv);
        // The header loads after the screen opens, so the test polls until the service title
        // appears.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TrendsScreensTest.findText(header, "Bus " + mark) != null;
            }
        });

        ((View) TrendsScreensTest.findText(header, "Bus " + mark).getParent()).performClick();
        // The tap is sent to the title's parent view; the URL must arrive unchanged in the uri
        // extra.
        assertEquals("http://127.0.0.1/bus" + mark, shadowOf(screen).getNextStartedActivity().getStringExtra("uri"));
    }

    @Test
    public void withoutNetworkTheTabShowsTheNewsItLastLoaded() throws Exception {
        InteractEndpoints.publishNews("news", "Kept " + mark, "desk", null, "body", "0");
        // This first screen loads the list while the network is up.
        waitForFirstTitle((RecyclerView) open().findViewById(R.id.topline_rv), "Kept " + mark);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the app see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        // A second, fresh screen must still show the item, coming from what the earlier load kept.
        waitForFirstTitle((RecyclerView) open().findViewById(R.id.topline_rv), "Kept " + mark);
    }

    /** The tab on its own screen, as the main screen shows it. */
    private static SingleFragmentActivity open() {
        // The fragment class goes in fragmentCls, so the fragment runs inside a host activity.
        return Robolectric.buildActivity(SingleFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
                        .putExtra("fragmentCls", ToplineFragment.class)).setup().get();
    }

    /**
     * Polls until row 0 exists and its title view contains the title. contains, rather than
     * equals, lets the row add other text around it.
     */
    private static void waitForFirstTitle(final RecyclerView list, final String title) throws Exception {
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
                // findViewHolderForAdapterPosition gives null until the list has laid out that
                // row, hence the null check.
                return first != null && ((TextView) first.itemView.findViewById(
                        R.id.interact_showtype_news_lesspic_title)).getText().toString().contains(title);
            }
        });
    }

    /** A finger pulling the list down by half the screen and letting go. */
    private static void pullDown(View frame) {
        // Idling first lets layout finish, so getWidth gives the frame's real width for the touch
        // x.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves from y 40 to 400 in steps of 30, which is a 390-pixel pull from the down point.
        for (int y = 40; y <= 400; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release at y 400 ends the pull; the idle after it runs the refresh work the release
        // posted.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
